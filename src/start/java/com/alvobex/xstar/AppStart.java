/*
 * Walks the app's chain of screens in a loop. Each pass builds the activity named by the current
 * intent, runs due main-thread work and picks the visible surface. It then records that surface's
 * texts and picture, advances the clock and takes the next started intent. It stops after ten
 * screens or when nothing new was started.
 */
package com.alvobex.xstar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the app the way Android does, with Robolectric as its host: launches the manifest's
 * MAIN/LAUNCHER activity, lets the 4-second launch delay pass, follows each screen that opens,
 * prints each one's class and visible texts and writes a PNG of it under target/screens.
 * Run: mvn test -Dtest=AppStart (it is not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the device's media decoder knows the app's raw clips.
        for (int id : new int[] {R.raw.audio, R.raw.launch_video}) {
            // Registers each raw resource with ShadowMediaPlayer, with a 24000 ms duration and no
            // preparation delay, so players built on these sources can prepare.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(24000, 0));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of ten keeps activities that start each other from looping without end.
        for (int n = 1; intent != null && n <= 10; n++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // idle runs main-thread work that is already due, such as dialogs shown through post,
            // without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog is used only when it is showing and its context wraps this
            // activity; otherwise a dialog left from an earlier screen would be pictured instead.
            View screen = dialog != null && dialog.isShowing()
                    && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity
                    ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            // Dialog texts follow the activity's own texts, and they are added only when the
            // dialog is the pictured surface.
            if (screen != activity.getWindow().getDecorView()) {
                collectTexts(screen, texts);
            }
            File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
            shoot(screen, png);
            System.out.println("Screen " + n + ": " + cls.getName() + texts + "\n  picture: " + png);
            // The launch screen moves on after 4 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
            // Each call takes the next recorded start, so no intent is returned twice; null ends
            // the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped with its whole subtree, and empty
     * texts add nothing.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  text: ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void shoot(View view, File file) throws Exception {
        // A view that was never laid out is measured at exactly the screen width with unbounded
        // height, so its height wraps its content. For example, 1080 px gives a bitmap 1080 px
        // wide by the measured height.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int width = view.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

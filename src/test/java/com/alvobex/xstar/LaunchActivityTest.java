/*
 * Drives LaunchActivity through Robolectric: the launcher intent, the muted looping splash video,
 * the timed hand-off to the paywall or the main screen, and storing the channel from a deep link.
 * Which screen follows depends on whether the store holds the subscription. Timing is checked by
 * advancing the main looper with idle. The deep-link tests wait on TaskExecutor so the background
 * write has finished before they read the preferences.
 */
package com.alvobex.xstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.VideoView;

import app.client.core.framework.service.billing.UserManager;
import app.client.core.framework.task.TaskExecutor;

import com.alvobex.xstar.payment.PaymentActivity;

import e.a.a.a.BillingClient;
import e.a.a.a.h;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LaunchActivityTest extends AppTestCase {

    @Test
    public void launcherShowsTheLaunchVideo() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alvobex.xstar");
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        VideoView video = activity.findViewById(R.id.video_view);
        assertSame(activity.launchVideo, video);
        String path = "android.resource://com.alvobex.xstar/" + R.raw.launch_video;
        assertEquals(path, shadowOf(video).getVideoPath());
        // Once prepared, the clip loops muted.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer player = MediaPlayer.create(activity, R.raw.launch_video);
        // The prepared listener is called directly with this player, which runs the activity's own
        // setup of playback, looping and volume.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
    }

    @Test
    public void unpaidLaunchOpensThePaywallFourSecondsAfterEachResume() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        idle(3000);
        // A stop drops the pending step; the next resume waits 4 s again.
        controller.pause().stop();
        idle(2000);
        // Without the stop, 3000 + 2000 ms would be past the 4000 ms delay and the paywall would
        // already have started.
        assertNull(nextStarted());
        controller.restart().start().resume();
        // Counted from the resume, 3900 ms is still short of 4000 ms, while 3900 + 200 = 4100 ms
        // is past it.
        idle(3900);
        assertNull(nextStarted());
        idle(200);
        assertEquals(PaymentActivity.class.getName(), nextStartedClass());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void subscriberLaunchOpensTheMainScreen() {
        // The app has not seen the purchase yet: the query at launch finds it in the store.
        BillingClient.holdPurchase(new h(UserManager.SUBSCRIPTION));
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // isPurchased is already true right after setup, so the purchase query made at launch
        // completes during setup.
        assertTrue(activity.isPurchased);
        // 4100 ms clears the same 4000 ms delay that the paywall path uses.
        idle(4100);
        assertEquals(MainActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void referringChannelIsStored() throws Exception {
        // Only the ~channel parameter is stored, under the adChannel key, and other parameters are
        // left out.
        launchWithLink("xstar://open?~channel=promo&other=1");
        assertEquals("promo", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("adChannel", null));
    }

    @Test
    public void linkWithoutChannelStoresNothing() throws Exception {
        launchWithLink("xstar://open?other=1");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .contains("adChannel"));
    }

    /**
     * Starts LaunchActivity with a VIEW intent for the link. It then blocks up to 5 s until a
     * marker job on the executor runs, and fails the test if it never does.
     */
    private static void launchWithLink(String link) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // The store runs on the executor's one thread: a job queued after it ends after it.
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}

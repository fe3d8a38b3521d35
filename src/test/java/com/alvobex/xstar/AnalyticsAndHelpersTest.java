/*
 * Tests on Robolectric that pin down the analytics logger's output through ShadowLog and several
 * StringUtils helpers. They also check view behaviour built by MainActivity, Main2Activity and
 * PaymentActivity: pager focus, top bar toggling, decoration gaps, dialog fragment recreation and
 * the shimmer walk.
 */
package com.alvobex.xstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.answers.AnswersEvent;
import app.analytics.answers.AnswersEventLogger;
import app.analytics.answers.AnswersLoggerHolder;
import app.dialog.ProgressDialogFragment;
import app.dialog.ShimmerView;
import app.ui.MainAnimationListener;
import app.ui.PageFocusClearer;
import app.util.StringUtils;

import app.util.UiUtils;

import com.alvobex.xstar.payment.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AnalyticsAndHelpersTest extends AppTestCase {

    /**
     * Returns the newest message logged under tag, or null when the tag has no entries.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void loggerSendsStringAndNumberAttributesOnly() {
        // The holder's default logger must be an AnswersEventLogger before its output is checked.
        assertTrue(AnswersLoggerHolder.logger instanceof AnswersEventLogger);
        AnswersEvent event = new AnswersEvent("play");
        event.attributes.put("track", "rain");
        event.attributes.put("seconds", 20);
        // The list and the null value are expected to be left out of the logged line, while the
        // string and the number stay.
        event.attributes.put("list", new ArrayList<>());
        event.attributes.put("none", null);
        AnswersLoggerHolder.logger.logEvent(event);
        String logged = lastLog("Answers");
        assertTrue(logged, logged.startsWith("play {"));
        assertTrue(logged, logged.contains("track=rain") && logged.contains("seconds=20"));
        assertFalse(logged, logged.contains("list") || logged.contains("none"));
    }

    @Test
    public void sendingErrorIsLoggedAndSwallowed() {
        // A logger built with null must not throw from logEvent, and the error is expected as the
        // last message under AnswersKitEventLogger.
        new AnswersEventLogger(null).logEvent(new AnswersEvent("play"));
        assertEquals("Unexpected error sending Answers event", lastLog("AnswersKitEventLogger"));
    }

    @Test
    public void stringHelpers() {
        assertEquals(6, StringUtils.stringLengthPlus(null, 2));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        StringBuilder builder = new StringBuilder("at ");
        // The view's toString must be appended to the given builder in place and returned as the
        // same text.
        assertEquals("at " + list, StringUtils.appendViewDescription(list, builder));
        assertEquals("at " + list, builder.toString());
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // If putNamedEntry throws NullPointerException, its message must be the one passed in;
        // with no throw, only the empty-map check below applies.
        try {
            StringUtils.putNamedEntry("k", "key", null, "value is null", map, "k", null);
        } catch (NullPointerException e) {
            assertEquals("value is null", e.getMessage());
        }
        assertTrue(map.isEmpty());
        assertEquals("m_img4", StringUtils.concatWithInt("m_img", 4));
    }

    @Test
    public void pagerCallbackClearsFocusOnPageSelection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = activity.bannerView.getViewPager2();
        // Child 0 of the pager is its inner RecyclerView, and that view's child 0 is the first
        // page view.
        View page = ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        // Focusable in touch mode, so requestFocus succeeds even when the window is in touch mode.
        page.setFocusableInTouchMode(true);
        assertTrue(page.requestFocus());
        // Position 1 is arbitrary, since the callback does not read it.
        new PageFocusClearer(pager).onPageSelected(1);
        assertFalse(page.isFocused());
    }

    @Test
    public void topBarAnimationHidesThenShowsTheBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        MainAnimationListener listener = new MainAnimationListener(activity);
        animation.setAnimationListener(listener);
        // Two ends on the same listener are expected to alternate: the first hides the top bar,
        // the second shows it again.
        listener.onAnimationEnd(animation);
        assertEquals(View.GONE, activity.topLayout.getVisibility());
        listener.onAnimationEnd(animation);
        assertEquals(View.VISIBLE, activity.topLayout.getVisibility());
    }

    @Test
    public void decorationsLeaveOnlyTheirGap() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView.LayoutManager strip = activity.pmtList.getLayoutManager();
        View first = strip.getChildAt(0);
        // dp2px keeps the expected gap in pixels; at density 2, 10 dp is 20 px.
        assertEquals(UiUtils.dp2px(activity, 10f), strip.getRightDecorationWidth(first));
        assertEquals(0, strip.getLeftDecorationWidth(first) + strip.getTopDecorationHeight(first));
        RecyclerView.LayoutManager grid = ((RecyclerView) activity.findViewById(R.id.rv_grid)).getLayoutManager();
        View cell = grid.getChildAt(0);
        assertEquals(UiUtils.dp2px(activity, 6f), grid.getBottomDecorationHeight(cell));
        assertEquals(0, grid.getRightDecorationWidth(cell) + grid.getTopDecorationHeight(cell));
    }

    @Test
    public void progressDialogKeepsItsLayoutAcrossRecreation() {
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.layoutResId = R.layout.dialog_watch;
        assertTrue(fragment.showFromActivity(controller.get()));
        // Commits the pending add now, so getDialog is available for the check.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(fragment.getDialog().isShowing());
        // Recreation builds a new fragment instance, so layoutResId survives only if the fragment
        // saves and restores it itself.
        controller.recreate();
        ProgressDialogFragment restored = (ProgressDialogFragment)
                controller.get().getSupportFragmentManager().findFragmentByTag("");
        assertEquals(R.layout.dialog_watch, restored.layoutResId);
        restored.dismissIfAttached();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertFalse(restored.isAdded());
    }

    @Test
    public void shimmerWalksBetweenMinusWidthAndZeroUntilStopped() {
        ShimmerView view = new ShimmerView(RuntimeEnvironment.getApplication(), R.mipmap.bg_play);
        view.setLayoutParams(new ViewGroup.LayoutParams(30, 20));
        view.layout(0, 0, 30, 20);
        // offsetX is static and outlives other tests, so it is reset before the walk.
        ShimmerView.offsetX = 0;
        view.handler.sendEmptyMessage(1);
        int min = 0;
        int max = 0;
        // Seventy idle steps give the walk time to reach both ends.
        for (int i = 0; i < 70; i++) {
            idle(80);
            min = Math.min(min, ShimmerView.offsetX);
            max = Math.max(max, ShimmerView.offsetX);
        }
        // min and max start at 0, so the walk must reach -30, the negated view width, and never go
        // above 0.
        assertEquals(-30, min);
        assertEquals(0, max);
        view.stopped = true;
        // One more step lets any step already queued run before the value is read.
        idle(80);
        int stoppedAt = ShimmerView.offsetX;
        // A longer idle must leave offsetX unchanged once stopped is true.
        idle(800);
        assertEquals(stoppedAt, ShimmerView.offsetX);
    }
}

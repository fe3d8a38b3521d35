/*
 * Exercises MainActivity: the upsell bar and price texts, the full-width images and the
 * auto-turning promo banner. It also covers the buttons that open Main2Activity, BaseActivity's
 * fast-click guard, and the back key that shuts the app down. The tap helper calls performClick
 * without idling, so the 500 ms repeat window applies between taps unless a test idles.
 */
package com.alvobex.xstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.View;
import android.widget.TextView;

import app.client.core.adapter.PromoBannerAdapter;
import app.client.core.framework.base.BaseActivity;

import com.alvobex.xstar.foundation.app.AppApplication;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

public class MainActivityTest extends AppTestCase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void mainScreenShowsBannerUpsellAndPrices() {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_top).getVisibility());
        assertEquals("Unlock every sound for $7.99 per week",
                ((TextView) activity.findViewById(R.id.tv2)).getText().toString());
        assertEquals("3 days free, then $7.99 per week. Cancel anytime.",
                ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        // 375:351 of the screen width.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        for (int id : new int[] {R.id.bg_img, R.id.i_img}) {
            View image = activity.findViewById(id);
            assertEquals(width, image.getLayoutParams().width);
            // Multiplying before dividing keeps the ratio to the pixel; for example, a 320 px
            // width gives 351 * 320 / 375 = 299.
            assertEquals(351 * width / 375, image.getLayoutParams().height);
        }

        assertTrue(activity.bannerView.getAdapter() instanceof PromoBannerAdapter);
        // The banner has three real pages, marked by circles on the right with 4 dp spacing and a
        // 10 dp right margin.
        assertEquals(3, activity.bannerView.getRealCount());
        assertTrue(activity.bannerView.getIndicator() instanceof CircleIndicator);
        IndicatorConfig config = activity.bannerView.getIndicatorConfig();
        assertEquals(activity.getColor(R.color.indicator_select), config.getSelectedColor());
        assertEquals(activity.getColor(R.color.indicator_normal), config.getNormalColor());
        assertEquals(IndicatorConfig.Direction.RIGHT, config.getGravity());
        assertEquals(BannerUtils.dp2px(4), config.getIndicatorSpace());
        assertEquals(BannerUtils.dp2px(10), config.getMargins().rightMargin);
        // The dot widths are the raw value 10, not converted from dp like the spacing and margin.
        assertEquals(10, config.getNormalWidth());
        assertEquals(10, config.getSelectedWidth());
    }

    @Test
    public void bannerTurnsEveryThreeSecondsWhileShown() {
        open();
        int first = activity.bannerView.getCurrentItem();
        // 3100 ms passes one 3000 ms turn. The 6100 ms idle while stopped would pass two more
        // turns, yet the page stays put, so the banner only turns while the screen is shown.
        idle(3100);
        assertEquals(first + 1, activity.bannerView.getCurrentItem());
        controller.pause().stop();
        idle(6100);
        assertEquals(first + 1, activity.bannerView.getCurrentItem());
    }

    @Test
    public void subscriberSeesNoUpsellBar() {
        holdSubscription();
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_top).getVisibility());
    }

    @Test
    public void upsellBarStartsThePurchaseAndGoesOnWhenItEnds() {
        open();
        tap(R.id.ll_top);
        // The stand-in store answers cancelled; the app goes on all the same.
        assertEquals(Main2Activity.class.getName(), nextStartedClass());
    }

    @Test
    public void closeCountsThreeTapsThenOpensTheSecondScreen() {
        open();
        // No clock time passes between these taps, yet the fourth one still opens Main2Activity,
        // so the close counter is not held back by the 500 ms window.
        for (int i = 0; i < 3; i++) {
            tap(R.id.top_btn_img_close);
        }
        assertNull(nextStarted());
        tap(R.id.top_btn_img_close);
        assertEquals(Main2Activity.class.getName(), nextStartedClass());
    }

    @Test
    public void eachButtonOpensTheSecondScreenAndFastRepeatsAreDropped() {
        open();
        // For each button, a tap starts Main2Activity and a repeat 100 ms later is dropped. The
        // 500 ms idle then puts the next button's tap 600 ms after the last accepted one, outside
        // the window.
        for (int id : new int[] {R.id.btn_img_music, R.id.btn_img_moon, R.id.btn_img_right}) {
            tap(id);
            assertEquals(Main2Activity.class.getName(), nextStartedClass());
            idle(100);
            tap(id);
            assertNull(nextStarted());
            idle(500);
        }
    }

    @Test
    public void fastClickWindowIsHalfASecond() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The first check is accepted and opens the window. A check at 499 ms counts as fast, and
        // one at 500 ms is accepted again. The window is therefore measured from the last accepted
        // tap and covers less than 500 ms.
        assertFalse(BaseActivity.isFastClick(view));
        idle(499);
        assertTrue(BaseActivity.isFastClick(view));
        // A dropped tap does not move the window.
        idle(1);
        assertFalse(BaseActivity.isFastClick(view));
    }

    @Test
    public void backStopsThePlayerServiceFinishesEveryScreenAndEndsTheProcess() {
        open();
        // A second screen registers itself in AppApplication.instance.activities, which lets back
        // finish every open screen.
        Main2Activity second = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertTrue(AppApplication.instance.activities.contains(second));
        activity.onBackPressed();
        // Back stops PlayMusicService, finishes both screens and kills the process, as recorded by
        // the shadows.
        assertEquals(PlayMusicService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

/*
 * Shared Robolectric base for the screen tests. Before each test it registers raw/audio with the
 * shadow media player and moves the click clock back. After each test it empties the store,
 * queries again so UserManager sees no subscription, and lets ad loads succeed. Subclasses use the
 * static helpers to grant the subscription, advance the main looper's clock and read which
 * activity was started.
 */
package com.alvobex.xstar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.client.core.framework.base.BaseActivity;
import app.client.core.framework.service.billing.UserManager;

import e.a.a.a.BillingClient;
import e.a.a.a.h;
import e.e.b.c.a.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Every test starts unpaid, with working ad loads, the device knowing raw/audio, and no tap
 * counted as a fast repeat of another test's tap.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Length in ms given to raw/audio, which PlayMediaActivityTest reads as the 00:24 start time.
     */
    public static final int AUDIO_MS = 24000;

    @Before
    public void resetHost() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.alvobex.xstar/" + R.raw.audio),
                new ShadowMediaPlayer.MediaInfo(AUDIO_MS, 0));
        // Puts the last click a full interval in the past, so the first tap of a test is not taken
        // as a repeat.
        BaseActivity.lastClickTime = -BaseActivity.FAST_CLICK_INTERVAL;
    }

    @After
    public void resetStandIns() {
        BillingClient.clearPurchases();
        // Querying again after the clear makes UserManager drop a subscription that an earlier
        // test granted.
        UserManager.getInstance().queryPurchases();
        MobileAds.failLoads = false;
    }

    public static void holdSubscription() {
        BillingClient.holdPurchase(new h(UserManager.SUBSCRIPTION));
        UserManager.getInstance().queryPurchases();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each call takes the intent off the shadow's queue, so a second call returns the next started
     * activity or null.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String nextStartedClass() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}

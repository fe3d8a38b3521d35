/*
 * Drives PlayMediaActivity's player over the 24 s raw/audio clip. It covers play and pause with a
 * 1 s tick counter and countdown text, and the 20-tick limit with its purchase dialog for non-VIP
 * users. It also covers VIP seeking and repeat, and the rewarded-ad path that ends on the paywall.
 * The tap helper idles 600 ms after each click, past the 500 ms repeat window, so taps in a row
 * are all accepted and timers get to run.
 */
package com.alvobex.xstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.client.core.adapter.PollListAdapter;
import app.dialog.RemoveAdDialog;
import app.dialog.ShimmerView;
import app.dialog.WatchDialog;

import com.alvobex.xstar.payment.PaymentActivity;

import e.e.b.c.a.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PlayMediaActivityTest extends AppTestCase {

    private ActivityController<PlayMediaActivity> controller;
    private PlayMediaActivity activity;

    private void open() {
        controller = Robolectric.buildActivity(PlayMediaActivity.class).setup();
        activity = controller.get();
        // The player reports prepared on the next idle.
        idle(0);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle(600);
    }

    /**
     * Returns the resource id the button's current drawable was created from, which tells the
     * play, pause and repeat icons apart.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String time() {
        return activity.timeText.getText().toString();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void playAndPause() {
        open();
        // The time text starts at the full length, 24000 ms shown as 00:24. playState is 2 while
        // stopped and 1 while playing.
        assertEquals("00:24", time());
        assertTrue(((LinearLayout) activity.findViewById(R.id.ll_move_img)).getChildAt(0) instanceof ShimmerView);
        assertFalse(activity.isVip);
        assertEquals(2, activity.playState);

        tap(R.id.btn_img_play);
        assertEquals(1, activity.playState);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.icon_to_pause, icon(R.id.btn_img_play));
        // The 600 ms from the tap plus 2400 ms makes 3 s of play, so the countdown reads 24 - 3 =
        // 21 s and the shimmer offset has moved.
        int offset = ShimmerView.offsetX;
        idle(2400);
        assertEquals("00:21", time());
        assertTrue(ShimmerView.offsetX != offset);

        tap(R.id.btn_img_play);
        assertEquals(2, activity.playState);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.icon_to_play, icon(R.id.btn_img_play));
        assertNull(activity.countDownTimer);

        // A fast repeat is dropped.
        activity.findViewById(R.id.btn_img_play).performClick();
        activity.findViewById(R.id.btn_img_play).performClick();
        assertEquals(1, activity.playState);
    }

    @Test
    public void playAfterAPauseRunsOneTimer() {
        open();
        tap(R.id.btn_img_play);
        // The lifecycle pause comes between two plays; a second timer left running would push
        // playCount past 4 within the 2000 ms.
        controller.pause();
        tap(R.id.btn_img_play);
        idle(2000);
        assertEquals(4, activity.playCount);
    }

    @Test
    public void nonVipPlayerStopsAfterTwentyTicks() {
        open();
        tap(R.id.btn_img_play);
        // The count advances once a second of play. 600 + 17400 = 18000 ms gives 19 with the
        // player still going. One more second reaches 20: the player is released, the type-3
        // purchase dialog shows and the play icon returns.
        idle(17400);
        assertEquals(19, activity.playCount);
        assertTrue(activity.mediaPlayer.isPlaying());
        idle(1000);
        assertEquals(20, activity.playCount);
        assertNull(activity.mediaPlayer);
        assertEquals(3, ((RemoveAdDialog) latest()).dialogType);
        assertEquals(R.mipmap.icon_to_play, icon(R.id.btn_img_play));
        tap(R.id.btn_img_play);
        assertEquals(2, activity.playState);
    }

    @Test
    public void vipSeeksFifteenSecondsWithinTheClip() {
        holdSubscription();
        open();
        assertTrue(activity.isVip);
        activity.mediaPlayer.seekTo(5000);
        idle(0);
        // Forward 15 s: 5000 + 15000 = 20000 ms, showing 24 - 20 = 00:04 left. A second jump would
        // pass the 24000 ms end, so it lands on 0.
        tap(R.id.btn_go_15s);
        assertEquals(20000, activity.mediaPlayer.getCurrentPosition());
        assertEquals("00:04", time());
        tap(R.id.btn_go_15s);
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        activity.mediaPlayer.seekTo(16000);
        idle(0);
        // Back 15 s: 16000 - 15000 = 1000 ms, showing 00:23 left. From 1000 ms the next jump stops
        // at 0 rather than going negative.
        tap(R.id.btn_back_15s);
        assertEquals(1000, activity.mediaPlayer.getCurrentPosition());
        assertEquals("00:23", time());
        tap(R.id.btn_back_15s);
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void vipRepeatTogglesAndBackLeaves() {
        holdSubscription();
        open();
        // A VIP player starts looping. Each repeat tap toggles the repeat field, the player's
        // looping and the icon between icon_change and icon_repeat.
        assertTrue(activity.mediaPlayer.isLooping());
        tap(R.id.btn_repeat);
        assertFalse(activity.repeat);
        assertFalse(activity.mediaPlayer.isLooping());
        assertEquals(R.mipmap.icon_change, icon(R.id.btn_repeat));
        tap(R.id.btn_repeat);
        assertTrue(activity.mediaPlayer.isLooping());
        assertEquals(R.mipmap.icon_repeat, icon(R.id.btn_repeat));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nonVipControlsOpenOnePurchaseDialogAtATime() {
        open();
        int[] controls = {R.id.btn_add, R.id.btn_back_15s, R.id.btn_go_15s, R.id.btn_repeat, R.id.btn_download};
        // Without VIP, each control opens the type-3 purchase dialog. A further tap while it shows
        // opens no second one, and four close taps close it.
        for (int id : controls) {
            tap(id);
            RemoveAdDialog dialog = (RemoveAdDialog) latest();
            assertEquals(3, dialog.dialogType);
            assertTrue(dialog.isShowing());
            // While it shows, another tap opens no second one.
            tap(R.id.btn_add);
            assertSame(dialog, latest());
            for (int i = 0; i < 4; i++) {
                dialog.findViewById(R.id.dlg_img_close).performClick();
            }
            assertFalse(dialog.isShowing());
            // Closing on the fourth tap shows a follow-up dialog, which is dismissed here so the
            // next round starts with no dialog up.
            latest().dismiss();
        }
        // Without VIP, back shows the purchase dialog instead of finishing the screen.
        activity.onBackPressed();
        assertEquals(3, ((RemoveAdDialog) latest()).dialogType);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void purchaseFromTheDialogMakesTheScreenVip() {
        open();
        tap(R.id.btn_add);
        // The subscription is held before continue, so the purchase succeeds, the screen turns VIP
        // and no WatchDialog follows.
        holdSubscription();
        latest().findViewById(R.id.dlg_btn_continue).performClick();
        assertTrue(activity.isVip);
        assertFalse(latest() instanceof WatchDialog);
    }

    @Test
    public void refusedPurchaseOffersTheAdWhichLeadsToThePaywall() {
        open();
        tap(R.id.btn_add);
        latest().findViewById(R.id.dlg_btn_continue).performClick();
        // A refused purchase shows the WatchDialog, whose strip lists five items ending with
        // m_img4.
        WatchDialog watch = (WatchDialog) latest();
        RecyclerView strip = watch.findViewById(R.id.dlg_pmt_rv);
        PollListAdapter adapter = (PollListAdapter) strip.getAdapter();
        assertEquals(5, adapter.items.size());
        assertEquals(R.mipmap.m_img4, adapter.items.get(4).get("resId"));

        // Watch closes the dialog and waits behind a loading dialog. One load period later the
        // ad's result starts PaymentActivity and finishes this screen.
        watch.findViewById(R.id.dlg_btn_watch).performClick();
        assertFalse(watch.isShowing());
        assertTrue(activity.rewardHelper.waitingForAd);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.rewardHelper.loadingDialog.getDialog().isShowing());
        idle(MobileAds.LOAD_MS);
        assertFalse(activity.rewardHelper.waitingForAd);
        assertEquals(PaymentActivity.class.getName(), nextStartedClass());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedAdLoadsRetryThenATapStartsAFreshRound() {
        MobileAds.failLoads = true;
        open();
        PlayMediaActivity.showVipDialog(activity);
        latest().findViewById(R.id.dlg_btn_watch).performClick();
        // With loads failing, three load periods use up three attempts. The helper then stops
        // waiting and removes its loading dialog.
        idle(MobileAds.LOAD_MS * 3);
        assertEquals(3, activity.rewardHelper.loadAttempts);
        assertFalse(activity.rewardHelper.waitingForAd);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(activity.rewardHelper.loadingDialog.isAdded());

        MobileAds.failLoads = false;
        // The 600 ms idle clears the fast-click window. A new watch tap resets the attempt count
        // to 1, and with loads working again the flow ends on the paywall.
        idle(600);
        PlayMediaActivity.showVipDialog(activity);
        latest().findViewById(R.id.dlg_btn_watch).performClick();
        assertEquals(1, activity.rewardHelper.loadAttempts);
        idle(MobileAds.LOAD_MS);
        assertEquals(PaymentActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void closingThePurchaseDialogOnItsFourthTapOffersTheAd() {
        open();
        tap(R.id.btn_add);
        Dialog purchase = latest();
        // The first three close taps keep the same dialog, and the fourth replaces it with a
        // showing WatchDialog.
        for (int i = 0; i < 3; i++) {
            purchase.findViewById(R.id.dlg_img_close).performClick();
        }
        assertSame(purchase, latest());
        purchase.findViewById(R.id.dlg_img_close).performClick();
        assertTrue(latest() instanceof WatchDialog);
        assertTrue(latest().isShowing());
    }
}

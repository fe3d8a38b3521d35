/*
 * Covers Main2Activity: the horizontal promo strip, the two-column image grid, and the three-step
 * RemoveAdDialog chain. For a subscriber the chain starts PlayMediaActivity; otherwise it falls
 * back to a rewarded ad flow. It also covers RewardAdLoader's load, retry and report rules.
 * Dialogs are found as ShadowDialog's latest dialog and the ad wait as a ProgressDialogFragment in
 * the fragment manager. MobileAds.LOAD_MS and failLoads set how long a load takes and whether it
 * fails.
 */
package com.alvobex.xstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.client.core.adapter.PollListAdapter;
import app.client.core.framework.service.RewardAdLoader;
import app.dialog.ProgressDialogFragment;
import app.dialog.RemoveAdDialog;
import app.dialog.SpaceItemDecoration;
import app.ui.ItemSpacingDecoration;
import app.ui.gallery.ImageGalleryAdapter;

import app.util.UiUtils;

import e.e.b.c.a.MobileAds;
import e.e.b.c.f.a.gf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class Main2ActivityTest extends AppTestCase {

    private ActivityController<Main2Activity> controller;
    private Main2Activity activity;

    private void open() {
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the latest shown dialog, so after each continue tap it is the next step of the
     * chain.
     */
    private static RemoveAdDialog upsell() {
        return (RemoveAdDialog) ShadowDialog.getLatestDialog();
    }

    private ProgressDialogFragment waitingDialog() {
        // Flushing pending transactions first makes a just-shown or just-dismissed
        // ProgressDialogFragment show up correctly in the list; null means no waiting dialog is
        // attached.
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressDialogFragment) {
                return (ProgressDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void listsAndCategoriesAreBuilt() {
        open();
        RecyclerView strip = activity.pmtList;
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) strip.getLayoutManager()).getOrientation());
        assertTrue(strip.getItemDecorationAt(0) instanceof SpaceItemDecoration);
        PollListAdapter poll = (PollListAdapter) strip.getAdapter();
        // The strip has four items, and the last one carries the mm_img3 mipmap id under the resId
        // key.
        assertEquals(4, poll.items.size());
        assertEquals(activity.getResources().getIdentifier("mm_img3", "mipmap", activity.getPackageName()),
                poll.items.get(3).get("resId"));
        // The strip scrolls by itself, so its offset grows within 500 ms of idle.
        int before = strip.computeHorizontalScrollOffset();
        idle(500);
        assertTrue(strip.computeHorizontalScrollOffset() > before);

        RadioGroup group = activity.findViewById(R.id.rg);
        String[] types = activity.getResources().getStringArray(R.array.type_ary);
        assertEquals(types.length, group.getChildCount());
        assertEquals(types[1], ((RadioButton) group.getChildAt(1)).getText().toString());
        assertEquals(group.getChildAt(0).getId(), group.getCheckedRadioButtonId());

        RecyclerView grid = activity.findViewById(R.id.rv_grid);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof ItemSpacingDecoration);
        ImageGalleryAdapter gallery = (ImageGalleryAdapter) grid.getAdapter();
        // Each cell is half the screen width less 35 dp. For example, a 320 px screen at one pixel
        // per dp gives (320 - 35) / 2 = 142 px. The height keeps the 174:211 ratio, so 142 * 211 /
        // 174 = 172 after integer division.
        int width = (UiUtils.getScreenWidth(activity) - UiUtils.dp2px(activity, 35f)) / 2;
        assertEquals(width, gallery.imageWidth);
        assertEquals(width * 211 / 174, gallery.imageHeight);
        assertEquals(6, gallery.getItemCount());
        for (int i = 0; i < 6; i++) {
            // Only item 1 has its icon shown, and item i uses the m2_img<i> mipmap.
            assertEquals(i == 1, gallery.items.get(i).visible);
            assertEquals(activity.getResources().getIdentifier("m2_img" + i, "mipmap", activity.getPackageName()),
                    gallery.items.get(i).imageResId);
        }
        // The laid-out cells follow the adapter: position 1 shows its icon and an image of the
        // computed width, position 0 hides the icon, and img_click gets the same width.
        View cell = grid.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.item_icon).getVisibility());
        assertEquals(width, cell.findViewById(R.id.item_img).getLayoutParams().width);
        assertEquals(View.GONE, grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_icon).getVisibility());
        assertEquals(width, activity.findViewById(R.id.img_click).getLayoutParams().width);
    }

    @Test
    public void upsellChainRunsThreeStepsThenBuys() {
        // The subscription is granted before opening, so the purchase made by the third continue
        // tap succeeds and PlayMediaActivity starts.
        holdSubscription();
        open();
        String[] titles = {"Remove all ads", "Unlock every sound", "Last chance: free trial"};
        for (int step = 0; step < 3; step++) {
            RemoveAdDialog dialog = upsell();
            // dialogType counts the steps 0, 1 and 2, and each continue tap closes the current
            // dialog before the next one shows.
            assertEquals(step, dialog.dialogType);
            assertEquals(titles[step], ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
            dialog.findViewById(R.id.dlg_btn_continue).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(PlayMediaActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void refusedPurchaseRunsTheAdFlowWhichShowsTheAd() {
        open();
        for (int step = 0; step < 3; step++) {
            upsell().findViewById(R.id.dlg_btn_continue).performClick();
        }
        // Without the subscription, the third continue starts no activity. Instead a waiting
        // dialog stays up until one load period ends and the loaded ad is shown.
        assertNull(nextStarted());
        ProgressDialogFragment waiting = waitingDialog();
        assertTrue(waiting.getDialog().isShowing());
        idle(MobileAds.LOAD_MS);
        assertNull(waitingDialog());
    }

    @Test
    public void closeOnItsFourthTapRunsTheAdFlow() {
        open();
        upsell().findViewById(R.id.dlg_btn_continue).performClick();
        upsell().findViewById(R.id.dlg_btn_continue).performClick();
        RemoveAdDialog last = upsell();
        // The first three close taps on the last step leave the dialog up. The fourth closes it
        // and starts the ad flow.
        for (int i = 0; i < 3; i++) {
            last.findViewById(R.id.dlg_img_close).performClick();
        }
        assertTrue(last.isShowing());
        assertNull(waitingDialog());
        last.findViewById(R.id.dlg_img_close).performClick();
        assertFalse(last.isShowing());
        assertTrue(waitingDialog() != null);
    }

    @Test
    public void adFlowGivesUpAfterItsRetries() {
        MobileAds.failLoads = true;
        open();
        activity.showAd();
        assertTrue(waitingDialog() != null);
        // With every load failing, the flow is still waiting after two load periods. After the
        // third it removes the waiting dialog, so it makes three load attempts in all.
        idle(MobileAds.LOAD_MS * 2);
        assertTrue(waitingDialog() != null);
        idle(MobileAds.LOAD_MS);
        assertNull(waitingDialog());
    }

    @Test
    public void loaderReportsTheClosedAdOrItsFailure() {
        final List<Boolean> results = new ArrayList<>();
        RewardAdLoader.Listener record = new RewardAdLoader.Listener() {
            @Override
            public void onResult(boolean isRewarded) {
                results.add(isRewarded);
            }
        };
        // A new loader starts loading by itself, so idling alone brings its ad to the loaded
        // state.
        RewardAdLoader loader = new RewardAdLoader();
        loader.listener = record;
        idle(MobileAds.LOAD_MS);
        // Nobody waits for it: the loaded ad stays unshown.
        assertTrue(results.isEmpty());
        assertTrue(loader.interstitialAd.a.e_4.loaded);

        loader = new RewardAdLoader();
        loader.listener = record;
        // These fields make the loader look as if a caller started waiting just now with no extra
        // delay, so the finished load reports true and clears isLoading.
        loader.isLoading = true;
        loader.startTime = System.currentTimeMillis();
        loader.delay = 0;
        idle(MobileAds.LOAD_MS);
        assertEquals(List.of(true), results);
        assertFalse(loader.isLoading);

        MobileAds.failLoads = true;
        loader = new RewardAdLoader();
        loader.listener = record;
        // Each failed load retries until retryCount reaches retryLimit, which takes retryLimit
        // load periods. Only then is false reported, and only once.
        idle(MobileAds.LOAD_MS * loader.retryLimit);
        assertEquals(loader.retryLimit, loader.retryCount);
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void pauseAndResumeReachALoadedRewardedAd() {
        open();
        activity.adLoader.loadAd();
        idle(MobileAds.LOAD_MS);
        // After one load period the rewardedAd is reachable, and the paused flag under it follows
        // the activity's pause and resume.
        gf ad = (gf) activity.adLoader.rewardedAd;
        controller.pause();
        assertTrue(ad.a.paused);
        controller.resume();
        assertFalse(ad.a.paused);
    }

    @Test
    public void dimmedOverlayTapOpensThePlayer() {
        open();
        // The dimmed v_alpha overlay opens the player directly, with no dialog step.
        activity.findViewById(R.id.v_alpha).performClick();
        assertEquals(PlayMediaActivity.class.getName(), nextStartedClass());
    }
}

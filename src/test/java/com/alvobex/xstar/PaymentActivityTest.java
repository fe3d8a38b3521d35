/*
 * Tests PaymentActivity's non-cancelable PaymentDialog, which shows the weekly price. The dialog
 * leads to MainActivity either when the trial button's purchase ends or on the fourth tap of the
 * close button. It also checks UserManager's purchase query and the rule that a Task ends only
 * once. The store holds nothing unless holdSubscription is called, so purchases here end
 * cancelled.
 */
package com.alvobex.xstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.client.core.framework.service.billing.UserManager;
import app.dialog.PaymentDialog;
import app.ui.core.task.Task;

import com.alvobex.xstar.payment.PaymentActivity;

import e.a.a.a.h;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivityTest extends AppTestCase {

    private PaymentActivity activity;
    private PaymentDialog dialog;

    private void open() {
        activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // The paywall opens its dialog during setup, so that dialog is the latest one right after.
        dialog = (PaymentDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void paywallShowsThePriceInPlaceOfTheMarker() {
        open();
        assertTrue(dialog.isShowing());
        assertEquals("3 days free, then $7.99 per week. Cancel anytime.",
                ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("Then $7.99 per week", ((TextView) dialog.findViewById(R.id.abc)).getText().toString());
        // Not cancelable: back leaves it showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void tryFreeStartsThePurchaseThenOpensTheMainScreen() {
        open();
        dialog.findViewById(R.id.dlg_btn_try_free).performClick();
        // The stand-in store answers unpaid: the flow ends cancelled, and the app goes on.
        assertFalse(UserManager.getInstance().isPaid());
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeIgnoresThreeTapsAndOpensTheMainScreenOnTheFourth() {
        open();
        // The first three close taps do nothing, and the fourth starts MainActivity and finishes
        // the paywall.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.dlg_btn_img_close).performClick();
        }
        assertNull(nextStarted());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dlg_btn_img_close).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void billingIsUnpaidUntilTheStoreHoldsTheSubscription() {
        open();
        // queryPurchases returns a task that has already succeeded, with the result false while
        // the store holds nothing.
        Task<Boolean> query = UserManager.getInstance().queryPurchases();
        assertTrue(query.isSuccessful());
        assertEquals(Boolean.FALSE, query.result);
        Task<List<h>> purchase = UserManager.getInstance().purchase(activity);
        // A purchase with nothing held ends cancelled, which does not count as success, and isPaid
        // stays false.
        assertTrue(purchase.cancelled);
        assertFalse(purchase.isSuccessful());
        assertFalse(UserManager.getInstance().isPaid());

        holdSubscription();
        // holdSubscription queries again, so isPaid turns true at once. The next purchase then
        // succeeds with the SUBSCRIPTION sku first in its result list.
        assertTrue(UserManager.getInstance().isPaid());
        purchase = UserManager.getInstance().purchase(activity);
        assertTrue(purchase.isSuccessful());
        assertEquals(UserManager.SUBSCRIPTION, purchase.result.get(0).sku);
    }

    @Test
    public void taskEndsOnceWithItsOutcome() {
        final List<Task<String>> ended = new ArrayList<>();
        Task.OnResultListener<String> record = new Task.OnResultListener<String>() {
            @Override
            public void onResult(Task<String> task) {
                ended.add(task);
            }
        };
        Task<String> failed = new Task<>();
        // Setting the callback on an open task does not run it. fail runs it exactly once and
        // marks the task failed, not cancelled.
        failed.setCallback(record);
        assertTrue(ended.isEmpty());
        failed.fail(new IllegalStateException("store down"));
        assertEquals(1, ended.size());
        assertTrue(failed.isFailed());
        assertFalse(failed.isSuccessful());
        assertFalse(failed.cancelled);

        // A callback set after the end runs at once.
        Task<String> done = new Task<>();
        done.setResult("ok");
        done.setCallback(record);
        assertEquals(2, ended.size());
        assertTrue(done.isSuccessful());

        Task<String> cancelled = new Task<>();
        // Cancelling makes a task neither successful nor failed.
        cancelled.cancel();
        assertFalse(cancelled.isSuccessful());
        assertFalse(cancelled.isFailed());
    }
}

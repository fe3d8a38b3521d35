/*
 * Paywall screen with no layout of its own. onCreate shows a non-cancelable PaymentDialog whose
 * button clicks come back to onClick, and every path ends in openMain.
 */
package com.alvobex.xstar.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.client.core.framework.base.BaseActivity;
import app.client.core.framework.service.billing.UserManager;
import app.dialog.PaymentDialog;
import app.ui.core.task.Task;

import com.alvobex.xstar.MainActivity;
import com.alvobex.xstar.R;

import e.a.a.a.h;

import java.util.List;

/**
 * The paywall: try-free starts the purchase and goes on to MainActivity when it ends; the close
 * goes on at once.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow comes before any content is set, as requestWindowFeature requires.
        setupWindow();
        PaymentDialog dialog = new PaymentDialog(this);
        dialog.setCancelable(false);
        dialog.confirmListener = this;
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dlg_btn_try_free) {
            // The callback ignores the outcome: success, cancel and failure all go on to
            // MainActivity.
            UserManager.getInstance().purchase(this).setCallback(new Task.OnResultListener<List<h>>() {
                @Override
                public void onResult(Task<List<h>> task) {
                    openMain();
                }
            });
        } else {
            openMain();
        }
    }

    public void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the paywall off the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }
}

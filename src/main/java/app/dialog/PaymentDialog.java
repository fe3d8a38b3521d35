/*
 * Shows a full-width sheet at the bottom of the screen with the current price written into two
 * texts. It reports taps on its try-free and close buttons through one shared listener. The close
 * button is guarded by clickCount, so only a tap after three ignored ones reaches the listener and
 * dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvobex.xstar.R;

import app.client.core.framework.service.billing.PriceConfig;

public class PaymentDialog extends Dialog implements View.OnClickListener {

    /**
     * Counts the ignored close taps. It is never reset, so once it reaches 3 every later close tap
     * goes through.
     */
    public int clickCount = 0;
    /**
     * Called for both buttons with the tapped view, so a caller tells them apart by the view's id.
     * It may stay null, and a tap then only dismisses.
     */
    public View.OnClickListener confirmListener;

    public PaymentDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_payment);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        findViewById(R.id.dlg_btn_try_free).setOnClickListener(this);
        findViewById(R.id.dlg_btn_img_close).setOnClickListener(this);
        getWindow().setWindowAnimations(R.style.dlg_bottom_io);

        TextView tv = (TextView) findViewById(R.id.tv_price);
        String price = PriceConfig.PriceProvider.getPrice();
        // Every "89" in the resource text is replaced by the price string from PriceProvider, and
        // the same is done for the second text below.
        tv.setText(context.getString(R.string.pm_tips).replace("89", price));
        tv = (TextView) findViewById(R.id.abc);
        tv.setText(context.getString(R.string.n_pm_str).replace("89", price));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_btn_img_close:
                // The first three taps on close are ignored
                if (clickCount < 3) {
                    clickCount++;
                    return;
                } else {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                }
                dismiss();
                break;
            case R.id.dlg_btn_try_free:
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
                break;
        }
    }
}

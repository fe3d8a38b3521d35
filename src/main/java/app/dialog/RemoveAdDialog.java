/*
 * Shows a bottom sheet offering ad removal, styled one of four ways by dialogType, with the
 * current price written into its texts. The constructor sizes the window and top area, fills the
 * texts, and picks images, colors and labels by type. onClick reports the continue button at once
 * and the close image only after three ignored taps, through RemoveAdCallback, and then dismisses
 * the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.UiUtils;

import com.alvobex.xstar.R;
import com.alvobex.xstar.foundation.widget.FontTextView;

import app.client.core.framework.service.billing.PriceConfig;

public class RemoveAdDialog extends Dialog implements View.OnClickListener {

    /**
     * 0, 1 and 2 pick the three named styles. Any other value, such as 3, takes the last branch of
     * the constructor.
     */
    public int dialogType;
    public static final int TYPE_DLG1 = 0;
    public static final int TYPE_DLG2 = 1;
    public static final int TYPE_DLG3 = 2;
    /**
     * Counts the ignored close taps and is never reset.
     */
    public int clickCount = 0;

    /**
     * May stay null, in which case taps that get through only dismiss the dialog.
     */
    public RemoveAdCallback listener;

    public RemoveAdDialog(Context context, int dialogType) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_remove_ad);
        View v = findViewById(R.id.top_v);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) v.getLayoutParams();
        // The top view is 65 dp tall only for type 3 and 100 dp for every other type, converted to
        // pixels.
        params.height = UiUtils.dp2px(context, dialogType == 3 ? 65 : 100);
        v.setLayoutParams(params);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(windowParams);
        getWindow().setWindowAnimations(R.style.dlg_bottom_io);

        this.dialogType = dialogType;
        FontTextView tv = (FontTextView) findViewById(R.id.dlg_btn_continue);
        tv.setOnClickListener(this);
        ImageView img = (ImageView) findViewById(R.id.dlg_img_close);
        img.setOnClickListener(this);
        ImageView bg = (ImageView) findViewById(R.id.dialog_bg_img);
        ImageView icon = (ImageView) findViewById(R.id.dlg_icon_img);
        FontTextView titleTv = (FontTextView) findViewById(R.id.dialog_title_tv);
        TextView subTitleTv = findViewById(R.id.dialog_sub_tv);

        TextView bt = findViewById(R.id.bt_txt);
        TextView payTip = findViewById(R.id.dlg_pay_info);

        String tipStr = context.getString(R.string.tips2);
        String price = PriceConfig.PriceProvider.getPrice();
        // Every "89" in both texts becomes the price string from PriceProvider.
        payTip.setText(tipStr.replace("89", price));
        String btStr = context.getString(R.string.n_pm_st1r);
        bt.setText(btStr.replace("89", price));

        // Each branch sets the background, icon, title and subtitle for its type. Types 0 and 1
        // keep the layout's own continue label and visibilities.
        if (dialogType == TYPE_DLG1) {
            bg.setImageResource(R.mipmap.dlg_bg_img1);
            icon.setImageResource(R.mipmap.dlg_icon_img1);
            titleTv.setText(R.string.dlg_mt1);
            titleTv.setTextColor(Color.parseColor("#4e34a4"));
            subTitleTv.setText(R.string.dlg_tt1);
            bt.setTextColor(Color.parseColor("#ffffff"));
        } else if (dialogType == TYPE_DLG2) {
            bg.setImageResource(R.mipmap.dlg_bg_img2);
            icon.setImageResource(R.mipmap.dlg_icon_img2);
            titleTv.setText(R.string.dlg_mt2);
            titleTv.setTextColor(Color.parseColor("#002693"));
            subTitleTv.setText(R.string.dlg_tt2);
            bt.setTextColor(Color.parseColor("#ffffff"));
        } else if (dialogType == TYPE_DLG3) {
            bg.setImageResource(R.mipmap.dlg_bg_img3);
            icon.setImageResource(R.mipmap.dlg_icon_img3);
            titleTv.setTextColor(Color.parseColor("#750000"));
            titleTv.setText(R.string.dlg_mt3);
            subTitleTv.setText(context.getString(R.string.pm_tips).replace("89", price));
            bt.setTextColor(Color.parseColor("#ffffff"));
            tv.setText(R.string.btn_try);
            bt.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);
        } else {
            bg.setImageResource(R.mipmap.dlg_bg_img4);
            icon.setImageResource(R.mipmap.dlg_icon_img4);
            titleTv.setText(R.string.dlg_mt1);
            titleTv.setTextColor(Color.parseColor("#743c84"));
            subTitleTv.setTextColor(Color.parseColor("#743c84"));
            subTitleTv.setText(context.getString(R.string.pm_tips).replace("89", price));
            titleTv.setText(R.string.dlg_mt11);
            payTip.setVisibility(View.GONE);
            bt.setTextColor(Color.parseColor("#743C84"));
            bt.setVisibility(View.VISIBLE);
            tv.setText(R.string.btn_try);
            img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The continue button reports at once and then reaches dismiss().
        if (id == R.id.dlg_btn_continue) {
            if (listener != null) {
                listener.onContinue(this.dialogType);
            }
        } else if (id == R.id.dlg_img_close) {
            // Taps 1 to 3 only raise clickCount. From the fourth tap on, the listener hears
            // onClose and the dialog is dismissed.
            if (clickCount < 3) {
                clickCount++;
                return;
            } else if (listener != null) {
                listener.onClose(this.dialogType);
            }
        } else {
            // Any other view ends here, so it never dismisses the dialog.
            return;
        }
        dismiss();
    }

    /**
     * Both methods receive the dialogType the dialog was built with, so one callback can serve
     * every style.
     */
    public interface RemoveAdCallback {

        // Called when the close image is tapped after the first three taps were ignored
        void onClose(int dialogType);

        // Called when the continue button is tapped
        void onContinue(int dialogType);
    }
}

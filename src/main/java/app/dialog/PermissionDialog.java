/*
 * Builds a confirmation dialog whose title, message, icon and negative-button visibility come from
 * public fields. Callers set the fields and call show(). The first show runs onCreate, which binds
 * the views, fills them and attaches the two listeners that act through callback. show() then
 * fills the views again, so field changes made between shows take effect.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvobex.xstar.R;

public class PermissionDialog extends Dialog {

    /**
     * Declares no methods. Both button listeners cast it to AgainPermissionCallback.
     */
    public interface PermissionCallback {
    }

    public String title;
    public String message;
    /**
     * -1 means no icon, and the image view is then hidden.
     */
    public int iconRes = -1;
    public boolean hideNegative = false;

    public Button negativeButton;
    public Button positiveButton;
    public TextView titleView;
    public TextView messageView;
    public ImageView icon;
    public PermissionDialog.PermissionCallback callback;

    public PermissionDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        setCanceledOnTouchOutside(false);

        negativeButton = (Button) findViewById(R.id.negative);
        positiveButton = (Button) findViewById(R.id.positive);

        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);

        icon = (ImageView) findViewById(R.id.image);

        updateViews();

        positiveButton.setOnClickListener(new PermissionSettingsListener(this));
        negativeButton.setOnClickListener(new PermissionCancelListener(this));
    }

    /**
     * Reads the views bound in onCreate, so it must not run before the dialog is first shown.
     */
    public final void updateViews() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An empty message leaves whatever text the view already holds rather than clearing it.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        if (!TextUtils.isEmpty(null)) {
            positiveButton.setText(null);
        } else {
            positiveButton.setText("YES");
        }
        if (!TextUtils.isEmpty(null)) {
            negativeButton.setText(null);
        } else {
            negativeButton.setText("NO");
        }

        if (iconRes != -1) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        if (hideNegative) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views exist before updateViews uses
        // them.
        super.show();
        updateViews();
    }
}

/*
 * Shows a small centered progress dialog as a DialogFragment and keeps its layout resource across
 * recreation through the saved-instance bundle. The constructor sets defaults, onCreate restores
 * the layout id, onCreateView inflates it and keeps the text view, and onStart styles the window
 * before the base class shows it. Callers start it with showFromActivity, end it with
 * dismissIfAttached, and can receive cancellation through cancelListener.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alvobex.xstar.R;

@SuppressLint("ValidFragment")
public class ProgressDialogFragment extends DialogFragment {


    /**
     * Layout inflated as the dialog content.
     */
    public int layoutResId;
    /**
     * Set in onCreateView, so it is null until the view is inflated.
     */
    public TextView textView;
    /**
     * Applied to the dialog in onStart, so it must be set before the dialog starts.
     */
    public boolean cancelable;
    public DialogInterface.OnCancelListener cancelListener;

    public ProgressDialogFragment() {
        cancelable = true;
        layoutResId = R.layout.com_apply_dialog_progress;
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            int layoutId = savedInstanceState.getInt("LAYOUT_RES_ID");
            // 0 means nothing was saved under the key, so the default layout from the constructor
            // stays.
            if (layoutId != 0) {
                layoutResId = layoutId;
            }
        }
    }


    public void dismissIfAttached() {
        // Skips fragments that are no longer attached. dismissAllowingStateLoss is used so that a
        // dismiss after the activity has saved its state does not throw.
        if (isDetached() || isRemoving() || getFragmentManager() == null) {
            return;
        }

        dismissAllowingStateLoss();
    }

    public boolean showFromActivity(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fm
                    = ((FragmentActivity) activity).getSupportFragmentManager();

            try {
                // show commits a transaction and can throw, for example after the activity has
                // saved its state. Any exception here yields false instead of a crash. The tag is
                // empty.
                show(fm, "");
                return true;
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Removes an earlier progress root left in the container, so the new view is not added
        // beside it.
        if (container != null) {
            View existingDialog = container.findViewById(R.id.progress_dialog_root);
            if (existingDialog != null) {
                container.removeView(existingDialog);
            }
        }
        View view = inflater.inflate(layoutResId, container, false);
        textView = (TextView) view.findViewById(R.id.progress_dialog_text);
        return view;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            // An empty ColorDrawable gives a transparent window background, and a dimAmount of 0
            // leaves the screen behind undimmed.
            window.setBackgroundDrawable(new ColorDrawable());
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.AppBaseLoadingTheme);
        }
        // The window settings are applied first so they are in place when the base onStart shows
        // the dialog.
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can restore a custom layout after the fragment is recreated.
        outState.putInt("LAYOUT_RES_ID", layoutResId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

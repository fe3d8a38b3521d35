/*
 * Ends the permission flow when the negative button of a PermissionDialog is tapped, by dismissing
 * the callback's dialog and finishing its activity.
 */
package app.dialog;

import android.view.View;

import app.permission.AgainPermissionCallback;

public class PermissionCancelListener implements View.OnClickListener {

    public final PermissionDialog dialog;

    public PermissionCancelListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PermissionDialog.PermissionCallback callback = dialog.callback;
        if (callback != null) {
            // The dialog's callback must be an AgainPermissionCallback, or this cast throws. A
            // null callback makes the tap do nothing, and a null activity only skips the finish.
            AgainPermissionCallback again
                    = (AgainPermissionCallback) callback;
            again.dialog.dismiss();
            if (again.activity != null) {
                again.activity.finish();
            }
        }
    }
}

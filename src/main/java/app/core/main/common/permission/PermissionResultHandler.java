/*
 * Built for each request with the asking activity; PermissionUtil calls showAgainDialog when a
 * missing permission was refused before.
 */
package app.core.main.common.permission;

import android.app.Activity;

import app.dialog.PermissionDialog;
import app.permission.AgainPermissionCallback;

/**
 * Asks again, through PermissionDialog, for a permission the user refused before.
 */
public class PermissionResultHandler {
    public final PermissionRequest.PermissionCallback callback;
    public final Activity activity;

    public PermissionResultHandler(PermissionRequest.PermissionCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public void showAgainDialog(String title, String message) {
        // A new dialog is built on every call with the caller's title and message, and it is wired
        // to a callback holding both this dialog and the activity.
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.title = title;
        dialog.message = message;
        dialog.callback = new AgainPermissionCallback(dialog, activity);
        dialog.show();
    }
}

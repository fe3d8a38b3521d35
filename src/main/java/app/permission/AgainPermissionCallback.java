/*
 * Holds only the PermissionDialog and Activity it was built with, in final public fields, and adds
 * no methods of its own.
 */
package app.permission;

import android.app.Activity;

import app.dialog.PermissionDialog;

/**
 * Ties the again-dialog to the activity that asked: YES opens its settings, NO finishes it.
 */
public class AgainPermissionCallback implements PermissionDialog.PermissionCallback {
    public final PermissionDialog dialog;
    public final Activity activity;

    public AgainPermissionCallback(PermissionDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}

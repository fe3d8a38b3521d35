/*
 * Sends the user to this app's system settings page when the positive button of a PermissionDialog
 * is tapped, after dismissing the callback's dialog.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.permission.AgainPermissionCallback;

public class PermissionSettingsListener implements View.OnClickListener {

    public final PermissionDialog dialog;

    public PermissionSettingsListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.callback != null) {
            // Requires an AgainPermissionCallback whose activity is set. Unlike the cancel
            // listener, this path does not check activity for null.
            AgainPermissionCallback callback
                    = (AgainPermissionCallback) dialog.callback;
            callback.dialog.dismiss();
            Intent intent = new Intent();
            // NEW_TASK lets the settings screen start in its own task. The package URI built from
            // the activity selects this app's details page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", callback.activity.getPackageName(), null);
            intent.setData(uri);
            callback.activity.startActivity(intent);
        }
    }
}

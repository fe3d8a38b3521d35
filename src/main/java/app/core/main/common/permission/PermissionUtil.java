/*
 * Checks each permission, then routes the request one of three ways: straight to the activity's
 * result method, to the handler's again-dialog, or to the system prompt.
 */
package app.core.main.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * All granted: the activity's onRequestPermissionsResult runs at once. One refused before:
     * the handler asks again through its dialog. Else the system asks.
     */
    public static void requestPermission(String[] permissions, String title, String message,
                                         PermissionResultHandler handler, Activity activity,
                                         int requestCode) {
        List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        // Only missing permissions are checked for a past refusal, and one true rationale among
        // them is enough to choose the dialog.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            // PERMISSION_GRANTED is 0, so a new array grants every permission.
            activity.onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]);
        } else if (refusedBefore) {
            handler.showAgainDialog(title, message);
        } else {
            // Example: WRITE granted and READ never asked give missing = [READ] and refusedBefore
            // = false, so only READ goes to the system prompt.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}

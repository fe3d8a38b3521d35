/*
 * Groups the storage permission pair that is asked for together with the marker type that
 * PermissionResultHandler keeps as its callback.
 */
package app.core.main.common.permission;

import android.Manifest;

public class PermissionRequest {

    /**
     * Marker for the caller of a permission request.
     */
    public interface PermissionCallback {
    }

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
}

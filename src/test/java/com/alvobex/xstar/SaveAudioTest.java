/*
 * Robolectric tests press the player screen's save button as a subscriber and check every path the
 * save can take. With storage permission granted, the bundled audio is copied either to the
 * external cache dir or, when external storage is not mounted, to xstar/audio.m4a in the app files
 * dir; a toast and the loading dialog mark the run. Without permission, a refusal saves nothing,
 * and the app's own permission dialog either opens app settings or finishes the screen. Each test
 * sets permissions and storage state before openAsVipAndTapSave builds the activity, and the
 * save's results are read only after awaitToast sees a toast.
 */
package com.alvobex.xstar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import app.core.main.common.permission.PermissionRequest;
import app.dialog.PermissionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class SaveAudioTest extends AppTestCase {

    /**
     * The application is shared by every grant and file check, so permissions granted on its
     * shadow are in place when the activity is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private PlayMediaActivity activity;

    /**
     * holdSubscription runs before the build, so it is already in effect when setup() drives the
     * activity through create, start and resume; the activity is kept in the field for later
     * asserts.
     */
    private void openAsVipAndTapSave() {
        holdSubscription();
        activity = Robolectric.buildActivity(PlayMediaActivity.class).setup().get();
        activity.findViewById(R.id.btn_download).performClick();
    }

    /**
     * Polls for the save's toast for at most 250 rounds of 20 ms (about 5 s) and stops at the
     * first toast; on timeout it returns quietly, so the following assertion is what fails.
     */
    private void awaitToast() throws InterruptedException {
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    /**
     * The raw resource is the expected content; try-with-resources closes the stream even when the
     * read throws.
     */
    private byte[] audio() throws Exception {
        try (InputStream in = app.getResources().openRawResource(R.raw.audio)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void grantedSaveCopiesTheAudio() throws Exception {
        // Granting before the activity exists keeps the save from asking for permission.
        shadowOf(app).grantPermissions(PermissionRequest.STORAGE_PERMISSIONS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openAsVipAndTapSave();
        // Commits pending fragment transactions so isAdded reflects the loading dialog shown by
        // the tap.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.loadingDialog.isAdded());
        awaitToast();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The whole file must match the resource byte for byte, not just exist.
        assertArrayEquals(audio(), Files.readAllBytes(new File(activity.getExternalCacheDir(), "audio.m4a").toPath()));
        // A second flush applies the dismissal that follows the save, so the dialog is no longer
        // added.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(activity.loadingDialog.isAdded());
    }

    @Test
    public void withoutMountedStorageTheAudioGoesToTheAppFiles() throws Exception {
        shadowOf(app).grantPermissions(PermissionRequest.STORAGE_PERMISSIONS);
        // An unmounted state sends the copy to the files dir instead of external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        openAsVipAndTapSave();
        awaitToast();
        assertArrayEquals(audio(), Files.readAllBytes(new File(app.getFilesDir(), "xstar/audio.m4a").toPath()));
    }

    @Test
    public void aFailedSaveShowsFail() throws Exception {
        shadowOf(app).grantPermissions(PermissionRequest.STORAGE_PERMISSIONS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // A folder in the file's place makes the write fail.
        new File(app.getFilesDir(), "xstar/audio.m4a").mkdirs();
        openAsVipAndTapSave();
        awaitToast();
        // The failure text comes from the string resource, unlike the literal "Saved" on success.
        assertEquals(app.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
        activity.getSupportFragmentManager().executePendingTransactions();
        // The loading dialog is removed on failure too.
        assertFalse(activity.loadingDialog.isAdded());
    }

    @Test
    public void systemAsksAndARefusalSavesNothing() {
        openAsVipAndTapSave();
        // With no grant and no rationale flag, the tap makes the system request, with request code
        // 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The denial is fed back directly, with one denied result for each requested permission.
        activity.onRequestPermissionsResult(1, PermissionRequest.STORAGE_PERMISSIONS,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The loading dialog is never created on a refusal, so the field stays null.
        assertNull(activity.loadingDialog);
        assertFalse(new File(app.getFilesDir(), "xstar/audio.m4a").exists());
    }

    /**
     * Sets the rationale flag for every storage permission so the tap shows the app's
     * PermissionDialog instead of the system request; checks its text, hidden title and button
     * labels, then returns it for the caller to tap.
     */
    private PermissionDialog refusedBefore() {
        for (String permission : PermissionRequest.STORAGE_PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        openAsVipAndTapSave();
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.pms_storage), dialog.messageView.getText().toString());
        // The title is hidden in this flow; permissionDialogFollowsItsFields shows it visible once
        // a title is set.
        assertEquals(View.GONE, dialog.titleView.getVisibility());
        assertEquals("YES", dialog.positiveButton.getText().toString());
        assertEquals("NO", dialog.negativeButton.getText().toString());
        return dialog;
    }

    @Test
    public void askingAgainYesOpensTheAppSettings() {
        PermissionDialog dialog = refusedBefore();
        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());
        // nextStarted gives the intent the tap started, or null when nothing was started.
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings page targets this app through a package: URI.
        assertEquals("package:com.alvobex.xstar", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Going to settings leaves the player open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void askingAgainNoClosesThePlayer() {
        PermissionDialog dialog = refusedBefore();
        dialog.negativeButton.performClick();
        assertFalse(dialog.isShowing());
        // Refusing again finishes the player without starting anything.
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void permissionDialogFollowsItsFields() {
        // Built straight from the application, outside the save flow; fields set before show()
        // decide what the dialog displays.
        PermissionDialog dialog = new PermissionDialog(app);
        dialog.title = "Storage";
        dialog.iconRes = R.mipmap.icon_repeat;
        dialog.hideNegative = true;
        dialog.show();
        assertEquals(View.VISIBLE, dialog.titleView.getVisibility());
        assertEquals("Storage", dialog.titleView.getText().toString());
        assertEquals(View.VISIBLE, dialog.icon.getVisibility());
        // hideNegative removes the second button from view.
        assertEquals(View.GONE, dialog.negativeButton.getVisibility());
        // Without a callback a tap leaves the dialog open.
        dialog.positiveButton.performClick();
        assertTrue(dialog.isShowing());
    }
}

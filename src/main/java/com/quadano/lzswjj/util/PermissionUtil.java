/*
 * One pending request is kept in static fields. ask stores the callback, fragment and tip before
 * the system prompt, and onRequestPermissionsResult takes and clears them. A second request made
 * before the first result therefore replaces the first one's callback, and results are matched
 * only by REQUEST_CODE. Activity requests go through ActivityCompat and fragment requests through
 * Fragment.requestPermissions. Only the fragment path can lead to the settings dialog, because
 * pendingFragment stays null for activity requests.
 */
package com.quadano.lzswjj.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quadano.lzswjj.base.BaseApplication;
import com.quadano.lzswjj.dialog.ConfirmDialog;

/**
 * Runtime permissions. Held permissions answer onGranted at once; otherwise the tip is shown and the
 * system asks with REQUEST_CODE. BaseActivity/BaseFragment forward the result to
 * {@link #onRequestPermissionsResult}, which answers the pending callback. When a fragment's request is
 * denied for good, a dialog offers the app's settings page, opened for result with REQUEST_CODE.
 */
public final class PermissionUtil {
    public static final int REQUEST_CODE = 9001;
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String LOCATION_RATIONALE = "需要定位权限来显示您的位置";
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String STORAGE_PERMISSION_TIP = "需要存储权限来保存地图图片";

    /**
     * Callback of the request awaiting its result. While it is null, onRequestPermissionsResult
     * ignores any result.
     */
    private static PermissionCallback pending;
    /**
     * Set only for fragment requests; it decides whether a lasting denial offers the settings
     * dialog.
     */
    private static Fragment pendingFragment;
    /**
     * Not cleared after a result, so the settings dialog shows the tip of the most recent request.
     */
    private static String pendingTip;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static class SimplePermissionCallback implements PermissionCallback {
        @Override
        public void onGranted() {
        }

        @Override
        public void onDenied() {
        }
    }

    public static void request(Activity activity, String[] permissions, String tip, PermissionCallback callback) {
        ask(activity, null, permissions, tip, callback);
    }

    /**
     * Unlike request, this takes the rationale before the permissions array.
     */
    public static void requestPermissions(Fragment fragment, String rationale, String[] permissions, PermissionCallback callback) {
        ask(fragment.requireActivity(), fragment, permissions, rationale, callback);
    }

    private static void ask(Activity activity, Fragment fragment, String[] permissions, String tip, PermissionCallback callback) {
        // When everything is already held, the callback runs synchronously and no pending state is
        // stored.
        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        pending = callback;
        pendingFragment = fragment;
        pendingTip = tip;
        // The tip is toasted before the system prompt appears.
        ToastUtil.show(tip);
        if (fragment != null) {
            fragment.requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array counts as all granted.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Runs the action only if location permission is already held; never asks. */
    public static void runIfLocationGranted(Runnable action) {
        // Uses the application context, so no Activity is needed.
        if (hasPermissions(BaseApplication.getContext(), LOCATION_PERMISSIONS)) {
            action.run();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending;
        Fragment fragment = pendingFragment;
        // A foreign request code, or no pending callback, returns early and leaves the stored
        // state untouched.
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // Cleared before any callback runs, so a callback may safely start a new request of its
        // own.
        pending = null;
        pendingFragment = null;
        // An empty grantResults counts as denied; otherwise every entry must be granted. For
        // example, fine granted with coarse denied gives false.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        // onDenied runs first; the settings prompt is considered only afterwards.
        callback.onDenied();
        // After a denial, a false rationale flag for the first permission is read as a lasting
        // denial. The other permissions in the array are not checked.
        if (fragment != null && fragment.isAdded() && permissions.length > 0
                && !fragment.shouldShowRequestPermissionRationale(permissions[0])) {
            new ConfirmDialog.Builder(fragment.requireContext(), "权限提示", pendingTip + "，请在设置中开启", "去设置")
                    .setNegativeText("取消")
                    .setCallback(new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // Opens this app's own details page in system settings, identified by
                            // a package: URI. The result returns to the fragment with
                            // REQUEST_CODE.
                            fragment.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", fragment.requireContext().getPackageName(), null)), REQUEST_CODE);
                        }
                    })
                    .show(false);
        }
    }
}

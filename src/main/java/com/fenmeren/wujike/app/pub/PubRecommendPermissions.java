/*
 * Runs the runtime permission checks for PubRecommendActivity, in two flows: album access needs
 * read storage, and recording needs storage, camera and audio. Each request method calls the
 * activity's action at once when everything is already granted, and otherwise asks the system
 * under its own request code. The activity must pass the system's result to onPermissionsResult,
 * which uses that code to call either the action or one of the activity's denial handlers. Only
 * the read-storage flow shows a rationale first, through a ReadStorageRequest.
 */
package com.fenmeren.wujike.app.pub;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

final class PubRecommendPermissions {

    /**
     * These codes must match between the requestPermissions calls and the switch in
     * onPermissionsResult, or results are dropped by its default branch.
     */
    static final int CODE_PERMISSION_RECORDER = 12;
    static final int CODE_PERMISSION_READ_STORAGE = 13;
    /**
     * All four must be granted before openRecorder runs; one missing permission sends the whole
     * set to the system dialog again.
     */
    private static final String[] PERMISSIONS_STORAGE_CAMERA = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,};

    private static final String[] PERMISSIONS_READ_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Three outcomes: already granted opens the album, a needed rationale hands control to the
     * activity, and otherwise the system dialog is shown.
     */
    static void requestReadStoragePermission(final PubRecommendActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_READ_STORAGE)) {
            activity.openAlbum();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_READ_STORAGE)) {
            // The activity decides when to continue: proceed on the request re-issues the system
            // prompt, and cancel reports a denial.
            activity.handleStorageRationale(new ReadStorageRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_READ_STORAGE, CODE_PERMISSION_READ_STORAGE);
        }
    }

    /**
     * Unlike the read-storage flow, there is no rationale step here.
     */
    static void requestStoragePermissions(final PubRecommendActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE_CAMERA)) {
            activity.openRecorder();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE_CAMERA, CODE_PERMISSION_RECORDER);
        }
    }

    /**
     * grantResults come from the system callback; verifyPermissions is true only when every entry
     * is granted.
     */
    static void onPermissionsResult(final PubRecommendActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CODE_PERMISSION_RECORDER: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openRecorder();
                } else {
                    // After a denial, a false rationale check means the system will not prompt
                    // again, so the never-ask handler runs; true means an ordinary denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE_CAMERA)) {
                        activity.handleStorageNeverAskAgain();
                    } else {
                        activity.handleStorageDenied();
                    }
                }
                break;
            }
            // The denial handlers called in this branch are the recorder ones, not the storage
            // ones used above.
            case CODE_PERMISSION_READ_STORAGE: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openAlbum();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_READ_STORAGE)) {
                        activity.handleRecorderNeverAskAgain();
                    } else {
                        activity.handleRecorderDenied();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep a destroyed activity alive;
     * once it is collected, proceed and cancel do nothing.
     */
    private final static class ReadStorageRequest implements permissions.dispatcher.PermissionRequest {

        private final WeakReference<PubRecommendActivity> activityRef;

        private ReadStorageRequest(PubRecommendActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override public void proceed() {
            PubRecommendActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_READ_STORAGE, CODE_PERMISSION_READ_STORAGE);
            }
        }

        @Override public void cancel() {
            PubRecommendActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleRecorderDenied();
            }
        }
    }

}

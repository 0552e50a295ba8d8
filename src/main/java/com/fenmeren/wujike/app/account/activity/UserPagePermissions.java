/*
 * Drives two permission flows for UserPageActivity: storage read/write before sharing a QR code
 * (code 18), and camera plus storage read before opening the image picker (code 17). Each request
 * method runs its action directly when the permissions are held and otherwise asks the system. The
 * camera flow may first offer a rationale through a weakly held request object.
 * onRequestPermissionsResult maps each code back to its action or to a denial handler.
 */
package com.fenmeren.wujike.app.account.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserPagePermissions {
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Unlike the camera flow, no rationale is offered before asking, so a repeat request goes
     * straight to the system dialog.
     */
    static void requestStoragePermission(UserPageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.shareQrCode();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 18);
        }
    }

    static void requestCameraPermission(UserPageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.openImagePicker();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showPermissionRationale(new UserPagePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 17);
        }
    }

    static void onRequestPermissionsResult(UserPageActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 17:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openImagePicker();
                } else {
                    target.handleCameraPermissionDenied();
                }
                break;
            case 18:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareQrCode();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.handleCameraNeverAskAgain();
                } else {
                    target.handleCameraPermissionDeniedRetry();
                }
            default:
                break;
        }
    }

    private static final class UserPagePermissionRequest implements PermissionRequest {
        private final WeakReference<UserPageActivity> weakTarget;

        private UserPagePermissionRequest(UserPageActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override public void proceed() {
            UserPageActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 17);
            }
        }

        @Override public void cancel() {
            UserPageActivity target = weakTarget.get();
            if (target != null) {
                target.handleCameraPermissionDenied();
            }
        }
    }
}

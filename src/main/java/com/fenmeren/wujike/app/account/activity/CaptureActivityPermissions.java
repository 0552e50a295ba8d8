/*
 * Gates camera and image-picking actions in CaptureActivity on runtime permissions. Each request
 * method runs its action at once if the permissions are already held. Otherwise it asks the system
 * with a request code, and onRequestPermissionsResult matches that code to finish the action or
 * report the outcome.
 */
package com.fenmeren.wujike.app.account.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

final class CaptureActivityPermissions {
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Camera preparation needs both camera and external-storage read access. Request code 1 here
     * must equal the case label in onRequestPermissionsResult, or the grant is never acted on.
     */
    static void requestCameraAndStoragePermission(CaptureActivity target) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.prepareCamera();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 1);
        }
    }

    static void requestStoragePermission(CaptureActivity target) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.pickImage();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 2);
        }
    }

    static void onRequestPermissionsResult(CaptureActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    target.prepareCamera();
                } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.handleNeverAskAgain();
                } else {
                    target.handlePermissionDenied();
                }
                break;
            case 2:
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickImage();
                }
            default:
                break;
        }
    }
}

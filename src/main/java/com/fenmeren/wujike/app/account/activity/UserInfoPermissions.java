/*
 * Guards avatar picking in UserInfoActivity behind camera and storage-read permissions. The
 * request method picks at once when both are held, lets the activity show a rationale when the
 * system advises one, and otherwise asks with code 16. The rationale path hands over a request
 * object whose proceed and cancel rejoin that same flow. onRequestPermissionsResult then splits
 * the outcome into picking, never-ask-again, or plain denial.
 */
package com.fenmeren.wujike.app.account.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class UserInfoPermissions {
    private static final String[] CAMERA_AND_STORAGE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    static void requestUserInfoPermissions(UserInfoActivity target) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, CAMERA_AND_STORAGE_PERMISSIONS)) {
            target.pickAvatarImage();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_AND_STORAGE_PERMISSIONS)) {
            target.onStoragePermissionShowRationale(new UserInfoPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_AND_STORAGE_PERMISSIONS, 16);
        }
    }

    static void onRequestPermissionsResult(UserInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 16:
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickAvatarImage();
                } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_AND_STORAGE_PERMISSIONS)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class UserInfoPermissionRequest implements permissions.dispatcher.PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; once the
         * activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<UserInfoActivity> weakTarget;

        private UserInfoPermissionRequest(UserInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override public void proceed() {
            UserInfoActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, CAMERA_AND_STORAGE_PERMISSIONS, 16);
            }
        }

        @Override public void cancel() {
            UserInfoActivity target = weakTarget.get();
            if (target != null) {
                target.onStoragePermissionDenied();
            }
        }
    }
}

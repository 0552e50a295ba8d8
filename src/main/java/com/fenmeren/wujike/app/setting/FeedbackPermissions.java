package com.fenmeren.wujike.app.setting;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FeedbackPermissions {

        private static final String[] CAMERA_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

        static void requestCameraStoragePermission(FeedbackActivity target) {
            if (PermissionUtils.hasSelfPermissions(target, CAMERA_STORAGE_PERMISSIONS)) {
                target.pickImages();
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(target,
                    CAMERA_STORAGE_PERMISSIONS)) {
                target.onPickImagesRationale(new FeedbackPermissions.CameraStoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, CAMERA_STORAGE_PERMISSIONS,7);
            }
        }

        private static final String[] CALL_PHONE_PERMISSIONS = new String[]{
                Manifest.permission.CALL_PHONE};

        static void requestCallPhonePermission(FeedbackActivity target) {
            if (PermissionUtils.hasSelfPermissions(target, CALL_PHONE_PERMISSIONS)) {
                target.callServicePhone();
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(target,
                    CALL_PHONE_PERMISSIONS)) {
                target.onCallRationale(new FeedbackPermissions.CallPhonePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, CALL_PHONE_PERMISSIONS,8);
            }
        }

        /**
         * Handle permission results.
         */
        static void onRequestPermissionsResult(FeedbackActivity target, int requestCode,
                                               int[] grantResults) {
            switch (requestCode) {
                case 7:
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.pickImages();
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                            CAMERA_STORAGE_PERMISSIONS)) {
                        target.onPickImagesNeverAskAgain();
                    } else {
                        target.onPickImagesDenied();
                    }
                    break;
                case 8:
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.callServicePhone();
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                            CALL_PHONE_PERMISSIONS)) {
                        target.onCallNeverAskAgain();
                    } else {
                        target.onCallDenied();
                    }
                    break;
                default:
                    break;
            }
        }

        private static final class CameraStoragePermissionRequest implements PermissionRequest{
            private final WeakReference<FeedbackActivity> weakTarget;

            private CameraStoragePermissionRequest(FeedbackActivity target) {
                this.weakTarget = new WeakReference<>(target);
            }

            @Override public void proceed() {
                FeedbackActivity target = weakTarget.get();
                if (target != null) {
                    ActivityCompat.requestPermissions(target, CAMERA_STORAGE_PERMISSIONS, 7);
                }
            }

            @Override public void cancel() {
                FeedbackActivity target = weakTarget.get();
                if (target != null) {
                    target.onPickImagesDenied();
                }
            }

        }
        private static final class CallPhonePermissionRequest implements PermissionRequest {
            private final WeakReference<FeedbackActivity> weakTarget;

            private CallPhonePermissionRequest(FeedbackActivity target) {
                this.weakTarget = new WeakReference<>(target);
            }

            @Override public void proceed() {
                FeedbackActivity target = weakTarget.get();
                if (target != null) {
                    ActivityCompat.requestPermissions(target, CALL_PHONE_PERMISSIONS, 8);
                }
            }

            @Override public void cancel() {
                FeedbackActivity target = weakTarget.get();
                if (target != null) {
                    target.onCallDenied();
                }
            }
        }
}

/*
 * Starts the camera in FaceRecognitionPrepareActivity once storage, camera and audio permissions
 * are all held. When they are not, it requests them with code 6, and a grant arriving with that
 * code starts the camera.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FaceRecognitionPermissions {
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    static void requestFaceRecognitionPermissions(FaceRecognitionPrepareActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.startCamera();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 6);
        }

    }

    static void onRequestPermissionsResult(FaceRecognitionPrepareActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 6:
                // A denial, or an empty result array such as an interrupted request gives, does
                // nothing here.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                }
            default:
        }
    }
}

package com.fenmeren.wujike.app.web;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Handles runtime permissions for WebTransitionActivity. Image picking needs both camera and
 * storage access.
 */
final class WebTransitionPermissionHelper {

    private final static String[] requiredPermissions = new String[]{
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    static void checkAndRequestPermissions(WebTransitionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, requiredPermissions)) {
            // 权限已授予，选择图片
            target.pickImage();
        } else {
            // Request code 20 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, requiredPermissions, 20);
        }
    }

    static void onRequestPermissionsResult(WebTransitionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 20:
                // Every permission in the set must be granted before an image is picked.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickImage();
                } else {
                    // 判断是否有未授权的选项并选择了不再询问
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, requiredPermissions)) {
                        // 永不再提示
                        target.onCameraNeverAskAgain();
                    } else {
                        // 其他未授权的情况
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

}

/*
 * Gates the detail screen's download on read and write storage permissions.
 * requestStoragePermission starts the download at once if both are held, otherwise asks for them
 * under code 19. The activity has to pass its permission result to handleStoragePermissionResult,
 * which then either starts the download or reports a denial.
 */
package com.fenmeren.wujike.app.video.ui.activity;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 运行时权限
 */
final class VideoDetailStoragePermissions {

    private static final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The result handler only reacts to this code, so results from other requests are ignored.
     */
    private static final int REQ_PERMISSION_CODE = 19;

    static void requestStoragePermission(@NonNull VideoDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.startDownload();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQ_PERMISSION_CODE);
        }
    }

    static void handleStoragePermissionResult(@NonNull VideoDetailActivity activity, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_PERMISSION_CODE: {
                // Succeeds only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startDownload();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                    activity.handleStorageNeverAskAgain();
                } else {
                    activity.handleStorageDenied();
                }
                break;
            }
        }
    }
}

/*
 * Guards two MainFragment actions behind Android runtime permissions: the publish dialog needs
 * storage and fine location, and the recorder needs storage, camera and audio. Each check method
 * runs its action at once when every permission in its set is held; otherwise it asks the system
 * with request code 10 or 11. The fragment must pass its permission result callback to
 * onRequestPermissionsResult here, which uses the same codes to resume the action or report the
 * denial.
 */
package com.fenmeren.wujike.app.main.ui.fragment;

import permissions.dispatcher.PermissionUtils;

final class MineFragmentPermissions {
    private static final String[] PUB_PERMISSIONS =
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};
    private static final String[] RECORDER_PERMISSIONS =
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    static void showPubDialogWithPermissionCheck(MainFragment target) {
        // Succeeds only if every permission in the array is already granted.
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PUB_PERMISSIONS)) {
            target.togglePubDialog();
        } else {
            target.requestPermissions(PUB_PERMISSIONS, 10);
        }
    }

    static void openRecorderWithPermissionCheck(MainFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), RECORDER_PERMISSIONS)) {
            target.showRationale();
        } else {
            target.requestPermissions(RECORDER_PERMISSIONS, 11);
        }
    }

    /**
     * Request codes other than 10 and 11 fall through the switch untouched. For code 10, a denial
     * is ignored silently.
     */
    static void onRequestPermissionsResult(MainFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.togglePubDialog();
                }
                break;
            case 11:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showRationale();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, RECORDER_PERMISSIONS)) {
                    target.onRecorderNeverAskAgain();
                } else {
                    target.onRecorderPermissionDenied();
                }
                break;
        }
    }
}

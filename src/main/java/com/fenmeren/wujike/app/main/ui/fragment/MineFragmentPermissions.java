package com.fenmeren.wujike.app.main.ui.fragment;

import permissions.dispatcher.PermissionUtils;

/**
 * Permission gate for MainFragment. Request codes 10 and 12 must match the cases in
 * onRequestPermissionsResult.
 */
final class MineFragmentPermissions {
    private static final String[] PUB_PERMISSIONS =
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};

    static void showPubDialogWithPermissionCheck(MainFragment target) {
        // If every permission is already granted, the action runs at once and no request is made.
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PUB_PERMISSIONS)) {
            target.togglePubDialog();
        } else {
            target.requestPermissions(PUB_PERMISSIONS, 10);
        }
    }

    /**
     * Asks for the publish permissions ahead of the first publish; nothing opens when granted.
     */
    static void requestPubPermissions(MainFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PUB_PERMISSIONS)) {
            target.showRationale();
        } else {
            target.requestPermissions(PUB_PERMISSIONS, 12);
        }
    }

    static void onRequestPermissionsResult(MainFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // A denial here is ignored. The dialog opens only when every permission in
            // PUB_PERMISSIONS is granted.
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.togglePubDialog();
                }
                break;
            case 12:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showRationale();
                }
                break;
        }
    }
}

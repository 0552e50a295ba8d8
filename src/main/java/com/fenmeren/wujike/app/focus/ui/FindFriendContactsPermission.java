/*
 * Shows FindFriendActivity's contact list only once the contacts and accounts permissions are
 * held. requestContactsPermission shows the list at once if all three are already granted, and
 * otherwise asks the system with request code 9. The activity must forward its permission result
 * to handleContactsPermissionResult. That method shows the list, reports a plain denial, or
 * reports a never-ask-again refusal.
 */
package com.fenmeren.wujike.app.focus.ui;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FindFriendContactsPermission {

    private static final String[] CONTACTS_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS"};

    static void requestContactsPermission(FindFriendActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, CONTACTS_PERMISSIONS)) {
            activity.showAddressList();
        } else {
            ActivityCompat.requestPermissions(activity, CONTACTS_PERMISSIONS, 9);
        }
    }

    static void handleContactsPermissionResult(FindFriendActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.showAddressList();
                    return;
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACTS_PERMISSIONS)) {
                    activity.onAddressPermissionDenied();
                    return;
                } else {
                    activity.onAddressPermissionNeverAskAgain();
                    return;
                }
            default:
                return;
        }
    }
}

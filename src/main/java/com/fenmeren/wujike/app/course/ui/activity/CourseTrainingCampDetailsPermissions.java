/*
 * Runs the phone-call action of CourseTrainingCampDetailsActivity only when the CALL_PHONE runtime
 * permission is held. requestCallPhone calls callShopPermitted at once if the permission is
 * already granted, and otherwise asks the system with request code 4. The activity must pass its
 * result to onRequestPermissionsResult, which matches only that code.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CourseTrainingCampDetailsPermissions {

    private static final String[] callPhonePermissions = new String[]{Manifest.permission.CALL_PHONE};

    static void requestCallPhone(CourseTrainingCampDetailsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, callPhonePermissions)) {
            target.callShopPermitted();
        } else {
            ActivityCompat.requestPermissions(target, callPhonePermissions, 4);
        }
    }

    static void onRequestPermissionsResult(CourseTrainingCampDetailsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callShopPermitted();
                } else {
                    // No rationale after a denial means "don't ask again" was chosen, so the
                    // never-ask callback runs instead of the plain denial one.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, callPhonePermissions)) {
                        target.onCallPermissionNeverAsk();
                    } else {
                        target.onCallPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}

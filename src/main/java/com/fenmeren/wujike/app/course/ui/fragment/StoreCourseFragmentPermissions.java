/*
 * Gates a phone call from StoreCourseFragment behind the CALL_PHONE runtime permission. The check
 * method either calls makeCall at once or requests the permission under code 14. The fragment must
 * forward its permission result here, where code 14 routes to makeCall or to one of two denial
 * handlers.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import permissions.dispatcher.PermissionUtils;

final class StoreCourseFragmentPermissions {
  private static final String[] PERMISSIONS = new String[] {"android.permission.CALL_PHONE"};

  static void callPhoneWithPermissionCheck(StoreCourseFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
      target.makeCall();
    } else {
      target.requestPermissions(PERMISSIONS, 14);
    }
  }

  static void onRequestPermissionsResult(StoreCourseFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 14:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.makeCall();
      } else {
        // After a denial, a false rationale flag means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
          target.onCallPermissionNeverAskAgain();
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

/*
 * Gates avatar picking in UserDanceDetailEditActivity behind the camera and external-storage read
 * permissions. checkAndPickAvatar calls pickAvatar at once if both are held, passes a
 * RationaleRequest to showRationale, or asks the system with request code 15. The activity's
 * onRequestPermissionsResult hands the outcome to handleRequestPermissionsResult, which routes it
 * to pickAvatar, onNeverAskAgain or onPermissionDenied. Both paths share the permission array and
 * the code 15, so the two must stay in step.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AvatarPermissionHelper {
  private static final String[] permissions = new String[] {
      "android.permission.CAMERA",
      "android.permission.READ_EXTERNAL_STORAGE"
  };

  static void checkAndPickAvatar(UserDanceDetailEditActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
      activity.pickAvatar();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
        activity.showRationale(new RationaleRequest(activity));
      } else {
        ActivityCompat.requestPermissions(activity, permissions, 15);
      }
    }
  }

  static void handleRequestPermissionsResult(UserDanceDetailEditActivity activity, int requestCode, int[] grantResults) {
    switch(requestCode) {
      case 15:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.pickAvatar();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
          activity.onNeverAskAgain();
        } else {
          activity.onPermissionDenied();
        }
      default:
    }
  }

  private static final class RationaleRequest implements PermissionRequest {
    /**
     * The activity is held weakly so a pending rationale does not keep a finished activity alive.
     * Once it has been collected, proceed and cancel do nothing.
     */
    private final WeakReference<UserDanceDetailEditActivity> activityRef;

    private RationaleRequest(UserDanceDetailEditActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override public void proceed() {
      UserDanceDetailEditActivity activity = activityRef.get();
      if (activity != null) {
        ActivityCompat.requestPermissions(activity, permissions, 15);
      }
    }

    @Override public void cancel() {
      UserDanceDetailEditActivity activity = activityRef.get();
      if (activity != null) {
        activity.onPermissionDenied();
      }
    }

  }
}

/*
 * Gates opening the photo picker in EvaluateActivity behind the camera and external-storage-read
 * permissions, using the PermissionsDispatcher helpers. requestCameraAndStorage opens the picker
 * at once when both permissions are held. When the system asks for a rationale, it hands the
 * activity a request object instead; otherwise it asks the system directly. The system's answer
 * must then be passed to onRequestPermissionsResult, which opens the picker or reports denial.
 */
package com.fenmeren.wujike.app.evaluate.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EvaluatePermissionHelper {
    private static final String[] PERMISSIONS = new String[] {
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    };

    static void requestCameraAndStorage(EvaluateActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.openPhotoPicker();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showStorageRationale(new PhotoPickerPermissionRequest(target));
        } else {
            // Request code 5 must match the case in onRequestPermissionsResult; results that
            // arrive with any other code are ignored.
            ActivityCompat.requestPermissions(target, PERMISSIONS, 5);
        }
    }

    static void onRequestPermissionsResult(EvaluateActivity maintarget, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // The picker opens only when every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    maintarget.openPhotoPicker();
                } else {
                    // Both branches report denial the same way, whether or not the system would
                    // show a rationale again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(maintarget, PERMISSIONS)) {
                        maintarget.onStoragePermissionDenied();
                    }
                    else {
                        maintarget.onStoragePermissionDenied();
                    }
                }

                break;
            default:
                break;
        }
    }

    private static final class PhotoPickerPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<EvaluateActivity> activityRef;

        private PhotoPickerPermissionRequest(EvaluateActivity maintarget) {
            this.activityRef = new WeakReference<>(maintarget);
        }

        @Override public void proceed() {
            EvaluateActivity target = this.activityRef.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSIONS, 5);
            }
        }

        @Override public void cancel() {
            EvaluateActivity target = this.activityRef.get();
            if (target != null) {
                target.onStoragePermissionDenied();
            }
        }
    }
}

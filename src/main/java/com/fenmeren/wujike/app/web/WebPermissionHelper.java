/*
 * Gates the recorder of ActivitiesRecordTransitionActivity behind four runtime permissions:
 * storage write, storage read, camera and microphone. requestRecordPermissions starts the recorder
 * at once when all four are held; otherwise it asks the system with request code 0.
 * handlePermissionResult must then be given that result, and it chooses between startRecorder,
 * onNeverAskAgain and onPermissionDenied.
 */
package com.fenmeren.wujike.app.web;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WebPermissionHelper {

    private static final  String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };




    static void requestRecordPermissions(ActivitiesRecordTransitionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.startRecorder();
        } else {
            // Request code 0 here must match the only case handled in handlePermissionResult, or
            // the answer is dropped by its default branch.
            ActivityCompat.requestPermissions(target, PERMISSIONS, 0);
        }
    }


    static void handlePermissionResult(ActivitiesRecordTransitionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // The recorder starts only when every entry in grantResults is granted, so a
                // single refusal falls through to the two denial branches.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startRecorder();
                    break;
                }
                // no rationale to show means the user chose "never ask again"
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onNeverAskAgain();
                    break;
                }
                target.onPermissionDenied();
                break;
            default:
                break;
        }
    }
}

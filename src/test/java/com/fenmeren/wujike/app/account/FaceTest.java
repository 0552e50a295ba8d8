package com.fenmeren.wujike.app.account;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.FaceRecognitionActivity;
import com.fenmeren.wujike.app.account.activity.FaceRecognitionEntranceActivity;
import com.fenmeren.wujike.app.account.activity.FaceRecognitionPrepareActivity;
import com.fenmeren.wujike.app.account.activity.FaceRecognitionRelieveActivity;
import com.fenmeren.wujike.common.view.face.CameraScanner;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: enrolling my face for studio check-in and removing it. */
@RunWith(RobolectricTestRunner.class)
public class FaceTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The device's front camera: a photo of the given size (Robolectric's camera takes empty pictures). */
    @Implements(Camera.class)
    public static class FrontCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream photo = new ByteArrayOutputStream();
            Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
            jpeg.onPictureTaken(photo.toByteArray(), null);
        }
    }

    @Test
    @Config(shadows = FrontCamera.class)
    public void enrolAndRemoveFace() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);

        FaceRecognitionEntranceActivity entrance = Jobs.open(FaceRecognitionEntranceActivity.class, new Intent());
        Jobs.click(entrance.findViewById(R.id.btn_binding_face));
        FaceRecognitionPrepareActivity prepare = Jobs.open(FaceRecognitionPrepareActivity.class, Jobs.nextStarted());
        Jobs.click(prepare.findViewById(R.id.btn_start_recognition));
        FaceRecognitionActivity camera = Jobs.open(FaceRecognitionActivity.class, Jobs.nextStarted());
        // the device shows the preview surface
        SurfaceView surface = ((CameraScanner) camera.findViewById(R.id.camera_mysurfaceview)).getSurfaceView();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Jobs.click(camera.findViewById(R.id.btn_start_recognition));
        Jobs.idle();

        JsonObject user = server.server().row("users", 1);
        assertTrue(user.get("user_face_is_enabled").getAsBoolean());
        assertTrue(AccountHelper.getUser().isUserFaceIsEnabled());
        Intent relieveIntent = Jobs.nextStarted();
        assertEquals(FaceRecognitionRelieveActivity.class.getName(), relieveIntent.getComponent().getClassName());

        FaceRecognitionRelieveActivity relieve = Jobs.open(FaceRecognitionRelieveActivity.class, relieveIntent);
        Jobs.click(relieve.findViewById(R.id.btn_relieve_recognition));
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok,
                relieve.getString(R.string.vsui_config_ok), View.FIND_VIEWS_WITH_TEXT);
        Jobs.click(ok.get(ok.size() - 1)); // the button after the question

        assertFalse(server.server().row("users", 1).get("user_face_is_enabled").getAsBoolean());
        assertFalse(AccountHelper.getUser().isUserFaceIsEnabled());
        assertTrue(relieve.isFinishing());
    }
}

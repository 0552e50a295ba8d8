/*
 * Lets the signed-in user register a face photo. A camera preview runs on the scanner's surface,
 * and the button takes one picture, which is rotated, mirrored, scaled and cropped on a background
 * thread, then sent as Base64 to the face-input API. The readyToDetect flag lets only one capture
 * run at a time, and a failed capture or the failure dialog resets it. On success the cached user
 * is updated and a follow-up screen opens; an OK result from that screen is passed back to this
 * screen's caller before it closes.
 */
package com.fenmeren.wujike.app.account.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.FaceRecognitionBean;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.face.CameraScanner;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FaceRecognitionActivity extends BaseToolbarActivity {

    @BindView(R.id.camera_mysurfaceview)
    CameraScanner cameraScanner;
    @BindView(R.id.btn_start_recognition)
    AppCompatButton btnStartRecognition;
    @BindView(R.id.tv_toast)
    TextView tvToast;

    /**
     * Set only by openCamera and cleared by releaseCamera, so it is null before the surface
     * exists, after the surface is destroyed, or when opening threw.
     */
    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Holds the rotated full-size capture; the cropped copy is made from it in the map step.
     */
    private Bitmap bitmap;
    /**
     * Cleared in onDestroy so that a late upload failure only shows a toast and does not open a
     * dialog on a destroyed screen.
     */
    private boolean isActive = true;


    private boolean readyToDetect = true;


    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_config_value_empty;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_face_recognition_layout;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initListener() {
        super.initListener();

        // The surface callback is registered before the button listener, and the camera is opened
        // when the surface is created, not here.
        initSurface();

        btnStartRecognition.setOnClickListener(v -> {
            // Blocks a second capture while one is running. It is reset by the failure dialog's
            // button or a failed capture, so after a success it stays false.
            if (!readyToDetect) {
                ToastUtils.normal("正在检测请稍后").show();
                return;
            }
            // The camera stays null until surfaceCreated opens it, so a tap before then, or after
            // an open that threw, does nothing.
            if (null == camera) {
                return;
            }

            // Set before takePicture so that a second tap during the asynchronous capture is
            // refused by the check above.
            readyToDetect = false;
            cameraScanner.stopScan();
            //Showing the text
            tvToast.setVisibility(View.VISIBLE);
            // Take the photo with a callback when the photo is ready
            camera.takePicture(null, null,
                    new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(final byte[] data, Camera camera) {
                            // Replaces the VM policy with one built from an empty builder, which
                            // turns on no checks, before the image work starts.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                            }
                            // Because of subscribeOn(io), the emit and the map run on a background
                            // thread, and the observeOn before doOnNext moves the upload to the
                            // main thread. Any exception from decoding or cropping skips the
                            // upload and reaches the error handler below.
                            Observable.create((ObservableOnSubscribe<byte[]>) emitter -> emitter.onNext(data))
                                    .map(bs -> {
                                        if (null != bs) {
                                            // With the three-argument takePicture the data is
                                            // JPEG; rotateBitmap turns it 270 degrees and mirrors
                                            // it left to right.
                                            FaceRecognitionActivity.this.bitmap = rotateBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), 270, true);
                                        }
                                        // Scales to 560x800, then cuts a 380x380 square starting
                                        // at (88, 70), so the crop spans x 88 to 467 and y 70 to
                                        // 449, inside the scaled image.
                                        if (null != bitmap) {
                                            //切图
                                            return Bitmap.createBitmap(Bitmap.createScaledBitmap(bitmap, 560, 800, true), 88, 70, 380, 380);
                                        }
                                        return bitmap;
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(b -> {
                                        if (null != b) {
                                            uploadFace(b);
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(m -> {
                                    }, throwable -> {
                                        // Restores what the click handler changed: the preview is
                                        // restarted, the flag is reset, scanning resumes and the
                                        // hint is hidden, so another capture can be tried.
                                        ToastUtils.normal("图片拍摄失败，请重新上传").show();
                                        // The camera may have been released by surfaceDestroyed
                                        // while the image was being processed.
                                        if (null != FaceRecognitionActivity.this.camera) {
                                            FaceRecognitionActivity.this.camera.startPreview();
                                        }
                                        readyToDetect = true;
                                        cameraScanner.startScan();
                                        tvToast.setVisibility(View.GONE);
                                    });

                        }
                    });

        });
    }

    /**
     * Ties the camera's lifetime to the scanner's surface: the camera is opened and the preview
     * started on create, and the camera is released on destroy.
     */
    private void initSurface() {
        surfaceView = cameraScanner.getSurfaceView();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {


            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The camera is opened first because setPreviewDisplay and startPreview need it;
                // any failure is printed and swallowed, and the preview stays off.
                try {
                    openCamera();
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                } catch (IOException | RuntimeException ioe) {
                    ioe.printStackTrace();
                }
                FaceRecognitionActivity.this.surfaceHolder = surfaceHolder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                FaceRecognitionActivity.this.surfaceHolder = surfaceHolder;

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Because the camera is released here, a later surfaceCreated opens it again from
                // scratch.
                releaseCamera();
            }
        });
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void openCamera() {
        // Opens the camera with id 1, asks for a 30 fps preview, and turns the preview display 90
        // degrees clockwise.
        camera = Camera.open(1);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFrameRate(30);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    /**
     * Rotates by angle and, when x is true, flips horizontally after the rotation. The source is
     * recycled whenever a new bitmap is returned, so callers must not use origin afterwards.
     */
    private Bitmap rotateBitmap(Bitmap origin, int angle, boolean x) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (x) {
            matrix.postScale(-1, 1);
        }

        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        if (newBM == null) {
            newBM = origin;
        }

        if (origin != newBM) {
            origin.recycle();
        }

        return newBM;
    }

    /**
     * Clears the preview callback and stops the preview before release, and lock() re-locks the
     * camera first. Any error is printed and ignored, and camera is set to null only when release
     * succeeded.
     */
    private void releaseCamera() {
        try {
            if (null != camera) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * PNG is lossless, so the quality value of 100 has no effect; Base64.DEFAULT adds line breaks
     * to the output.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Sends the user id, the token and the Base64 image; the two callbacks decide what happens
     * next.
     */
    private void uploadFace(Bitmap bitmap) {
        UserApi.userInputFace(AccountHelper.getUserId(), AccountHelper.getToken(), bitmapToBase64(bitmap), new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The server's response text is shown as a toast and, if the screen is still
                // alive, in a dialog whose button re-enables capture.
                ToastUtils.normal(responseString).show();
                if (!isActive) {
                    return;
                }
                showDialog(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The body is read as a Result wrapping a FaceRecognitionBean; the returned photo
                // is stored on the cached user, which is then marked as face-enabled.
                Result<FaceRecognitionBean> result = AppOperator.getGson().fromJson(
                        responseString, new TypeToken<Result<FaceRecognitionBean>>() {

                        }.getType());
                String userFacePhoto = result.getResult().getUser_face_photo();
                AccountHelper.getUser().setUserFacePhoto(result.getResult().getUser_face_photo());
                AccountHelper.getUser().setUserFaceIsEnabled(true);
                ToastUtils.normal("成功").show();
                // onActivityResult matches request code 1001.
                FaceRecognitionRelieveActivity.startForResult(FaceRecognitionActivity.this, 1001);
            }
        });
    }

    /**
     * The single button restarts the preview and the scanning and re-enables the capture button,
     * which undoes what the click handler did.
     */
    private void showDialog(String message) {
        MaterialDialog.Builder builder = DialogFactory.createTextBuilder(this, message, "知道啦", false, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                camera.startPreview();
                readyToDetect = true;
                cameraScanner.startScan();
                tvToast.setVisibility(View.GONE);
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001, from the screen opened after the upload, is passed
        // up to this screen's caller before it closes; any other result leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    /**
     * 启动
     */
    public static void start(Activity activity, int requestCode) {
        // The caller chooses the request code and gets RESULT_OK back only after the follow-up
        // screen succeeds.
        activity.startActivityForResult(new Intent(activity, FaceRecognitionActivity.class), requestCode);
    }
}

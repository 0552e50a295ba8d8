/*
 * Runs a QR scanner screen that reads a code from the live camera preview or from a picked gallery
 * image, then acts on the decoded text. Both sources feed handleScanResult. It either
 * base64-decodes a user id from a result containing a fixed host substring, or parses the text as
 * CaptureInfo JSON and switches on its type to sign in, check in to a course, open an invite or
 * open a web page. Camera decoding is armed one scan at a time with decodeSingle and re-armed
 * after a check-in dialog closes. Permissions go through PermissionsDispatcher, and signIn is
 * wrapped by an AspectJ network-check advice.
 */
package com.fenmeren.wujike.app.account.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.gyf.immersionbar.ImmersionBar;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.CaptureInfo;
import com.fenmeren.wujike.api.result.user.CheckInCourseBean;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkAspect;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.common.base.toolbar.VsNavigationToolBar;
import com.fenmeren.wujike.common.utils.code.EncodeUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ScreenUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.feature.zxing.CaptureManager;
import com.fenmeren.wujike.feature.zxing.barcode.BarcodeCallback;
import com.fenmeren.wujike.feature.zxing.barcode.BarcodeResult;
import com.fenmeren.wujike.feature.zxing.decoder.DecoderFactory;
import com.fenmeren.wujike.feature.zxing.qrcode.QrCodeEncoder;
import com.fenmeren.wujike.feature.zxing.view.DecoratedBarcodeView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cz.msebera.android.httpclient.Header;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes PermissionsDispatcher generate CaptureActivityPermissions. That class
 * routes grant, denial and never-ask-again outcomes to the annotated methods below.
 */
@RuntimePermissions
public class CaptureActivity extends AppCompatActivity {

    /**
     * Created in onCreate with decode-on-start turned off, so scanning starts only when
     * decodeSingle is called. Each scan callback uses it to pause decoding.
     */
    private CaptureManager captureManager;

    /**
     * Scanner view: restricted to QR codes in onCreate, paused and resumed with the lifecycle and
     * the check-in dialog.
     */
    private DecoratedBarcodeView barcodeView;

    /**
     * Course filter read from the "class_id" extra. A value of 0, which is also the default when
     * the extra is missing, means any course QR code is accepted in the type-1 case.
     */
    private int classId;

    /**
     * Starts the scanner for a result with request code 23333. A successful sign-in sets RESULT_OK
     * with the extra CAPTURE_SUCCESS = 1, which the caller receives in onActivityResult.
     */
    public static void start(Activity activity, int classId) {
        Intent mIntent = new Intent((activity), CaptureActivity.class);
        mIntent.putExtra("class_id", classId);
        activity.startActivityForResult(mIntent, 23333);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any scan can fire, because handleCaptureInfo compares scanned ids against
        // it.
        classId = getIntent().getIntExtra("class_id", 0);
        ScreenUtils.setPortrait(this);
        ScreenUtils.adaptScreen4VerticalSlide(this, 380);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.BLACK)
                .init();
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_capture);

        VsNavigationToolBar barLayout = (VsNavigationToolBar) findViewById(R.id.activity_toolbar);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);

        barLayout.setMenuLeftIcon(R.string.iconfont_back)
                .setNavTitle("扫一扫")
                .setRightText("相册").showRightText()
                .setMenuRightTextColor(R.color.vsui_config_color_white)
                .setLeftIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setMenuRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for storage permission before opening the gallery picker. The
                        // actual picker launch happens in pickImage once access is granted.
                        CaptureActivityPermissions.requestStoragePermission(CaptureActivity.this);
                    }
                });
        barLayout.getMenuRightText().setEnabled(true);

        captureManager = new CaptureManager(this);
        // Automatic decoding is off. Decoding is driven only by the decodeSingle registrations
        // here and in showCheckInResult.
        captureManager.setDecodeOnStart(false);

        final List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.QR_CODE);
        // Limiting the decoder to QR_CODE keeps other barcode formats from producing results that
        // handleScanResult would then try to parse.
        barcodeView.getBarcodeView().setDecoderFactory(new DecoderFactory(formats));
        // decodeSingle delivers one result and then stops. Every later scan needs a fresh
        // registration, as the dialog button in showCheckInResult does.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void onBarcodeResult(BarcodeResult result) {
                captureManager.pauseDecoding();
                // Any exception from parsing or routing lands here. Examples are bad base64, a
                // non-numeric id, JSON that fails to parse, or a null CaptureInfo from empty text.
                // The user gets an "unrecognised" toast and the screen closes.
                try {
                    handleScanResult(result.getText());
                } catch (Exception e) {
                    ToastUtils.normal("二维码未识别").show();
                    finish();
                }
            }
        });
        // Requested last, after the view and decoder are set up. The preview itself only resumes
        // in onResume once camera permission is granted.
        CaptureActivityPermissions.requestCameraAndStoragePermission(this);
    }

    /**
     * Precondition: resultScan is non-null. Failures surface as exceptions that both callers
     * catch.
     */
    private void handleScanResult(String resultScan) {
        // 进入个人信息页
        if (resultScan.contains("demoapp.example")) {
            // Takes everything after "userId=" (7 characters long) as the encoded id. For
            // "...?userId=MTIz" the id is "MTIz", which decodes to "123" and parses to 123.
            // Anything after the id, such as another query parameter, becomes part of the decoded
            // string.
            String encodeId = resultScan.substring(resultScan.indexOf("userId=") + 7);
            UserPageActivity.start(this, Integer.parseInt(new String(EncodeUtils.base64Decode(encodeId))), 0);
            finish();
        } else {
            // Gson returns null for empty input. handleCaptureInfo would then throw on getType,
            // and the caller's catch handles that.
            CaptureInfo captureInfo = AppOperator.getGson().fromJson(resultScan, new TypeToken<CaptureInfo>() {
            }.getType());
            handleCaptureInfo(captureInfo);
        }
    }

    /**
     * Dispatches on the scanned type. Most branches need a logged-in user and open the login
     * screen otherwise. The default branch only shows a toast and leaves the scanner open.
     */
    private void handleCaptureInfo(CaptureInfo captureInfo) {
        switch (captureInfo.getType()) {
            case 0:
                // Type 0 signs in to a class through the network-checked signIn path.
                if (AccountHelper.isLogin()) {
                    signIn(captureInfo);
                } else {
                    finish();
                    LoginActivity.start(this);
                }
                break;
            case 1:
                if (AccountHelper.isLogin()) {
                    // With a filter of 12 and a scanned id of 15, the mismatch toast appears and
                    // the screen closes. With a filter of 0, or matching ids, the check-in request
                    // is sent.
                    if (classId == 0 || captureInfo.getId() == classId) {
                        checkInCourse(captureInfo);
                    } else {
                        ToastUtils.normal("该二维码与您选择课程不符").show();
                        finish();
                    }
                } else {
                    // Unlike the other branches, this login path does not finish the scanner.
                    LoginActivity.start(this);
                }
                break;
            case 3:
                finish();
                if (AccountHelper.isLogin()) {
                    InviteActivity.start(this, captureInfo);
                } else {
                    LoginActivity.start(this);
                }
                break;
            case 5:
                finish();
                if (AccountHelper.isLogin()) {
                    // Opens the web screen with a fixed detail kind of 10, the scanned id and two
                    // empty strings.
                    WebActivity.startWithDetails(this, 10, captureInfo.getId(), "", "");
                } else {
                    LoginActivity.start(this);
                }
                break;
            default:
                ToastUtils.normal("该功能已弃用").show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 23 matches the forResult(23) call in pickImage. Only a confirmed pick is
        // handled.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // Uses only the first picked path, since pickImage allows a single selection.
            String pickPath = Matisse.obtainPathResult(data).get(0);
            ((RequestBuilder) Glide.with(this)
                    .asBitmap()
                    .load(pickPath))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself. No toast is
                            // shown for an image that fails to load.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Decodes the loaded bitmap through the QR helper. A failure shows a
                            // toast but keeps the scanner open, while a success follows the same
                            // routing as a camera scan.
                            QrCodeEncoder.decode(resource, new QrCodeEncoder.DecodeCallback() {
                                @Override
                                public void onDecoded(final Bitmap scaleBitmap, final String text) {
                                    // Switches to the UI thread before routing, because routing
                                    // shows toasts, starts activities and may finish this one.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                handleScanResult(text);
                                            } catch (Exception e) {
                                                ToastUtils.normal("二维码未识别").show();
                                                finish();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onDecodeFailed() {
                                    ToastUtils.normal("二维码未识别").show();
                                }
                            });
                            // Returning false tells Glide the resource was not consumed here. The
                            // decode above has already been started.
                            return false;
                        }
                    }).submit();
        }
    }

    /**
     * Sends the check-in request with the current user's id and token plus the order number, user
     * id and class id from the scanned code.
     */
    private void checkInCourse(CaptureInfo captureInfo) {
        UserApi.checkInCourseCode(AccountHelper.getUserId(), AccountHelper.getToken(),
                captureInfo.getOrderNo(), captureInfo.getUserId(), captureInfo.getClassId(),
                new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Builds a Result from the HTTP status and body so failures reuse the
                        // dialog's error layout. The dialog shows this body as its message.
                        Result<CheckInCourseBean> result = new Result<>();
                        result.setCode(statusCode);
                        result.setMsg(responseString);
                        showCheckInResult(result);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Result<CheckInCourseBean> result = AppOperator.getGson().fromJson(responseString,
                                new TypeToken<Result<CheckInCourseBean>>() {
                                }.getType());
                        // Only a successful result with a non-null payload opens the dialog. Any
                        // other parsed response shows nothing and leaves decoding paused.
                        if (result.isSuccess() && result.getResult() != null) {
                            showCheckInResult(result);
                        }
                    }
                });
    }


    /**
     * Shows a non-cancellable result dialog over the paused preview. The only way out is the OK
     * button, which restarts scanning.
     */
    private void showCheckInResult(Result<CheckInCourseBean> result) {
        // Pausing the preview keeps the camera idle while the dialog covers it.
        barcodeView.pause();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reservation_tip, null);
        AppCompatDialog dialog = new AppCompatDialog(this, R.style.Corners_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        ConstraintLayout clUserInfo = view.findViewById(R.id.cl_user_info);
        AppCompatTextView tvTitle = view.findViewById(R.id.tv_title);
        final IconFontTextView tvTitleIcon = view.findViewById(R.id.tv_title_icon);
        AppCompatTextView tvTitleTip = view.findViewById(R.id.tv_title_tip);
        AppCompatTextView className = view.findViewById(R.id.class_name);
        AppCompatTextView classDate = view.findViewById(R.id.class_date);
        AppCompatTextView classRoom = view.findViewById(R.id.class_room);
        AppCompatTextView classTeacher = view.findViewById(R.id.class_teacher);
        final AppCompatTextView classState = view.findViewById(R.id.class_state);
        AppCompatButton btnOk = view.findViewById(R.id.dialog_ok);

        // On success the course details are shown. A payload status of 1 means verified. Any other
        // status is shown as expired, with the reason from getResaon.
        if (result.getCode() == Result.SUCCESS) {
            clUserInfo.setVisibility(View.VISIBLE);
            if (result.getResult().getStatus() == 1) {
                tvTitle.setText("已验证成功");
                tvTitleIcon.setText(R.string.iconfont_order_complete);
                tvTitleIcon.setTextColor(getResources().getColor(R.color.order_success));
                tvTitleTip.setText("可以登录DEMOAPP后台查看记录");
                classState.setVisibility(View.GONE);
            } else {
                tvTitle.setText("已失效");
                tvTitleIcon.setText(R.string.iconfont_order_cancel);
                tvTitleIcon.setTextColor(getResources().getColor(R.color.order_cancel));
                tvTitleTip.setVisibility(View.GONE);
                classState.setVisibility(View.VISIBLE);
                classState.setText("原       因：" + result.getResult().getResaon());
            }
            className.setText("课程名称：" + result.getResult().getCourse().getName());
            // Shows the start as a full date and time and the end as a time only, joined by " - ".
            classDate.setText(TimeUtils.atFormatYMDHM(result.getResult().getCourse().getStart_time()) + " - " + TimeUtils.atFormatHMata(result.getResult().getCourse().getEnd_time()));
            classRoom.setText("教       室：" + result.getResult().getCourse().getRoom_name());
            classTeacher.setText("老       师：" + result.getResult().getCourse().getTeacher_name());
        } else {
            tvTitleIcon.setVisibility(View.GONE);
            clUserInfo.setVisibility(View.GONE);
            tvTitle.setText("扫描失败");
            tvTitleTip.setText(result.getMsg());
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                barcodeView.resume();
                // Re-arms a single decode, because the earlier decodeSingle registration fired
                // once and is spent.
                barcodeView.decodeSingle(new BarcodeCallback() {
                    @Override
                    public void onBarcodeResult(BarcodeResult result) {
                        captureManager.pauseDecoding();
                        try {
                            handleScanResult(result.getText());
                        } catch (Exception e) {
                            ToastUtils.normal("二维码未识别").show();
                            finish();
                        }
                    }
                });
            }
        });
    }

    // AspectJ static join point for the @NetworkCheck advice woven around signIn
    private static JoinPoint.StaticPart signInJoinPoint;

    static {
        // Builds the static join point once per class load, before any instance can call signIn.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CaptureActivity.java", CaptureActivity.class);
        // Describes signIn's execution signature so the advice can receive a full join point. The
        // numeric arguments pass through to the AspectJ factory unchanged.
        signInJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "signIn", "com.fenmeren.wujike.app.account.activity.CaptureActivity", "com.fenmeren.wujike.api.result.user.CaptureInfo", "captureInfo", "", "void"), 357);
    }


    /**
     * Entering signIn builds a join point and hands control to the network-check wrapper. The
     * request itself is sent from doSignIn.
     */
    @NetworkCheck
    private void signIn(CaptureInfo captureInfo) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(signInJoinPoint, this, this, captureInfo);
        signInWithNetworkCheck(this, captureInfo, proceedingJoinPoint, NetworkAspect.getInstance(), (ProceedingJoinPoint) proceedingJoinPoint);
    }

    /**
     * Runs the network check: with no connection it shows a network error toast and sends no
     * request. The scanner stays open with decoding paused.
     */
    private static final void signInWithNetworkCheck(CaptureActivity captureActivity, CaptureInfo captureInfo, JoinPoint joinPoint, NetworkAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else {
            doSignIn(captureActivity, captureInfo, proceedingJoinPoint);
        }
    }

    /**
     * Sends the sign-in request. The teacher id is sent only when the logged-in user is that
     * teacher. For example, user 42 with teacherId 42 sends 42, and user 42 with teacherId 7 sends
     * 0.
     */
    private static final void doSignIn(CaptureActivity captureActivity, CaptureInfo captureInfo, JoinPoint joinPoint) {
        UserApi.userSignIn(AccountHelper.getToken(), AccountHelper.getUserId(),
                AccountHelper.getUserId() == captureInfo.getTeacherId() ? captureInfo.getTeacherId() : 0,
                captureInfo.getId(), captureInfo.getTimestamp(), new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result<Object> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<Object>>() {
                            }.getType());
                            // On success the activity result is set before the dialog appears, so
                            // the caller gets RESULT_OK when the dialog's button finishes the
                            // screen.
                            if (result.isSuccess()) {
                                Intent intent = new Intent();
                                intent.putExtra("CAPTURE_SUCCESS", 1);
                                captureActivity.setResult(RESULT_OK, intent);
                                captureActivity.showSignSuccess();
                            } else {
                                // A parsed but unsuccessful response shows the server message and
                                // closes the scanner.
                                ToastUtils.normal(result.getMsg()).show();
                                captureActivity.finish();
                            }
                        } catch (Exception e) {
                            // A body that fails to parse is logged, a service error message is
                            // shown and the activity closes.
                            e.printStackTrace();
                            ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                            captureActivity.finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Transport failures show a generic service error and leave the scanner
                        // open, with decoding already paused.
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }
                });
    }

    /**
     * The success dialog is built non-cancellable through DialogFactory. Its button is the only
     * path that closes the screen after a successful sign-in.
     */
    final void showSignSuccess() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_sign_success, null);
        AppCompatButton btnOk = (AppCompatButton) view.findViewById(R.id.btn_dialog_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DialogFactory.createViewBuilder(CaptureActivity.this, view, false)
                .build().show();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in this activity, including dimensions in inflated dialogs and
        // colors, goes through this width-adapted Resources object.
        return ScreenUtils.adaptWidth(super.getResources(), 750);
    }

    /**
     * Target of the combined camera and storage request made in onCreate. A grant needs no action
     * here, and a denial or never-ask-again answer leads to the permission tip.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void prepareCamera() {

    }

    // Pick a single JPEG or PNG image from the gallery
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void pickImage() {
        // Only JPEG and PNG are offered, with a single selection. onActivityResult therefore reads
        // just index 0.
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        Matisse.from(this)
                .choose(mimeTypes)
                .originalEnable(false)
                .capture(true)
                .maxSelectable(1)
                .theme(R.style.Matisse_SIX)
                .showSingleMediaType(false)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .autoHideToolbarOnSingleTap(true)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(23);
    }

    /**
     * Bound to the camera-and-storage request, so these handlers fire for that request's outcome.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void handleNeverAskAgain() {
        // A never-ask-again answer to the camera request shows the same camera permission tip as a
        // denial.
        showPermissionTip();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void handlePermissionDenied() {
        showPermissionTip();
    }

    /**
     * Opens a permission dialog with the camera tip text, whichever outcome triggered it.
     */
    private void showPermissionTip() {
        DialogFactory.openPermissionDialog(CaptureActivity.this, R.string.vsui_dialog_permissions_tip_camera);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the generated helper. Without this, no annotated grant or denial
        // handler would run.
        CaptureActivityPermissions.onRequestPermissionsResult(CaptureActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the permission first, so the preview is not resumed while camera access is
        // missing or still being requested.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview whenever the activity leaves the foreground, for example while the
        // gallery picker or login screen is open.
        barcodeView.pause();
    }
}

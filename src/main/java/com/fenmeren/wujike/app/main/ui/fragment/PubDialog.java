/*
 * A bottom dialog offering three ways to publish: images with text, a recorded video, or plain
 * text. The constructor inflates the layout and routes clicks on each option and on the close
 * button to onClick, which starts the chosen flow and then dismisses. Each show replays a
 * staggered slide-up of the content's children. Image picking casts the stored context to an
 * Activity and delivers its result to that activity's result callback under PubImageActivity's
 * request code.
 */
package com.fenmeren.wujike.app.main.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.pub.PubImageActivity;
import com.fenmeren.wujike.app.pub.PubTextActivity;
import com.fenmeren.wujike.app.view.BackEvaluator;
import com.fenmeren.wujike.feature.share.view.BottomDialog;
import com.fenmeren.wujike.recorder.RecorderConfig;
import com.fenmeren.wujike.recorder.ui.VideoRecorderActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PubDialog extends BottomDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Kept because pickImages needs the Activity that created the dialog to receive the picker
     * result.
     */
    private Context context;
    private ConstraintLayout dialogContent;

    PubDialog(Context context) {
        super(context, true);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, then attached by setContentView.
        View view = getLayoutInflater().inflate(R.layout.dialog_pub, null);
        dialogContent = view.findViewById(R.id.dialog_content);

        view.findViewById(R.id.ll_pub_image_text).setOnClickListener(this);
        view.findViewById(R.id.ll_pub_video).setOnClickListener(this);
        view.findViewById(R.id.ll_pub_text).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        // Run after showing so the entrance plays every time the dialog appears, not only at
        // construction.
        startAnimations(dialogContent);
    }

    // Slides the children (except the close button) in one after another, 150 ms apart
    private void startAnimations(ViewGroup group) {
        // The delay uses the child's index, which also counts the skipped close button, so the
        // child at index 3 starts at 450 ms whatever comes before it.
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (child.getId() == R.id.iv_close) {
                continue;
            }
            // Hidden first so the child does not flash at its final spot before its timer fires.
            child.setVisibility(View.INVISIBLE);
            // The timer runs off the main thread and delivers on the main thread, because
            // visibility and animation changes must happen there.
            Flowable.timer(i * 150, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            child.setVisibility(View.VISIBLE);
                            // Moves the child from 600 pixels below its laid-out position up to it
                            // over 500 ms, with BackEvaluator shaping the motion.
                            ObjectAnimator anim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                            anim.setDuration(500);
                            BackEvaluator backEvaluator = new BackEvaluator();
                            backEvaluator.setFraction(150);
                            anim.setEvaluator(backEvaluator);
                            anim.start();
                        }
                    });
        }
    }

    @Override
    public void onDismiss(DialogInterface v) {

    }

    @Override
    public void onClick(View v) {
        // The close button and any other id reach no case, so they only dismiss; every click
        // dismisses the dialog.
        int id = v.getId();
        switch (id) {
            case R.id.ll_pub_image_text:
                pickImages();
                break;
            case R.id.ll_pub_video:
                recordVideo();
                break;
            case R.id.ll_pub_text:
                pubText();
                break;
        }
        dismiss();
    }

    private void recordVideo() {
        // Duration limits are in milliseconds: 90000 ms is 90 seconds and 3000 ms is 3 seconds;
        // quality, codec and crop mode come from the shared RecorderConfig so they match the
        // recorder's own settings.
        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                //视频输出分辨率
                .setResolutionMode(2)
                //视频输出比例
                .setRatioMode(2)
                //录制模式
                .setRecordMode(0)
                //美颜等级
                .setBeautyLevel(80)
                //是否开启美颜
                .setBeautyStatus(false)
                //初始化摄像头
                .setCameraType(CameraType.FRONT)
                //闪光灯模式
                .setFlashType(FlashType.OFF)
                //是否需要裁剪
                .setNeedClip(true)
                //最大时长90秒
                .setMaxDuration(90000)
                //最小时长3秒
                .setMinDuration(3000)
                //视频质量
                .setVideoQuality(RecorderConfig.quality)
                //视频关键帧
                .setGop(5)
                //设置码率
                .setVideoBitrate(0)
                //编码方式
                .setVideoCodec(RecorderConfig.codecs)
                //最小裁剪时长
                .setMinCropDuration(3000)
                //录制帧率
                .setFrameRate(25)
                //裁剪模式
                .setCropMode(RecorderConfig.displayMode)
                .build();

        VideoRecorderActivity.start(getContext(), recordParam, null, null);
    }

    private void pickImages() {
        // Only JPEG and PNG are offered, and showSingleMediaType keeps videos out of the grid.
        Set<MimeType> selectSet = new HashSet<>();
        selectSet.add(MimeType.JPEG);
        selectSet.add(MimeType.PNG);

        // Throws ClassCastException if the dialog was built with a non-Activity context. Up to 9
        // images can be picked; capture(true) adds a camera entry whose photo file is shared
        // through the given file provider authority.
        Matisse.from((Activity) context)
                .choose(selectSet)
                .showSingleMediaType(true)
                .capture(true)
                .autoHideToolbarOnSingleTap(true)
                .captureStrategy(new CaptureStrategy(false, "com.fenmeren.wujike.provider"))
                .maxSelectable(9)
                .theme(R.style.Matisse_SIX)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(PubImageActivity.pickImageRequestCode);
    }

    private void pubText() {
        // Opens the text editor directly; no permission or result is involved.
        PubTextActivity.start(getContext());
    }
}

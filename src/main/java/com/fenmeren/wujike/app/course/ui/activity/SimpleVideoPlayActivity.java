/*
 * Plays one video from a path and loops it until the user closes the screen. start packs the path
 * into an intent extra, and initData reads it back, begins playback and wires three listeners. On
 * completion the video restarts, the close control stops playback and finishes the activity, and
 * an error stops playback and shows a toast.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.base.BaseActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class SimpleVideoPlayActivity extends BaseActivity {
    @BindView(R.id.video_view)
    VideoView              videoView;
    @BindView(R.id.iv_close_video)
    IconFontTextView       ivCloseVideo;
    private   String videoPath;

    public static void start(Activity activity, String videoPath) {
        Intent intent = new Intent();
        intent.setClass(activity, SimpleVideoPlayActivity.class);
        // The key must match the one read in initData.
        intent.putExtra("VIDEO_PATH", videoPath);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_video_play_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        // getStringExtra returns null when the extra is absent.
        videoPath = getIntent().getStringExtra("VIDEO_PATH");
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop for as long as the screen is open.
                videoView.start();
            }
        });
        ivCloseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped only while it is still running, but finish is called either
                // way.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoView.stopPlayback();
                ToastUtils.normal("视频播放失败").show();
                // Returning true marks the error as handled, so VideoView does not also report
                // completion, which would restart the video through the listener above.
                return true;
            }
        });
    }
}

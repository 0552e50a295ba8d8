/*
 * Plays a video from a path passed in the "path" intent extra and ties its playback to the
 * activity lifecycle. initListener wires a ChouVideoPlayer to an OfflineVideoController and starts
 * playback. Pause, resume and destroy are passed on to the VideoPlayerManager singleton. The
 * controller's back callback releases the player and closes the screen.
 */
package com.fenmeren.wujike.app.video.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;

import com.pridania.android.mediaplayerlibrary.ChouVideoPlayer;
import com.pridania.android.mediaplayerlibrary.VideoPlayerManager;
import com.pridania.android.mediaplayerlibrary.controller.OfflineVideoController;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.base.BaseActivity;

public class OfflineeVideoPlayerActivity extends BaseActivity implements OfflineVideoController.OnOfflineListener {
    @BindView(R.id.office_player)
    ChouVideoPlayer offlineVideo;
    private VideoPlayerManager player;
    private String videoPath;

    /**
     * Puts the path under "path", the key that isValidBundle reads back.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, OfflineeVideoPlayerActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected boolean isValidBundle(Bundle bundle) {
        // Stores the extra in a field so initListener can hand it to the controller.
        videoPath = getIntent().getStringExtra("path");
        return super.isValidBundle(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_player;
    }

    @Override
    protected void initListener() {
        super.initListener();
        player = VideoPlayerManager.getInstance();
        offlineVideo.setControlsVisible(true);

        OfflineVideoController offlineVideoController = new OfflineVideoController(this);
        // Registering this activity lets the controller call onBack.
        offlineVideoController.setOnOfflinListener(this);
        offlineVideo.setController(offlineVideoController);
        // An empty path shows an error toast and closes the screen without starting playback.
        if (!videoPath.isEmpty()) {
            offlineVideoController.setPathUrl(videoPath);
            offlineVideo.start();
        } else {
            Toast.makeText(this, "视频有误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public void onBack() {
        // The player is released before finish, so playback stops as soon as back is pressed.
        player.release();
        finish();
    }
}

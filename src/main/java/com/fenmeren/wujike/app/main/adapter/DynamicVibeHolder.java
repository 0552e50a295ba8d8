/*
 * Holds one video item in a feed. It wires a ChouVideoPlayer to a FocusVideoController whose
 * playback callbacks come back to this holder, and keeps a start button and cover image over the
 * player. playVideo sets the path and, while nothing is playing, records it and resets the player
 * behind the cover. Tapping start then runs checkNetworkAndPlay. That plays at once on Wi-Fi,
 * plays on mobile data if the shared allowMobileNetwork flag is set, and otherwise asks in a
 * dialog first.
 */
package com.fenmeren.wujike.app.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridania.android.mediaplayerlibrary.ChouVideoPlayer;
import com.pridania.android.mediaplayerlibrary.controller.FocusVideoController;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

/**
 * Vibe视频item
 */

public class DynamicVibeHolder extends BaseViewHolder implements FocusVideoController.PlaybackListener {

    private ChouVideoPlayer videoPlayer;
    private FocusVideoController controller;
    /*** 当前播放地址*/
    private String pendingVideoPath = "";
    /*** 开始播放button*/
    private ImageView startView;
    /*** 占位*/
    private ImageView coverView;
    /*** 是否已经加载过视频*/
    private boolean videoLoaded;
    /**
     * Used both to build the controller and as the host context for the mobile-data dialog.
     */
    private Context context;

    public DynamicVibeHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        startView = (ImageView) itemView.findViewById(R.id.iv_start_vibe);
        coverView = (ImageView) itemView.findViewById(R.id.iv_video_bg_vibe);
        videoPlayer = (ChouVideoPlayer) itemView.findViewById(R.id.video_vibe);
        videoPlayer.setControlsVisible(false);
        controller = new FocusVideoController(this.context);
        videoPlayer.setController(controller);
        videoPlayer.setTextureViewScaleType(true);
        // Routes the controller's onPlay, onPause and onRetry callbacks to this holder, which
        // toggles the start and cover views in response.
        controller.setOnFollowListener(this);
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty path means playVideo has not recorded one yet, so taps on start do
                // nothing.
                if (pendingVideoPath != null && !pendingVideoPath.isEmpty()) {
                    checkNetworkAndPlay();
                }
            }
        });
    }

    //加载视频
    public void playVideo(int position, String path) {
        videoLoaded = true;
        videoPlayer.setVideoPath(path);
        // Only an idle player has its path recorded and is put back behind the cover through
        // showVideo.
        if (!videoPlayer.isPlaying()) {
            pendingVideoPath = path;
            showVideo();
        }
    }

    public void setVideoTitle(String title) {
        controller.setTitle(title);
    }

    public void setVideoType(int type) {
        if (videoPlayer != null) {
            videoPlayer.setVideoViewType(type);
        }
    }

    /**
     * 检查网络情况以处理不同逻辑
     */
    public void checkNetworkAndPlay() {
        // Hides the overlay first; the non-Wi-Fi branch shows it again until the user agrees to
        // use mobile data.
        startView.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            // allowMobileNetwork is a static flag shared by all players. Once the user confirms,
            // later plays on mobile data skip the dialog until a cancel sets the flag back to
            // false.
            if (!PlayerUtils.allowMobileNetwork) {
                startView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
                // OK sets the flag, hides the overlay and starts playback. Cancel only clears the
                // flag, leaving the start and cover views visible.
                DialogFactory.createOkCancelCallbacksBuilder(
                        context, R.string.vsui_dialog_network_tip, new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PlayerUtils.allowMobileNetwork = true;
                                startView.setVisibility(View.GONE);
                                coverView.setVisibility(View.GONE);
                                videoPlayer.start();
                            }
                        }, new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PlayerUtils.allowMobileNetwork = false;
                            }
                        }
                ).show();
            } else {
                startView.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
                videoPlayer.start();
            }
        } else {
            videoPlayer.start();
        }
    }

    private void showVideo() {
        startView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        // Releases any current playback so the cover and start button stand in for the player
        // until tapped.
        videoPlayer.release();
    }

    /**
     * Controller callback. It shows the start and cover views, as onRetry does, while onPause
     * hides them.
     */
    @Override
    public void onPlay() {
        startView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        startView.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
    }

    @Override
    public void onRetry() {
        startView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows one video by id. It plays the video, binds the author, counts, share, download, follow and
 * add-to-list controls, and lists more videos, each of which opens another copy of this screen.
 * The presenter is created in initStatusBar and stored by onResult. onResume asks it for the
 * detail, and its answers arrive through the VideoDetailView methods such as showVideoDetail,
 * showDanceList and the like and attention callbacks. canPlay, set by checkNetwork, gates each
 * playVideo call. Follow state travels over EventBus as AccountEvent constants, and a like change
 * or a delete is broadcast as ACCOUNT_IS_UPDATE_SHOW from onDestroy.
 */
package com.fenmeren.wujike.app.video.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridania.android.mediaplayerlibrary.ChouVideoPlayer;
import com.pridania.android.mediaplayerlibrary.VideoPlayerManager;
import com.pridania.android.mediaplayerlibrary.controller.VideoControllerView;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.DynamicApi;
import com.fenmeren.wujike.api.VideoApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.UserDanceListInfo;
import com.fenmeren.wujike.api.result.video.CommentOperatingResult;
import com.fenmeren.wujike.api.result.video.VideoDetailData;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.AppConstant;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.db.dao.DownloadTaskManager;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.dance.ui.fragment.AddDanceListFragment;
import com.fenmeren.wujike.app.video.activity.ReportActivity;
import com.fenmeren.wujike.app.video.adapter.DetailVideoListAdapter;
import com.fenmeren.wujike.app.video.detail.VideoDetailContract;
import com.fenmeren.wujike.app.video.detail.VideoDetailPresenterImpl;
import com.fenmeren.wujike.app.video.ui.fragment.CommentDialogFragment;
import com.fenmeren.wujike.common.base.BaseActivity;
import com.fenmeren.wujike.common.base.provider.ObjectProvider;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.feature.share.view.ShareDialog;
import com.fenmeren.wujike.filedownloader.FileDownloader;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class VideoDetailActivity extends BaseActivity implements VideoControllerView.VideoDetailListener, AddDanceListFragment.AddDanceListListener, VideoDetailContract.VideoDetailView, CommentDialogFragment.CommentCountListener, ShareDialog.ShareListener {

    /**
     * ButterKnife injects each view below by its resource id. The click listeners of the action
     * views are attached only in showVideoDetail, so those views ignore clicks until the detail
     * has loaded.
     */
    @BindView(R.id.video_detail)
    ChouVideoPlayer videoDetail;
    @BindView(R.id.iv_head_detail)
    CircleImageView ivHeadDetail;
    @BindView(R.id.iv_user_follow)
    ImageView ivUserFollow;
    @BindView(R.id.tv_name_detail)
    TextView tvNameDetail;
    @BindView(R.id.tv_dataortag_detail)
    TextView tvDataortagDetail;
    @BindView(R.id.iv_description_detail)
    IconFontTextView ivDescriptionDetail;
    @BindView(R.id.tv_description_detail)
    TextView tvDescriptionDetail;
    @BindView(R.id.iv_like_num_detail)
    IconFontTextView ivLikeNumDetail;
    @BindView(R.id.tv_like_num_detail)
    TextView tvLikeNumDetail;
    @BindView(R.id.iv_collect_detail)
    IconFontTextView ivCollectDetail;
    @BindView(R.id.rv_more_video_detail)
    RecyclerView rvMoreVideoDetail;
    @BindView(R.id.iv_join_detail)
    IconFontTextView ivJoinDetail;
    @BindView(R.id.iv_down_detail)
    IconFontTextView ivDownDetail;
    @BindView(R.id.iv_share_detail)
    IconFontTextView ivShareDetail;
    @BindView(R.id.iv_comment_num_detail)
    IconFontTextView ivCommentNumDetail;
    @BindView(R.id.tv_comment_num_detail)
    TextView tvCommentNumDetail;
    @BindView(R.id.ll_more_video_detail)
    LinearLayout llMoreVideoDetail;
    @BindView(R.id.ll_description_detail)
    LinearLayout llDescriptionDetail;
    @BindView(R.id.tv_video_play_sum)
    TextView tvVideoPlaySum;
    /**
     * Replaced on each detail load that has more videos; it stays null while no load has had any.
     */
    private DetailVideoListAdapter videoListAdapter;
    /**
     * Set only from a detail href that contains http, and read again by the OK button of the
     * mobile-network dialog.
     */
    private String videoUrl;
    private String videoTitle;
    /**
     * Parsed from video_type in showVideoDetail and applied after each start of playback; it is 0
     * until the detail arrives.
     */
    private int videoType = 0;
    /**
     * False means the description shows one line; the description row's click flips it.
     */
    private boolean descriptionExpanded = false;
    /**
     * Created once in initData and shown again with fresh arguments by showCommentDialog.
     */
    private CommentDialogFragment commentDialog;
    private int videoId;
    // The video's author, whose follow state the follow events carry.
    private int authorId;
    /**
     * Comment count from the detail, kept current by onCommentCountChanged and handed to the
     * comment dialog.
     */
    private int commentNum = 0;
    /**
     * Defaults to true, is set by checkNetwork and the mobile-network dialog, and gates both
     * playVideo and the resume branch of onResume.
     */
    private boolean canPlay = true;
    /**
     * Sent with the update event in onDestroy: 1 after a like, 2 after an unlike, 0 after a delete
     * or when nothing changed.
     */
    private int likeState = 0;
    /**
     * From the author's is_fan flag; while the author is followed, it picks the mutual icon over
     * the plain following icon.
     */
    private boolean isFan;
    /**
     * False when either shield flag on the author is 1. Follow events 2 and 3 switch it, and the
     * follow click reaches handleUserFollow only while it is true.
     */
    private boolean canFollow;
    /**
     * Used by the download click to check the two storage permissions at click time.
     */
    private PackageManager packageManager;
    /**
     * True when the video's user_id equals the logged-in user's id; onReportClick then offers
     * delete instead of report.
     */
    private boolean isSelf;

    /**
     * Puts the id under video_cover_id, which isValidBundle reads back into videoId; an absent
     * extra becomes 0.
     */
    public static void start(Context context, int videoCoverID) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("video_cover_id", videoCoverID);
        context.startActivity(intent);
    }

    /**
     * Rebuilt by initPlayer; playVideo gives it the URL and starts playback through it.
     */
    public VideoControllerView videoController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail_layout;
    }

    @Override
    protected void initStatusBar() {
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The presenter hands itself back through setPresenter.
        new VideoDetailPresenterImpl(this);
    }

    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {
        // Assigned before the base validation runs, so videoId is set whatever that check returns.
        videoId = getIntent().getIntExtra("video_cover_id", 0);
        return super.isValidBundle(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // initPlayer must run before checkNetwork, because the dialog's OK button calls playVideo,
        // which uses videoController.
        initPlayer();
        checkNetwork();
        packageManager = getPackageManager();
        rvMoreVideoDetail.setFocusable(false);
        // Built once here; showCommentDialog sets its arguments before each show.
        commentDialog = CommentDialogFragment.newInstance(this, 0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The presenter must already be stored through onResult, or this call throws
        // NullPointerException; the list arrives in showDanceList.
        presenter.loadUserDanceList();
    }
    /**
     * Decides canPlay. No connection: false plus a toast. Wifi: true. Other networks: true only if
     * PlayerUtils.allowMobileNetwork is already set; otherwise a dialog where OK allows and plays,
     * and Cancel closes the screen.
     */
    private void checkNetwork() {
        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
                if (!PlayerUtils.allowMobileNetwork) {
                    canPlay = false;
                    // canPlay stays false while this dialog is open. An onResume before the answer
                    // therefore fetches the detail, but the playVideo call in showVideoDetail does
                    // nothing until OK plays videoUrl.
                    DialogFactory.createOkCancelCallbacksBuilder(VideoDetailActivity.this,
                            R.string.vsui_dialog_network_tip, new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // allowMobileNetwork is a static flag on PlayerUtils, so the
                                    // OK choice carries over to later detail screens in the same
                                    // process.
                                    PlayerUtils.allowMobileNetwork = true;
                                    canPlay = true;
                                    playVideo(videoUrl);
                                }
                            }, new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    PlayerUtils.allowMobileNetwork = false;
                                    canPlay = false;
                                    finish();
                                }
                            }).show();
                } else {
                    canPlay = true;
                }
            } else {
                canPlay = true;
            }
        } else {
            canPlay = false;
            ToastUtils.normal("无网络连接").show();
        }
    }

    private void initMoreVideoList(final VideoDetailData videoDetailInfo) {
        // Each call builds a new adapter over the returned list and sets a fresh layout manager.
        videoListAdapter = new DetailVideoListAdapter(R.layout.item_video_detail_video_list, videoDetailInfo.getMore_video_list());
        rvMoreVideoDetail.setLayoutManager(new LinearLayoutManager(this));
        rvMoreVideoDetail.setAdapter(videoListAdapter);
        videoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a new detail screen on top of this one; the item id is a string and is
                // parsed here.
                start(VideoDetailActivity.this, Integer.parseInt(videoListAdapter.getItem(position).getId()));
            }
        });
    }

    private void initPlayer() {
        // Releases whatever player the shared manager holds, for example one started by the screen
        // that launched this one, before this screen's controller is attached.
        VideoPlayerManager.getInstance().releasePlayer();
        videoController = new VideoControllerView(this);
        videoController.setOnVideoDetailListener(this);
        videoDetail.setTextureViewScaleType(false);
        videoDetail.setController(videoController);
    }

    private void playVideo(String url) {
        // Returns silently while canPlay is false; the mobile-network dialog calls this again once
        // the network is allowed.
        if (canPlay) {
            // Only a non-empty URL containing http is played. An empty string or a path such as
            // /sdcard/a.mp4 gets the address-error toast instead.
            if (!TextUtils.isEmpty(url) && url.contains("http")) {
                videoController.setPathUrl(url);
                videoController.startPlay();
                // The view type is applied after playback starts, using the videoType that
                // showVideoDetail parsed.
                videoDetail.setVideoViewType(videoType);
            } else {
                ToastUtils.normal("播放地址错误").show();
            }
        }
    }

    @Override
    public void onBackClick() {
        // The player is released after finish is requested, because finish does not stop the
        // shared player by itself.
        finish();
        VideoPlayerManager.getInstance().releasePlayer();
    }

    @Override
    public void onBackPressed() {
        // In full screen the press is swallowed and nothing happens. Otherwise the player is
        // released before the normal back handling closes the screen.
        if (!VideoPlayerManager.getInstance().isFullScreen()) {
            VideoPlayerManager.getInstance().releasePlayer();
            super.onBackPressed();
        }
    }

    @Override
    public void onReportClick() {
        // A logged-out user gets a login toast. The owner gets a single delete choice and others a
        // single report choice, both built by the same choice dialog factory.
        if (AccountHelper.isLogin()) {
            if (isSelf) {
                DialogFactory.createChoiceBuilder(this, new MaterialDialog.ListChoiceCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                deleteVideo(videoId);
                            }
                        },
                        new CharSequence[]{"删除"}).show();
            } else {
                DialogFactory.createChoiceBuilder(this, new MaterialDialog.ListChoiceCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                ReportActivity.startReport(VideoDetailActivity.this, videoId);
                            }
                        },
                        new CharSequence[]{"举报"}).show();
            }
        } else {
            ToastUtils.normal("请先登录").show();
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // Any switch into or out of full screen hides the soft keyboard first.
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Only a parsed result with isSuccess closes the screen. On success dataChanged is set and
     * likeState is reset to 0, so onDestroy posts ACCOUNT_IS_UPDATE_SHOW with 0. A response that
     * fails to parse shows an error toast and the screen stays.
     */
    private void deleteVideo(int videoId) {
        // Sends the video id together with the logged-in user's id; a request failure toasts the
        // error text followed by the raw response.
        VideoApi.deleteUserVideo(videoId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Toast.makeText(VideoDetailActivity.this, "出错了，无法删除视频" + response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(response, new TypeToken<Result<Object>>() {
                    }.getType());
                    // A parsed result that is not a success does nothing: no toast is shown and
                    // the screen stays open.
                    if (result.isSuccess()) {
                        Toast.makeText(VideoDetailActivity.this, "删除视频成功", Toast.LENGTH_SHORT).show();
                        dataChanged = true;
                        likeState = 0;
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(VideoDetailActivity.this, "出错了，无法删除视频", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void showToast(String message) {
        ToastUtils.normal(message).show();
    }

    @Override
    public void showEmpty() {
        ToastUtils.normal("该视频不存在").show();
        // finish runs 1000 ms after the toast, through a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void showVideoDetail(final VideoDetailData videoDetailInfo) {
        // The more-videos section is shown and filled only when the list has at least one entry.
        if (videoDetailInfo.getMore_video_list().size() > 0) {
            llMoreVideoDetail.setVisibility(View.VISIBLE);
            this.initMoreVideoList(videoDetailInfo);
        } else {
            llMoreVideoDetail.setVisibility(View.GONE);
        }
        videoTitle = videoDetailInfo.getVideo().getVideo_title();
        // Parsed before playVideo because playVideo applies videoType; a non-numeric video_type
        // throws NumberFormatException here.
        videoType = Integer.parseInt(videoDetailInfo.getVideo().getVideo_type());
        if (videoDetailInfo.getVideo().getVideo_href() != null && videoDetailInfo.getVideo().getVideo_href().contains("http")) {
            videoUrl = videoDetailInfo.getVideo().getVideo_href();
            playVideo(videoUrl);
        } else {
            ToastUtils.normal("视频正在转码，请稍后再进").show();
            // finish does not return from this method, so the rest of it still binds the views of
            // the closing screen.
            this.finish();
        }
        // isSelf picks the overflow menu, and authorId filters the follow events received in
        // onMessageEvent.
        isSelf = videoDetailInfo.getVideo().getUser_id() == AccountHelper.getUserId();
        authorId = videoDetailInfo.getVideo().getUser_id();
        // False when either is_shield or is_by_shield equals 1. For example, 0 and 1 gives false,
        // and 0 and 0 gives true.
        canFollow = videoDetailInfo.getVideo().getUser().getIs_shield() == 1 || videoDetailInfo.getVideo().getUser().getIs_by_shield() == 1 ? false : true;

        ImageRequest.RequestBuilder request = new ImageRequest.RequestBuilder(ivHeadDetail, videoDetailInfo.getVideo().getUser().getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setWidthDp(5)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(request.build());
        tvNameDetail.setText(videoDetailInfo.getVideo().getUser().getUsername());
        commentNum = videoDetailInfo.getVideo().getVideo_comment_nums();
        // Concatenating with an empty string makes a String, so the text overload of setText is
        // used; setText(int) would look the number up as a string resource.
        tvCommentNumDetail.setText("" + commentNum);
        tvDataortagDetail.setText(TimeUtils.atFormatYMDData(videoDetailInfo.getVideo().getVideo_upload_time()));
        tvVideoPlaySum.setText(getString(R.string.video_play_num, videoDetailInfo.getVideo().getVideo_play_nums()));
        // The listener removes itself after its first layout pass. It measures the title as
        // a single line at the view's text size and shows the expand icon only when it is wider
        // than the view, e.g. 420 px of text in a 360 px view.
        tvDescriptionDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvDescriptionDetail.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TextPaint paint = tvDescriptionDetail.getPaint();
                paint.setTextSize(tvDescriptionDetail.getTextSize());
                int length = (int) paint.measureText(videoTitle);
                // The title text is set only here, inside the layout listener, and not directly by
                // showVideoDetail.
                tvDescriptionDetail.setText(videoTitle);
                if (length > tvDescriptionDetail.getWidth()) {
                    ivDescriptionDetail.setVisibility(View.VISIBLE);
                } else {
                    ivDescriptionDetail.setVisibility(View.GONE);
                }
            }
        });
        // Each click toggles between one line and unlimited lines (Integer.MAX_VALUE) and swaps
        // the unfold and shrink icons to match.
        llDescriptionDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (descriptionExpanded) {
                    tvDescriptionDetail.setMaxLines(1);
                    ivDescriptionDetail.setText(R.string.iconfont_video_title_unfold);
                    descriptionExpanded = false;
                } else {
                    tvDescriptionDetail.setMaxLines(Integer.MAX_VALUE);
                    ivDescriptionDetail.setText(R.string.iconfont_video_title_shrink);
                    descriptionExpanded = true;
                }
            }
        });
        tvLikeNumDetail.setText(TimeUtils.numberFormat(videoDetailInfo.getVideo().getVideo_like_nums()));
        if (videoDetailInfo.getVideo().getIs_like_video() == 1) {
            ivLikeNumDetail.setText(R.string.iconfont_like);
            ivLikeNumDetail.setTextColor(getResources().getColor(R.color.vsui_config_color_theme));
        } else {
            ivLikeNumDetail.setText(R.string.iconfont_unlike);
            ivLikeNumDetail.setTextColor(getResources().getColor(R.color.vsui_config_color_gray_light));
        }
        // The selected state mirrors is_like_video. handleVideoLike reads it to choose like or
        // unlike, and the like callbacks flip it.
        ivLikeNumDetail.setSelected(AppConstant.convertData(videoDetailInfo.getVideo().getIs_like_video()));
        if (videoDetailInfo.getVideo().getIs_collection() == 0) {
            ivCollectDetail.setText(R.string.iconfont_un_star);
            ivCollectDetail.setTextColor(getResources().getColor(R.color.vsui_config_color_gray_light));
        } else {
            ivCollectDetail.setText(R.string.iconfont_star);
            ivCollectDetail.setTextColor(getResources().getColor(R.color.vsui_config_color_theme));
        }
        // collectState takes the raw flag, so any nonzero value counts as collected and the next
        // click sends an uncollect.
        collectState = videoDetailInfo.getVideo().getIs_collection();
        ivCollectDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectState == 0) {
                    dynamicCollect(videoId);
                } else {
                    unDynamicCollect(videoId);
                }
            }
        });
        // Stored for later follow updates, which need it to choose between the mutual icon and the
        // following icon.
        isFan = AppConstant.convertData(videoDetailInfo.getVideo().getUser().getIs_fan());
        // Hidden on the viewer's own video. Selected means followed, which handleUserFollow reads
        // to choose cancel or add.
        if (AccountHelper.getUserId() != videoDetailInfo.getVideo().getUser_id()) {
            ivUserFollow.setVisibility(View.VISIBLE);
            if (!AppConstant.convertData(videoDetailInfo.getVideo().getUser().getIs_follow())) {
                ivUserFollow.setSelected(false);
                ivUserFollow.setImageResource(R.mipmap.ic_follow);
            } else {
                if (AppConstant.convertData(videoDetailInfo.getVideo().getUser().getIs_fan())) {
                    ivUserFollow.setSelected(true);
                    ivUserFollow.setImageResource(R.mipmap.ic_follow_mutual);
                } else {
                    ivUserFollow.setSelected(true);
                    ivUserFollow.setImageResource(R.mipmap.ic_following);
                }
            }
        } else {
            ivUserFollow.setVisibility(View.GONE);
        }
        // The share dialog uses this activity as its listener, so share errors return to
        // onShareError.
        ivShareDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(VideoDetailActivity.this, VideoDetailActivity.this)
                        .setTitle(videoDetailInfo.getVideo().getVideo_title())
                        .setTargetUrl(videoDetailInfo.getVideo().getShare_url())
                        .setText(getString(R.string.app_name))
                        .setImageUrl(videoDetailInfo.getVideo().getVideo_cover())
                        .show();
            }
        });
        ivDownDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both read and write storage must be granted at click time; otherwise the
                // permission helper is asked to request them.
                boolean read = (packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
                boolean write = (packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
                if (read && write) {
                    // The path is the download directory plus the title as cleaned by
                    // downloadFileName. The href and path pair is checked against existing
                    // downloads.
                    String downloadPath = CachePathUtils.getVideoDownloadDir() + downloadFileName(videoDetailInfo.getVideo().getVideo_title());
                    // A result of 0 starts a new task, -3 shows the already-downloaded toast, and
                    // any other value shows the in-progress toast.
                    switch (FileDownloader.getInstance().checkDownloadState(videoDetailInfo.getVideo().getVideo_href(), downloadPath)) {
                        case 0:
                            TVTLog.error("开始缓存");
                            ToastUtils.normal("开始缓存").show();
                            // The task takes a numeric id, so a non-numeric id string throws
                            // NumberFormatException here.
                            DownloadTaskManager.getInstance().addTask(videoDetailInfo.getVideo().getVideo_href(),
                                    Integer.parseInt(videoDetailInfo.getVideo().getId()),
                                    downloadPath,
                                    videoDetailInfo.getVideo().getVideo_title(),
                                    videoDetailInfo.getVideo().getVideo_introduction(),
                                    videoDetailInfo.getVideo().getVideo_cover());
                            break;
                        case -3:
                            TVTLog.error("已下载过该文件");
                            ToastUtils.normal("已下载过该文件").show();
                            break;
                        default:
                            TVTLog.error("文件正在下载中");
                            ToastUtils.normal("文件正在下载中").show();
                            break;
                    }
                } else {
                    // After a grant, startDownload clicks this view again, and the permission
                    // check above then passes.
                    VideoDetailStoragePermissions.requestStoragePermission(VideoDetailActivity.this);

                }
            }
        });
        ivCommentNumDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
        ivJoinDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToAddDanceList();
            }
        });
        ivLikeNumDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleVideoLike(videoDetailInfo);
            }
        });
        ivUserFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While canFollow is false, a click shows a toast instead of a follow request;
                // follow events 2 and 3 can change canFollow later.
                if (canFollow) {
                    handleUserFollow(videoDetailInfo);
                } else {
                    ToastUtils.normal("拉黑状态不能关注").show();
                }
            }
        });
        ivHeadDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's page using the user_id from the detail that bound this
                // listener.
                UserPageActivity.start(VideoDetailActivity.this, videoDetailInfo.getVideo().getUser_id(), 0);
            }
        });
    }

    /**
     * String.valueOf turns a null title into "null", giving null.mp4. Slashes of both kinds become
     * underscores, so "a/b\c" becomes a_b_c.mp4 and stays inside the download directory.
     */
    private static String downloadFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_') + ".mp4";
    }

    /**
     * A plain denial and a never-ask-again choice both lead to the same settings dialog.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleStorageDenied() {
        showPermissionSettingsDialog();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleStorageNeverAskAgain() {
        showPermissionSettingsDialog();
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the permission helper, which then calls startDownload or a denial
        // handler.
        VideoDetailStoragePermissions.handleStoragePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Only the positive button has a callback; it opens this app's page in the system settings.
     */
    private void showPermissionSettingsDialog() {
        new MaterialDialog.Builder(this)
                .title("权限提示")
                .content("没有获取通讯录的权限，请到设置中开启")
                .contentColor(Color.parseColor("#333333"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#666666"))
                .positiveText("设置")
                .positiveColor(Color.parseColor("#666666"))
                .onPositive(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .build()
                .show();
    }
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startDownload() {
        // Runs the download button's click listener again, which rechecks permissions and computes
        // the path. If showVideoDetail has not yet attached that listener, nothing happens.
        ivDownDetail.performClick();
    }

    private void showCommentDialog() {
        // The arguments are rebuilt on every show, so the reused dialog sees the current videoId
        // and commentNum.
        Bundle bundle = new Bundle();
        bundle.putInt("VIDEO_ID", videoId);
        bundle.putInt("COMMENT_NUM", commentNum);
        commentDialog.setArguments(bundle);
        commentDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Stored by onResult, used from initListener onward, and unsubscribed in onDestroy.
     */
    private VideoDetailContract.VideoDetailPresenter presenter;
    /**
     * Replaced by showDanceList, cleared and reloaded after a video is added or a list is created,
     * and handed to AddDanceListFragment.
     */
    private List<UserDanceListInfo> userDanceList;

    /**
     * Set when a like, unlike or delete succeeds, so that onDestroy posts ACCOUNT_IS_UPDATE_SHOW.
     */
    private boolean dataChanged = false;


    @Override
    public void showDanceList(List<UserDanceListInfo> danceLists) {
        userDanceList = danceLists;
    }

    public void onAddedToDanceList() {
        // The list is emptied first and then fetched again; showDanceList swaps in the new one.
        userDanceList.clear();
        presenter.loadUserDanceList();
    }

    @Override
    public void onLikeSuccess(CommentOperatingResult commentOperatingInfo) {
        dataChanged = true;
        likeState = 1;
        ivLikeNumDetail.setSelected(true);
        // Adds the returned like step to the number on screen; for example, 12 shown and a step of
        // 1 gives 13. The shown text must parse as an integer.
        tvLikeNumDetail.setText(TimeUtils.numberFormat(Integer.valueOf(tvLikeNumDetail.getText().toString())
                + commentOperatingInfo.getLike_regulation()));
        ivLikeNumDetail.setText(R.string.iconfont_like);
        ivLikeNumDetail.setTextColor(getResources().getColor(R.color.vsui_config_color_theme));
    }

    @Override
    public void onUnLikeSuccess(final CommentOperatingResult commentOperatingInfo) {
        dataChanged = true;
        likeState = 2;
        ivLikeNumDetail.setSelected(false);
        // The text and icon changes are posted to the UI thread, while the selected flag and
        // likeState above are set on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Subtracts the step from the number on screen; for example, 13 shown and a step
                // of 1 gives 12.
                tvLikeNumDetail.setText(TimeUtils.numberFormat(Integer.valueOf(tvLikeNumDetail.getText()
                        .toString()) - commentOperatingInfo.getLike_regulation()));
                ivLikeNumDetail.setText(R.string.iconfont_unlike);
                ivLikeNumDetail.setTextColor(getResources().getColor(R.color.vsui_config_color_gray_light));
            }
        });

    }

    /**
     * Updates the icon, then broadcasts ACCOUNT_IS_FOLLOW_FOR_SHOW with 1 or 0 and the author. The
     * enum constant is shared, so setObject changes the payload every holder sees. This activity
     * also receives the event and applies the same state.
     */
    @Override
    public void onAttentionChanged(boolean isFollow) {
        ivUserFollow.setSelected(isFollow);
        if (isFollow) {
            if (isFan) {
                ivUserFollow.setSelected(true);
                ivUserFollow.setImageResource(R.mipmap.ic_follow_mutual);
            } else {
                ivUserFollow.setSelected(true);
                ivUserFollow.setImageResource(R.mipmap.ic_following);
            }
        } else {
            ivUserFollow.setSelected(false);
            ivUserFollow.setImageResource(R.mipmap.ic_follow);
        }

        if (isFollow) {
            AccountEvent accountEvent = AccountEvent.ACCOUNT_IS_FOLLOW_FOR_SHOW;
            accountEvent.setObject(new int[]{1, authorId});
            EventBus.getDefault().post(accountEvent);
        } else {
            AccountEvent accountEvent = AccountEvent.ACCOUNT_IS_FOLLOW_FOR_SHOW;
            accountEvent.setObject(new int[]{0, authorId});
            EventBus.getDefault().post(accountEvent);
        }
    }

    @Override
    public void onResult(VideoDetailContract.VideoDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 0 means not collected. It is package-private so that the two collect callbacks can set it
     * after a server success.
     */
    int collectState;

    /**
     * The checks of @NetworkAndLoginCheck, which no weaver applies here: offline shows a toast,
     * logged out opens the login screen; the annotated methods below run only when this is true.
     */
    private boolean checkNetworkAndLogin() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            return false;
        }
        if (!AccountHelper.isLogin()) {
            LoginActivity.start(this);
            return false;
        }
        return true;
    }

    @NetworkAndLoginCheck
    private void dynamicCollect(final int dynamicId) {
        // Each guarded action below runs this check inline and returns early when it fails.
        if (!checkNetworkAndLogin()) {
            return;
        }
        // collectState changes only when the callback succeeds, so a second click before the reply
        // sends the same request again.
        DynamicApi.dynamicCollect(dynamicId, AccountHelper.getUserId(), new DynamicCollectCallback(this));
    }

    @NetworkAndLoginCheck
    private void unDynamicCollect(final int dynamicId) {
        if (!checkNetworkAndLogin()) {
            return;
        }
        DynamicApi.dynamicUnCollect(dynamicId, AccountHelper.getUserId(), new DynamicUnCollectCallback(this));
    }

    @NetworkAndLoginCheck
    private void handleUserFollow(final VideoDetailData videoDetailInfo) {
        if (!checkNetworkAndLogin()) {
            return;
        }
        // Selected means followed, so a click cancels the follow; otherwise it adds one, in both
        // cases for the video's user_id.
        if (ivUserFollow.isSelected()) {
            presenter.cancelAttention(videoDetailInfo.getVideo().getUser_id());
        } else {
            presenter.addAttention(videoDetailInfo.getVideo().getUser_id());
        }
    }

    @NetworkAndLoginCheck
    private void handleVideoLike(final VideoDetailData videoDetailInfo) {
        if (!checkNetworkAndLogin()) {
            return;
        }
        if (ivLikeNumDetail.isSelected()) {
            // The video id string is parsed for both calls; a like also sends the author's id.
            presenter.videoUnLike(Integer.parseInt(videoDetailInfo.getVideo().getId()));
        } else {
            presenter.videoLike(Integer.parseInt(videoDetailInfo.getVideo().getId()), videoDetailInfo.getVideo().getUser_id());
        }
    }

    @NetworkAndLoginCheck
    private void redirectToAddDanceList() {
        if (!checkNetworkAndLogin()) {
            return;
        }
        // Passes the list last delivered by showDanceList; the fragment reports back through
        // onListSelected and onDanceListCreated.
        AddDanceListFragment fragment = AddDanceListFragment.newInstance(userDanceList, videoId);
        fragment.setListener(this);
        fragment.show(getSupportFragmentManager(), "AddDanceList");
    }

    @Override
    public void onListSelected(int id, int listID) {
        // Forwards the chosen list id and video id unchanged to the presenter.
        presenter.addVideoToDanceList(id, listID);
    }

    @Override
    public void onDanceListCreated() {
        userDanceList.clear();
        presenter.loadUserDanceList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, while unregister happens only in
        // onDestroy, so this guard avoids EventBus's error on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * sticky = true also delivers the latest sticky event of a matching type at registration, in
     * addition to those posted later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ObjectProvider event) {
        // The event is compared by identity with the enum constant, and any other ObjectProvider
        // event is ignored.
        if (event == AccountEvent.ACCOUNT_IS_FOLLOW_FOR_SHOW
                && ((int[]) event.getObject())[1] == authorId) {
            // The payload is the state, then the user it concerns; only the author's counts. 0
            // unfollowed, 1 followed (mutual icon if a fan), 2 follow allowed again, 3 follow
            // blocked. Other values are ignored.
            switch (((int[]) event.getObject())[0]) {
                case 0:
                    ivUserFollow.setSelected(false);
                    ivUserFollow.setImageResource(R.mipmap.ic_follow);
                    break;
                case 1:
                    if (isFan) {
                        ivUserFollow.setSelected(true);
                        ivUserFollow.setImageResource(R.mipmap.ic_follow_mutual);
                    } else {
                        ivUserFollow.setSelected(true);
                        ivUserFollow.setImageResource(R.mipmap.ic_following);
                    }
                    break;
                case 2:
                    canFollow = true;
                    ivUserFollow.setSelected(false);
                    ivUserFollow.setImageResource(R.mipmap.ic_follow);
                    break;
                case 3:
                    canFollow = false;
                    ivUserFollow.setSelected(false);
                    ivUserFollow.setImageResource(R.mipmap.ic_follow);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume only continues playback the manager reports as playing while canPlay holds. In
        // every other case the detail is fetched again, and showVideoDetail then rebinds the views
        // and calls playVideo.
        if (VideoPlayerManager.getInstance().isPlaying() && canPlay) {
            VideoPlayerManager.getInstance().resumePlay();
        } else {
            presenter.loadVideoDetail(videoId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player whenever this screen leaves the foreground; onResume decides
        // whether to resume it or reload.
        VideoPlayerManager.getInstance().pausePlay();
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before the base teardown. The update event follows,
        // carrying likeState 1, 2 or 0, and unregistering comes last.
        presenter.unsubscribe();
        super.onDestroy();
        if (dataChanged) {
            AccountEvent accountEvent = AccountEvent.ACCOUNT_IS_UPDATE_SHOW;
            accountEvent.setObject(likeState);
            EventBus.getDefault().post(accountEvent);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCommentCountChanged(int count) {
        // Keeping commentNum current means the next showCommentDialog passes the new count.
        commentNum = count;
        tvCommentNumDetail.setText("" + count);
    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareError(int resultCode) {
        // Codes 0 to 2 each show a different install tip; any other code shows nothing.
        switch (resultCode) {
            case 0:
                ToastUtils.normal(R.string.vsui_share_install_wechat_tips).show();
                break;
            case 1:
                ToastUtils.normal(R.string.vsui_share_install_weibo_tips).show();
                break;
            case 2:
                ToastUtils.normal(R.string.vsui_share_install_qq_tips).show();
                break;
            default:
                break;
        }
    }
}

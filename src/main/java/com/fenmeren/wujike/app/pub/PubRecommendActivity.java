/*
 * Gathers a dance video, a cover image, a dance style, a dance age and a signature into one
 * PubRecommendRequest, then hands it to PubService to publish. initData fills the request from the
 * logged-in user's profile and the cached dance style list, then wires the views. Each picker,
 * deletion or text change writes into the request and then calls refreshSubmitState, so the submit
 * button follows request.checkData(). Media returns through onActivityResult, and showMediaPreview
 * updates both the views and the request. The publish result comes back as an EventBus event, so
 * the registration in initData must stay paired with the unregistration in onDestroy.
 */
package com.fenmeren.wujike.app.pub;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.other.HomeChannelBean;
import com.fenmeren.wujike.api.result.user.UserVideo;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserTweetVideoActivity;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.bean.request.PubRecommendRequest;
import com.fenmeren.wujike.app.course.ui.activity.SimpleVideoPlayActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.service.PubService;
import com.fenmeren.wujike.common.compress.CompressCallback;
import com.fenmeren.wujike.common.compress.ImageCompressor;
import com.fenmeren.wujike.common.base.provider.ObjectProvider;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.CacheUtils;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.recorder.RecorderConfig;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission annotations mark which methods need which grants; PubRecommendPermissions makes
 * the requests and calls back into the annotated methods.
 */
@RuntimePermissions
public class PubRecommendActivity extends BaseToolbarActivity {

    @BindView(R.id.iv_video)
    AppCompatImageView mIvVideo;

    @BindView(R.id.iv_video_delete)
    AppCompatImageView mIvVideoDelete;

    @BindView(R.id.iv_cover)
    AppCompatImageView mIvVideoCover;

    @BindView(R.id.iv_cover_delete)
    AppCompatImageView mIvVideoCoverDelete;

    @BindView(R.id.iv_video_play)
    AppCompatImageView mIvVideoPlay;

    @BindView(R.id.tv_dance_type)
    AppCompatTextView mTvDanceType;

    @BindView(R.id.tv_dance_age)
    AppCompatTextView mTvDanceAge;

    @BindView(R.id.pager)
    ConstraintLayout mPager;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollPage;

    @BindView(R.id.btn_pub)
    AppCompatButton mBtnSubmit;

    @BindView(R.id.tv_sign)
    AppCompatEditText mEtSign;

    @BindView(R.id.tv_sign_word_tip)
    AppCompatTextView mTvSignTip;

    /**
     * The one request that every picker, text watcher and delete button writes into; its
     * checkData() decides whether the submit button is enabled, and the whole object is sent to
     * PubService as an Intent extra.
     */
    private PubRecommendRequest request;
    /**
     * Dance styles read from the cache in initData; the list index is the position used by the
     * style picker, which maps a chosen position back to an id through this list.
     */
    private List<HomeChannelBean> danceTypes;

    /**
     * Shown on submit and dismissed in onMessageEvent when PubService reports back.
     */
    private MaterialDialog progressDialog;

    /**
     * The three picker dialogs are built lazily on first use and then reused, so their item lists
     * and preselection are fixed when they are first built.
     */
    private MaterialDialog pubOptionsDialog;
    private MaterialDialog typeDialog;

    private MaterialDialog ageDialog;

    /**
     * Starts this screen with no extras; everything it shows comes from the account and the cache.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PubRecommendActivity.class));
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_pub;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_pub_recommend;
    }

    @Override
    protected void initData() {
        super.initData();

        // Registered here and unregistered in onDestroy; without this, onMessageEvent never
        // receives the publish result.
        EventBus.getDefault().register(this);

        request = new PubRecommendRequest();
        // The unchecked cast relies on the cache having stored a List<HomeChannelBean> under this
        // key.
        danceTypes = (List<HomeChannelBean>) CacheUtils.getInstance("cache_dancer_type").getSerializable("dancer_type_data_key");
        // Filled when the main screen starts; until then there are none.
        if (danceTypes == null) {
            danceTypes = new ArrayList<>();
        }

        mIvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPubOptions();
            }
        });

        mIvVideoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PubRecommendPermissions.requestReadStoragePermission(PubRecommendActivity.this);
            }
        });

        mTvDanceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDanceTypePicker();
            }
        });

        mTvDanceAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDanceAgePicker();
            }
        });

        // The request starts with the profile's dance id even when no cached style matches it, in
        // which case the label stays blank.
        request.setDanceId(AccountHelper.getUser().getDanceId());
        // Shows the name of the style whose id matches the profile; an id of 0 means none is set.
        if (AccountHelper.getUser().getDanceId() != 0 && !danceTypes.isEmpty()) {
            for (int i = 0, size = danceTypes.size(); i < size; i ++) {
                HomeChannelBean danceType = danceTypes.get(i);
                if (AccountHelper.getUser().getDanceId() == danceType.getId()) {
                    mTvDanceType.setText(danceType.getDance_name());
                    break;
                }
            }
        }

        // The dance_age array is indexed from 0 while ages start at 1, and ages above 10 are
        // capped. For example, a profile age of 12 becomes 10, shows danceAge[9] and stores 10 in
        // the request.
        String[] danceAge = getResources().getStringArray(R.array.dance_age);
        int age = AccountHelper.getUser().getDanceAge();
        if (age != 0) {
            age = age > 10 ? 10 : age;
            request.setDanceAge(age);

            mTvDanceAge.setText(danceAge[age - 1]);
        }

        // Keeps the submit button above the soft keyboard. The decor height minus the visible
        // frame's bottom is the covered strip. If that strip is taller than the gap below the
        // button, the pager scrolls up so the button ends 15dp above the visible bottom. Otherwise
        // it scrolls back to 0.
        mPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int originHeight = getWindow().getDecorView().getHeight();
                    int rootInvisibleHeight = originHeight - r.bottom;

                    int submitViewBottom = originHeight - mBtnSubmit.getBottom();
                    if (rootInvisibleHeight - submitViewBottom > 0) {
                        int[] location = new int[2];
                        mBtnSubmit.getLocationInWindow(location);
                        // Example: decor 2000, visible bottom 1200, button top in window 1700,
                        // height 100. The covered strip is 800, so the scroll is 1700 + 100 - 1200
                        // = 600 plus 15dp.
                        int scrollHeight = location[1] + mBtnSubmit.getHeight() - r.bottom + ConvertUtils.dp2px(15);
                        mPager.scrollTo(0, scrollHeight);
                    } else {
                        mPager.scrollTo(0, 0);
                    }
                }
            });
        // The text watcher is attached further down, so setting the text here does not fire it.
        // The counter and request.setSign are therefore set by hand.
        if (Strings.notNullAndEmpty(AccountHelper.getUser().getSignature())) {
            mEtSign.setText(AccountHelper.getUser().getSignature());
            mTvSignTip.setText("(" + mEtSign.getText().length() + "/20)");
            request.setSign((AccountHelper.getUser().getSignature()));
        }

        // Restores the 84dp placeholder that showMediaPreview replaced with 67x99dp, clears the
        // cover from the request, and re-enables the cover view that was disabled when an image
        // was picked.
        mIvVideoCoverDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mIvVideoCover.getLayoutParams();
                lp.width = ConvertUtils.dp2px(84);
                lp.height = ConvertUtils.dp2px(84);

                mIvVideoCover.setLayoutParams(lp);
                mIvVideoCover.setImageResource(R.mipmap.ic_image_add);
                mIvVideoCoverDelete.setVisibility(View.GONE);

                request.setCoverPath(null);
                refreshSubmitState();

                mIvVideoCover.setEnabled(true);
            }
        });

        // Returns the video slot to its empty state, deletes the file at the request's video path
        // if it exists, clears both the id and the path, and re-enables the slot so the publish
        // options can be opened again.
        mIvVideoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mIvVideo.getLayoutParams();
                lp.width = ConvertUtils.dp2px(84);
                lp.height = ConvertUtils.dp2px(84);

                mIvVideo.setLayoutParams(lp);
                mIvVideo.setImageResource(R.mipmap.ic_video_add);
                mIvVideoDelete.setVisibility(View.GONE);
                mIvVideoPlay.setVisibility(View.GONE);

                if (new File(request.getVideoPath()).exists()) {
                    new File(request.getVideoPath()).delete();
                }

                request.setVideoId(null);
                request.setVideoPath(null);
                refreshSubmitState();

                mIvVideo.setEnabled(true);
            }
        });

        // Plays whichever path the request holds, whether it came from a recording or from the
        // existing-video picker.
        mIvVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(request.getVideoPath())) {
                    SimpleVideoPlayActivity.start(
                        PubRecommendActivity.this,
                        request.getVideoPath()
                    );
                }
            }
        });

        mEtSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit copies the full text into the request and recounts the submit state, so
            // clearing the text can disable the button.
            @Override
            public void afterTextChanged(Editable s) {
                mTvSignTip.setText(getString(R.string.vsui_pub_sign_word_num_tip, s.toString().length()));
                request.setSign(s.toString());
                refreshSubmitState();
            }
        });

        // Sets the initial button state from the values seeded above, before any user input.
        refreshSubmitState();

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built with false for its last flag and kept in a field so
                // onMessageEvent can dismiss it.
                progressDialog = DialogFactory.createProgressBuilderFlagged(
                    PubRecommendActivity.this,
                    R.string.vsui_dialog_want_tip,
                    false
                ).show();

                // Disabled until the activity leaves or the publish fails, so a second tap cannot
                // start another PubService run.
                mBtnSubmit.setEnabled(false);

                // PubService gets the request as a Serializable or Parcelable extra and reports
                // back through EventBus, not through an activity result.
                Intent intent = new Intent(PubRecommendActivity.this, PubService.class);
                intent.putExtra("requestData", request);
                startService(intent);
            }
        });
    }

    /**
     * 跳舞时间选择器
     */
    private void showDanceAgePicker() {
        // Turns the profile age into the dialog's 0-based preselected index with the same cap of
        // 10. An age of 0 stays 0, so the first item is preselected even when no age is set.
        int age = AccountHelper.getUser().getDanceAge();
        if (age != 0) {
            age = age > 10 ? 10 : age;
            age = age - 1;
        }

        if (ageDialog == null) {
            ageDialog = DialogFactory.createItemsBuilder(
                this,
                R.array.dance_age,
                age, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Positions are 0-based but stored ages start at 1, so position 2 saves
                        // age 3. Returning false from the callback is the dialog's own contract
                        // for a single choice.
                        request.setDanceAge(position + 1);
                        mTvDanceAge.setText(text);
                        refreshSubmitState();
                        return false;
                    }
                }
            ).build();
        }

        ageDialog.show();
    }

    /**
     * 发布视频选择
     */
    private void showPubOptions() {
        // Position 0 goes through the permission helper before any recording starts. Every other
        // position opens the list of the user's existing videos, whose result arrives in
        // onActivityResult.
        if (pubOptionsDialog == null) {
            pubOptionsDialog = DialogFactory.createArrayChoiceBuilder(
                this,
                R.array.pub_recommend,
                new MaterialDialog.ListChoiceCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            PubRecommendPermissions.requestStoragePermissions(PubRecommendActivity.this);
                        } else {
                            UserTweetVideoActivity.start(PubRecommendActivity.this);
                        }
                    }
                }
            ).build();
        }

        pubOptionsDialog.show();
    }

    /**
     * 展示舞蹈风格选择器
     */
    private void showDanceTypePicker() {
        // With an empty list, for example before the main screen has cached the styles, the tap
        // does nothing.
        if (!danceTypes.isEmpty()) {
            List<String> danceNames = new ArrayList<>();

            // Preselects the style matching the profile's dance id, or index 0 when none matches.
            // Because the dialog is built only once, later picks do not move this preselection.
            int selected = 0;
            for (int i = 0, size = danceTypes.size(); i < size; i++) {
                HomeChannelBean data = danceTypes.get(i);
                danceNames.add(data.getDance_name());
                
                if (AccountHelper.getUser().getDanceId() == data.getId()) {
                    selected = i;
                }
            }


            if (typeDialog == null) {
                typeDialog = DialogFactory.createCollectionBuilder(
                    this,
                    danceNames,
                    selected,
                    new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(
                            MaterialDialog dialog,
                            View itemView,
                            int position,
                            CharSequence text
                        ) {
                            // The position indexes danceTypes in the same order used to build
                            // danceNames, so the id matches the name shown.
                            request.setDanceId(danceTypes.get(position).getId());
                            mTvDanceType.setText(text);
                            refreshSubmitState();
                            return false;
                        }
                    }
                ).build();
            }

            typeDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Paired with the registration in initData; EventBus would otherwise keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openAlbum() {
        // The keyboard is hidden first so it does not stay over the picker. The picker offers only
        // JPEG and PNG, allows camera capture, and permits a single selection, so onActivityResult
        // can read index 0. Its result code 23 is the one checked there.
        KeyboardUtils.hideSoftInput(this);

        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);

        Matisse.from(this)
            .choose(mimeTypes)
            .showSingleMediaType(true)
            .capture(true)
            .maxSelectable(1)
            .theme(R.style.Matisse_SIX)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
            .forResult(23);
    }

    /**
     * The recorder is given its settings by the builder; the minimum duration and the minimum crop
     * duration share the value 3000, so a clip long enough to record is also long enough to crop.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openRecorder() {
        // 这里配置录制的参数
        DefaultRecorderActivity.launch(
            this,
            new AliyunSnapVideoParam.Builder()
                .setResolutionMode(2)
                .setRatioMode(2)
                .setRecordMode(0)
                .setBeautyLevel(80)
                .setBeautyStatus(false)
                .setCameraType(CameraType.FRONT)
                .setFlashType(FlashType.OFF)
                .setNeedClip(true)
                .setMaxDuration(90000)
                .setMinDuration(3000)
                .setVideoQuality(RecorderConfig.quality)
                .setGop(5)
                .setVideoBitrate(0)
                .setVideoCodec(RecorderConfig.codecs)
                .setMinCropDuration(3000)
                .setFrameRate(25)
                .setCropMode(RecorderConfig.displayMode)
                .build(),
            null,
            null
        );
    }

    /**
     * Denial and never-ask-again for the recorder's four permissions both lead to the same
     * recorder tip dialog.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleRecorderNeverAskAgain() {
        showPermissionTip(true);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleRecorderDenied() {
        showPermissionTip(true);
    }

    /**
     * Rationale, denial and never-ask-again for the two storage permissions all show the storage
     * tip dialog.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleStorageRationale(PermissionRequest request) {
        showPermissionTip(false);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleStorageDenied() {
        showPermissionTip(false);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleStorageNeverAskAgain() {
        showPermissionTip(false);
    }

    /**
     * Opens the shared permission dialog with the text chosen by isRecorder.
     */
    private void showPermissionTip(boolean isRecorder) {
        DialogFactory.openPermissionDialog(
            this,
            isRecorder ? R.string.vsui_dialog_permissions_tip_recorder : R.string.vsui_dialog_permissions_tip_storage
        );
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards to the permission helper. Without it, the @NeedsPermission methods never run
        // after the user grants access.
        PubRecommendPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or a missing Intent changes nothing, and the slots stay enabled.
        if (data != null && resultCode == Activity.RESULT_OK) {
            // 选取图片
            if (requestCode == 23) {
                // The cover slot is disabled while compression runs. It is enabled again by the
                // compressor's onError or by the cover delete button.
                mIvVideoCover.setEnabled(false);
                compressCoverImage(Matisse.obtainPathResult(data).get(0));
            }

            // 拍摄的视频
            if (requestCode == 3213) {
                mIvVideo.setEnabled(false);
                showMediaPreview(data.getStringExtra("videoPath"), null, false);
            }

            // 选择的已有视频
            if (requestCode == 976) {
                // For an existing video, the id and path are set here, and the cover image is
                // shown in the video slot. Passing isCache as true stops showMediaPreview from
                // overwriting that path with the cover URL or clearing the id.
                UserVideo mediaUrl = (UserVideo) data.getParcelableExtra("data");
                if (mediaUrl != null) {
                    request.setVideoId(mediaUrl.getVideoId());
                    request.setVideoPath(mediaUrl.getVideoPath());

                    mIvVideo.setEnabled(false);
                    showMediaPreview(mediaUrl.getVideoCover(), null, true);
                }
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param coverPath 原始图片路径
     */
    private void compressCoverImage(String coverPath) {
        // Writes a quality-100 copy into the compression directory. On success, only the copy's
        // path goes to showMediaPreview as the cover, so the request never holds the original
        // picked path.
        ImageCompressor.with(this)
            .load(coverPath)
            .setQuality(100)
            .setOutputDir(CachePathUtils.getCompressImageDir())
            .setCallback(new CompressCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    showMediaPreview(null, file.getAbsolutePath(), false);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.normal(R.string.vsui_config_image_format_error).show();
                    mIvVideoCover.setEnabled(true);
                }
            })
            .start();
    }

    /**
     * Either argument may be null, and each non-empty one updates only its own slot. Each slot
     * grows from the 84dp square to 67x99dp and loads its image with a 6dp radius.
     */
    private void showMediaPreview(@Nullable String videoPath, @Nullable String coverPath, boolean isCache) {
        if (Strings.notNullAndEmpty(videoPath)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mIvVideo.getLayoutParams();
            lp.width = ConvertUtils.dp2px(67);
            lp.height = ConvertUtils.dp2px(99);

            mIvVideo.setLayoutParams(lp);
            mIvVideoDelete.setVisibility(View.VISIBLE);
            mIvVideoPlay.setVisibility(View.VISIBLE);

            ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(mIvVideo, videoPath)
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setRadiusDp(6);

            ImageManager.getInstance().request(builder.build());

            // A freshly recorded video replaces any earlier path and clears the id left by an
            // existing-video pick, so the request points at only one source.
            if (!isCache) {
                request.setVideoPath(videoPath);
                request.setVideoId(null);
            }
        }
        if (Strings.notNullAndEmpty(coverPath)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mIvVideoCover.getLayoutParams();
            lp.width = ConvertUtils.dp2px(67);
            lp.height = ConvertUtils.dp2px(99);

            mIvVideoCover.setLayoutParams(lp);

            ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(mIvVideoCover, coverPath)
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setRadiusDp(6);

            ImageManager.getInstance().request(builder.build());

            mIvVideoCoverDelete.setVisibility(View.VISIBLE);
            // Stores the compressed file's path; the cover delete button sets it back to null.
            request.setCoverPath(coverPath);
        }

        // Runs even when both arguments are empty, so the button state always matches the request
        // after this call.
        refreshSubmitState();
    }

    /**
     * All enable and disable decisions go through request.checkData(). After a failed publish,
     * this re-enables the button only if the data is still complete.
     */
    private void refreshSubmitState() {
        boolean state = request.checkData();
        mBtnSubmit.setEnabled(state);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ObjectProvider event) {
        // Only the ACCOUNT_APPLY event, compared by identity, is handled here. A false payload
        // counts as failure. Any other payload, including null or true, falls through to the
        // success toast and MainActivity.
        if (event == AccountEvent.ACCOUNT_APPLY) {
            progressDialog.dismiss();
            // false tells that a step failed; the request can be submitted again.
            if (Boolean.FALSE.equals(event.getObject())) {
                ToastUtils.normal(R.string.vsui_config_error_upload).show();
                refreshSubmitState();
                return;
            }

            ToastUtils.normal(R.string.vsui_config_pub_success).show();

            MainActivity.start(this);
        }
    }
}

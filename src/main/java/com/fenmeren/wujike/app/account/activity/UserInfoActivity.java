/*
 * Shows the signed-in user's profile and lets each field be edited. Every change goes to the
 * server, and the screen updates only when the response reports success. initData fills the views
 * from the cached account in AccountHelper and wires the dance type and dance age rows.
 * initListener then fetches the server copy of the user, logs it in and runs initData again. The
 * avatar takes the longest path: permission check, single image pick, compression, an STS token,
 * an upload through VodUploadManager, and finally onImageUploaded hands the returned URL to
 * updateAvatar, which works only while uploadListener is registered between onStart and onStop.
 */
package com.fenmeren.wujike.app.account.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.other.HomeChannelBean;
import com.fenmeren.wujike.api.result.other.PersonInfoBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.token.SSTToken;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.AppContext;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.event.AccountChangeEvent;
import com.fenmeren.wujike.app.view.CircleProgressView;
import com.fenmeren.wujike.common.compress.CompressCallback;
import com.fenmeren.wujike.common.compress.ImageCompressor;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.CacheUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.filedownloader.upload.VodUploadManager;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;
import com.fenmeren.wujike.view.pickview.picker.builder.OnTimeSelectListener;
import com.fenmeren.wujike.view.pickview.picker.builder.TimePickerBuilder;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the activity for PermissionsDispatcher, whose annotated methods further down handle the
 * storage and camera request made before picking an avatar.
 */
@RuntimePermissions
public class UserInfoActivity extends BaseToolbarActivity implements View.OnClickListener {

    @BindView(R.id.iv_user_avatar)
    CircleImageView mIvUserAvater;
    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.tv_user_gender)
    TextView mTvUserGender;
    @BindView(R.id.tv_user_birthday)
    TextView mTvUserBirthday;
    @BindView(R.id.tv_user_introduction)
    TextView mTvUserIntroduction;
    /**
     * Progress ring over the avatar, visible only while the countdown animation started in
     * uploadImage runs.
     */
    @BindView(R.id.iv_progress)
    CircleProgressView mIvProgress;

    @BindView(R.id.tv_user_dance_type)
    TextView mTvUserDanceType;       //舞种
    @BindView(R.id.tv_user_dance_age)
    TextView mTvUserDanceAge;       //舞龄


    /**
     * Each dialog is built on first use and then reused, so its items and preselected position
     * stay as they were when it was first shown.
     */
    private MaterialDialog genderDialog;
    private MaterialDialog danceTypeDialog;    //舞种列表
    private MaterialDialog danceAgeDialog;    // 舞龄列表

    /**
     * Launches this screen with a plain intent and no extras; all data comes from AccountHelper
     * and the dance type cache.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_user_data;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Replaced with a fresh list each time initData runs. The dance type dialog's callback reads
     * this field when an item is chosen, not the list the dialog was built from.
     */
    List<HomeChannelBean> danceTypeList;

    /**
     * Runs again from refreshUserInfo after the server copy of the user arrives, so every step
     * here must tolerate repetition: the list is rebuilt, the avatar reloaded and the two row
     * listeners replaced.
     */
    @Override
    protected void initData() {
        super.initData();

        danceTypeList = new ArrayList<>();
        // The cached dance types are copied into a new list. Both the label lookup and the dialog
        // positions read from this copy.
        // The cache is filled when the main screen starts; until then the list stays empty, as
        // when the server has none.
        List<HomeChannelBean> cachedTypes = (List<HomeChannelBean>) CacheUtils.getInstance("cache_dancer_type").getSerializable("dancer_type_data_key");
        // The null check covers a cache with no entry under this key, leaving the list empty
        // instead of letting addAll fail.
        if (cachedTypes != null) {
            danceTypeList.addAll(cachedTypes);
        }

        // Loads the cached icon URL, using the default avatar both while loading and when loading
        // fails.
        ImageRequest.RequestBuilder avatarRequest = new ImageRequest.RequestBuilder(mIvUserAvater, AccountHelper.getUser().getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3F);
        ImageManager.getInstance().request(avatarRequest.build());

        // Null or empty values leave the view's current text in place, so a repeated run never
        // blanks a field that was shown before.
        if (Strings.notNullAndEmpty(AccountHelper.getUser().getUsername())) {
            mTvUserNickname.setText(AccountHelper.getUser().getUsername());
        }
        if (Strings.notNullAndEmpty(AccountHelper.getUser().getPhone())) {
            mTvUserPhone.setText(AccountHelper.getUser().getPhone());
        }
        updateGenderText();
        // A stored birthday of 0 hides the value text; any other value is treated as seconds and
        // formatted by TimeUtils.
        if (AccountHelper.getUser().getBirthday() == 0) {
            mTvUserBirthday.setVisibility(View.GONE);
        } else {
            mTvUserBirthday.setVisibility(View.VISIBLE);
            mTvUserBirthday.setText(TimeUtils.atFormatYMDData(AccountHelper.getUser().getBirthday()));
        }

        if (Strings.notNullAndEmpty(AccountHelper.getUser().getSignature())) {
            mTvUserIntroduction.setText(AccountHelper.getUser().getSignature());
        }


        /*舞种*/
        if (AccountHelper.getUser().getDanceId() != 0) {
            // Linear search for the entry whose id equals the user's dance id. With an empty list
            // or no match the label keeps its current text.
            if (!danceTypeList.isEmpty()) {
                for (int i = 0, z = danceTypeList.size(); i < z; i++) {
                    HomeChannelBean homeChannelBean = danceTypeList.get(i);
                    if (AccountHelper.getUser().getDanceId() == homeChannelBean.getId()) {
                        mTvUserDanceType.setText(homeChannelBean.getDance_name());
                        break;
                    }
                }
            }
        }

        /*舞龄*/
        String[] age = getResources().getStringArray(R.array.dance_age);
        // Dance age is stored 1-based and capped at 10 for display: a stored 3 shows age[2], a
        // stored 12 shows age[9], and 0 leaves the label unchanged. Indexing up to age[9] needs
        // the dance_age array to hold at least ten items.
        int itemPosition = AccountHelper.getUser().getDanceAge();
        if (itemPosition != 0) {
            if (itemPosition > 10) {
                itemPosition = 10;
            }
            mTvUserDanceAge.setText(age[itemPosition - 1]);

        }
        // These two rows are wired by hand rather than through the OnClick binding, so each
        // initData run replaces their listeners.
        findViewById(R.id.menu_user_dance_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDanceTypeDialog();   //舞种
            }
        });
        findViewById(R.id.menu_user_dance_age).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDanceAgeDialog();   //舞龄
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Called from listener setup, so the screen first shows the cached user and then repaints
        // once the server copy arrives.
        refreshUserInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started. An upload that finishes after onStop is
        // not reported to this screen, so updateAvatar does not run for it.
        VodUploadManager.getInstance().addListener(uploadListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        VodUploadManager.getInstance().removeListener(uploadListener);
    }

    /**
     * ButterKnife routes clicks on these five rows here; the dance rows are handled separately in
     * initData.
     */
    @OnClick({R.id.menu_user_avatar, R.id.menu_user_nickname, R.id.menu_user_gender,
            R.id.menu_user_introduction, R.id.menu_user_birthday})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_user_avatar:
                // Starts the storage and camera permission check; the image picker opens only
                // through pickAvatarImage once that check passes.
                UserInfoPermissions.requestUserInfoPermissions(this);
                break;
            case R.id.menu_user_nickname:
                // Nickname and introduction are edited on other screens; onActivityResult can
                // repaint their labels from the cached user afterwards.
                NicknameActivity.start(this);
                break;
            case R.id.menu_user_gender:
                showGenderDialog();
                break;
            case R.id.menu_user_introduction:
                UserIntroductionActivity.start(this);
                break;
            case R.id.menu_user_birthday:
                showBirthdayPicker();
                break;
        }
    }


    /**
     * Opens a year-month-day picker preset to the stored birthday and sends the chosen date,
     * converted to seconds, to updateBirthday.
     */
    private void showBirthdayPicker() {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // The selectable range is 1980-01-01 to 2020-12-31.
        startDate.set(1980, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2020, Calendar.DECEMBER, 31);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The stored birthday is in seconds, so it is scaled to milliseconds, formatted as text
        // and parsed back into the Calendar the picker starts on. A stored 0 gives the epoch
        // start, earlier than the picker's range.
        String date = TimeUtils.millis2String(AccountHelper.getUser().getBirthday() * 1000, simpleDateFormat);
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked Date is reduced to seconds to match the unit the birthday is stored
                // and displayed in.
                long seconds = dateToSeconds(date);
                updateBirthday(seconds);
            }
        });
        //年月日时分秒 的显示与否
        pvTime.setTitleText("请选择出生日期")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(20)
                .setTextColorOut(Color.BLACK)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.vsui_config_color_darkBlack))
                .setDividerColor(ContextCompat.getColor(this, R.color.vsui_config_color_darkerBlack))
                .setRangDate(startDate, endDate)
                .setBgColor(Color.WHITE)
                .setSubmitColor(ContextCompat.getColor(this, R.color.vsui_config_color_theme))
                .setCancelColor(ContextCompat.getColor(this, R.color.vsui_config_color_theme))
                .setTitleBgColor(Color.LTGRAY)
                .setOutSideCancelable(false)
                .setTitleSize(0)
                .setDate(TimeUtils.parseCalendar(date));

        pvTime.build().show();
    }


    /**
     * Integer division truncates to whole seconds: 1,500,999 ms becomes 1,500 s.
     */
    private long dateToSeconds(Date date) {
        return TimeUtils.date2Millis(date) / 1000;
    }


    /**
     * Maps the cached sex string to a label: "1" and "0" have their own labels, and any other
     * string shows the undisclosed label.
     */
    private void updateGenderText() {
        switch (AccountHelper.getUser().getSex()) {
            case "1":
                mTvUserGender.setText("小哥哥");
                break;
            case "0":
                mTvUserGender.setText("小姐姐");
                break;
            default:
                mTvUserGender.setText("保密");
                break;
        }


    }

    /**
     * Lists dance type names in cache order and preselects the entry matching the user's dance id,
     * or position 0 when none matches. With an empty list no dialog appears at all.
     */
    private void showDanceTypeDialog() {
        if (!danceTypeList.isEmpty()) {
            List<CharSequence> danceTypes = new ArrayList<>();
            int itemDefPosition = 0;
            int zi = 0;
            for (int z = danceTypeList.size(), i = zi; i < z; i++) {
                HomeChannelBean homeChannelBean = danceTypeList.get(i);
                danceTypes.add(homeChannelBean.getDance_name());
                // There is no break here, so if ids repeat, the last match becomes the preselected
                // position.
                if (AccountHelper.getUser().getDanceId() == homeChannelBean.getId()) {
                    itemDefPosition = i;
                }
            }
            // Built only once; later openings show the names and preselection from the first build
            // even if the list or the user's dance id has changed since.
            if (danceTypeDialog == null) {
                danceTypeDialog = DialogFactory.createCollectionBuilder(this, danceTypes, itemDefPosition,
                        new MaterialDialog.ListCallback() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                // The chosen position is turned back into a server id through
                                // danceTypeList as it stands at selection time.
                                int itemId = danceTypeList.get(which).getId();
                                updateDanceType(itemId, text);
                                return false;
                            }
                        })
                        .build();
            }
            danceTypeDialog.show();
        }
    }



    /**
     * Converts the stored 1-based age into a 0-based list position: a stored 4 preselects index 3,
     * and an unset 0 preselects index 0. No cap at 10 is applied here, unlike in initData.
     */
    private void showDanceAgeDialog() {
        int itemPosition = AccountHelper.getUser().getDanceAge();
        if (itemPosition != 0) {
            itemPosition -= 1;
        }
        if (danceAgeDialog == null) {
            danceAgeDialog = DialogFactory.createItemsBuilder(this,
                    R.array.dance_age,
                    itemPosition,
                    new MaterialDialog.ListCallback() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // Converts back to the 1-based value the server stores: choosing index
                            // 4 sends 5.
                            int itemId = which + 1;
                            updateDanceAge(itemId, text);
                            return false;
                        }
                    })
                    .build();

        }
        danceAgeDialog.show();

    }

    /**
     * The list comes from the user_gender_tab array, and the chosen index itself is the value sent
     * to the server, so the array order decides which gender each row means.
     */
    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = DialogFactory.createArrayChoiceBuilder(this,
                    R.array.user_gender_tab,
                    new MaterialDialog.ListChoiceCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            updateGender(which);
                        }
                    })
                    .build();
        }
        genderDialog.show();
    }


    private void updateBirthday(final long birthday) {
        // Sends the birthday in seconds. On success only the label changes, showing the value that
        // was sent. The cached user's birthday keeps its old value until the cached user is
        // replaced, for example by refreshUserInfo.
        UserApi.changeUserBirthday(AccountHelper.getUserId(), birthday, AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                // Network and HTTP failures only show a generic error toast; nothing on screen
                // changes.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse) {
                // A response that cannot be parsed is caught and logged, leaving the screen
                // unchanged.
                try {
                    Result<PersonInfoBean> result = AppOperator.getGson().fromJson(rawJsonResponse, new TypeToken<Result<PersonInfoBean>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        mTvUserBirthday.setVisibility(View.VISIBLE);
                        mTvUserBirthday.setText(TimeUtils.atFormatYMDData(birthday));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateGender(final int gender) {
        // On success the chosen index is stored on the cached user as a string, a gender change
        // event is posted on EventBus for other listeners, and the label is recomputed from the
        // stored value.
        UserApi.changeUserGender(AccountHelper.getUserId(), gender, AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse) {
                try {
                    Result<PersonInfoBean> result = AppOperator.getGson().fromJson(rawJsonResponse, new TypeToken<Result<PersonInfoBean>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        AccountHelper.getUser().setSex(String.valueOf(gender));
                        EventBus.getDefault().post(AccountChangeEvent.ACCOUNT_USER_GENDER);
                        updateGenderText();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches temporary STS credentials and passes them with the local image path to
     * VodUploadManager. The uploaded image URL arrives later through
     * uploadListener.onImageUploaded.
     */
    private void uploadImage(final String path) {

        CommonApi.getSTSToken(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse) {
                Result<SSTToken> sTToken = AppOperator.getGson().fromJson(rawJsonResponse, new TypeToken<Result<SSTToken>>() {}.getType());
                SSTToken token = sTToken.getResult();
                // A response without a token result stops here, with no toast, no progress ring
                // and no upload.
                if (token != null) {
                    mIvProgress.setVisibility(View.VISIBLE);
                    // The ring counts down from 100 to 0 over 1000 ms on its own timer, not from
                    // the upload's real progress, and hides itself when the value reaches 0.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(100, 0);
                    valueAnimator.setDuration(1000);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int progress = (int) animation.getAnimatedValue();
                            mIvProgress.setProgress(progress);
                            if (progress == 0) {
                                mIvProgress.setVisibility(View.GONE);
                            }
                        }
                    });
                    valueAnimator.start();

                    VodUploadManager.getInstance().uploadImage(token.getAccessKeyId(),
                            token.getAccessKeySecret(),
                            token.getSecurityToken(),
                            token.getExpiration(),
                            2,
                            path
                    );
                }
            }
        });
    }

    private void refreshUserInfo() {
        // Fetches the server copy of the user. On success the returned token is stored in the app
        // config, the user is logged in through AccountHelper, and initData repaints every field
        // from the fresh data.
        UserApi.user(AccountHelper.getUserId(), AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse) {
                try {
                    Result<User> result = AppOperator.getGson().fromJson(rawJsonResponse, new TypeToken<Result<User>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        AppContext.getInstance().putAppConfig("token", result.getResult().getToken());
                        AccountHelper.login(result.getResult());
                        // Rerunning initData in full also rebuilds the dance type list and
                        // replaces the two dance row listeners.
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateAvatar(final String iconUrl, final String iconPath) {
        // Saves the uploaded image URL as the user's icon on the server. On success the cached
        // icon is updated and the icon change event is posted with its object set to false.
        UserApi.upLoadAvatar(AccountHelper.getUserId(), iconUrl, AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse) {
                try {
                    Result<PersonInfoBean> result = AppOperator.getGson().fromJson(rawJsonResponse, new TypeToken<Result<PersonInfoBean>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        AccountHelper.setUserIcon(iconUrl);
                        AccountChangeEvent.ACCOUNT_USER_ICON.setObject(false);
                        EventBus.getDefault().post(AccountChangeEvent.ACCOUNT_USER_ICON);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private final VodUploadManager.UploadListener uploadListener = new VodUploadManager.UploadListener() {
        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo) {

        }

        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, int progress) {

        }

        @Override
        public void onImageUploaded(final UploadFileInfo uploadFileInfo, final String iconUrl) {
            TVTLog.error("updateImageSuccess");
            // The response handler created in updateAvatar delivers its callbacks on the looper of
            // the thread that creates it, so the call is moved to the UI thread first.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateAvatar(iconUrl, uploadFileInfo.getFilePath());
                }
            });
        }

        @Override
        public void onVideoUploaded(UploadFileInfo uploadFileInfo, String videoUrl) {

        }

        @Override
        public void onAudioUploaded(UploadFileInfo uploadFileInfo, String audioUrl) {

        }
    };


    private void updateDanceType(final int danceId, final CharSequence text) {

        // Sends the chosen dance id. On success the cached user is replaced through
        // updateUserCache with the user the server returns, while the label shows the name picked
        // in the dialog.
        UserApi.changeUserDanceType(AccountHelper.getUserId(), danceId,
                AccountHelper.getToken(), new TextHttpResponseHandler() {


                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result<User> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<User>>() {
                            }.getType());
                            if (result.isSuccess()) {
                                User user = result.getResult();
                                AccountHelper.updateUserCache(user);
                                mTvUserDanceType.setText(text);
                                ToastUtils.normal(R.string.vsui_config_save_success).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void updateDanceAge(final int danceAge, final CharSequence text) {
        // Same flow as updateDanceType, for the 1-based dance age; the label shows the dialog text
        // picked.
        UserApi.changeUserDanceAge(AccountHelper.getUserId(), danceAge,
                AccountHelper.getToken(), new TextHttpResponseHandler() {


                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result<User> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<User>>() {
                            }.getType());
                            if (result.isSuccess()) {
                                User user = result.getResult();
                                AccountHelper.updateUserCache(user);
                                ToastUtils.normal(R.string.vsui_config_save_success).show();
                                mTvUserDanceAge.setText(text);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // Without a connection no compression or upload is attempted; the user only sees a
            // network error toast.
            if (NetworkUtils.isConnected()) {
                // The picker allows a single selection, so only the first path is used.
                List<String> selectedPhotos = Matisse.obtainPathResult(data);
                // Compresses into the compress cache directory at quality 100; a failure shows an
                // image format error toast and nothing is uploaded.
                ImageCompressor.with(this)
                        .load(selectedPhotos.get(0))
                        .setQuality(100)
                        .setTargetDir(CachePathUtils.getCompressImageDir())
                        .setCallback(new CompressCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // The compressed file is shown as the avatar at once, before the
                                // upload completes, and its path is then handed to uploadImage.
                                ImageRequest.RequestBuilder avatarRequest = new ImageRequest.RequestBuilder(mIvUserAvater, file.getAbsolutePath())
                                        .setPlaceholder(R.mipmap.ic_avatar)
                                        .setErrorPlaceholder(R.mipmap.ic_avatar)
                                        .setAspectRatio(0.3F);
                                ImageManager.getInstance().request(avatarRequest.build());
                                uploadImage(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.normal(R.string.vsui_config_image_format_error).show();
                            }
                        })
                        .compress();
            } else {
                ToastUtils.normal(R.string.tip_network_error).show();
            }

        } else if (requestCode == 17 && resultCode == RESULT_OK) {
            mTvUserNickname.setText(AccountHelper.getUser().getUsername());
        } else if (requestCode == 19 && resultCode == RESULT_OK) {
            mTvUserIntroduction.setText(AccountHelper.getUser().getSignature());
        }

    }

    /**
     * Opens the picker for a single JPEG or PNG, with camera capture through the given
     * FileProvider authority, and returns through onActivityResult with request code 23.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void pickAvatarImage() {
        Set<MimeType> mimeTypeSet = new HashSet<>();
        mimeTypeSet.add(MimeType.JPEG);
        mimeTypeSet.add(MimeType.PNG);
        Matisse
                .from(this)
                .choose(mimeTypeSet)
                .originalEnable(true)
                .captureStrategy(new CaptureStrategy(false, "com.fenmeren.wujike.provider"))
                .capture(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .theme(R.style.Matisse_SIX)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(23);
    }

    /**
     * Rationale, denial and never-ask-again all lead to the same storage permission dialog.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onStoragePermissionShowRationale(PermissionRequest request) {
        showStoragePermissionTip();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onStoragePermissionDenied() {
        showStoragePermissionTip();
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onStoragePermissionNeverAskAgain() {
        showStoragePermissionTip();
    }

    /**
     * Opens the shared permission dialog with the storage tip text.
     */
    private void showStoragePermissionTip() {
        DialogFactory.openPermissionDialog(this, R.string.vsui_dialog_permissions_tip_storage);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permission helper, which calls pickAvatarImage once the
        // permissions are granted.
        UserInfoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}

/*
 * Asks the server for the signed-in user's teacher application and shows the matching screen.
 * initData calls loadApplyStatus. On a successful reply it hides the loading view and either
 * inflates the default stub with a publish button or passes the info to handleApplyStatus. That
 * method picks the review, success or fail stub by status code. The success view mixes the reply's
 * video with profile fields from the account user and a cached dancer type list.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.other.HomeChannelBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.TeacherApplyInfo;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.course.ui.activity.SimpleVideoPlayActivity;
import com.fenmeren.wujike.app.pub.PubRecommendActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest.RequestBuilder;
import com.fenmeren.wujike.common.utils.code.CacheUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class GoRecommendActivity extends BaseToolbarActivity {
  /**
   * Only the loading view is a real view at start; the four stubs below stay empty until the
   * status reply inflates one of them.
   */
  @BindView(R.id.layout_loading) View mLoadingView;
  @BindView(R.id.layout_default) ViewStub mDefaultView;
  @BindView(R.id.layout_success) ViewStub mSuccessView;
  @BindView(R.id.layout_fail) ViewStub mFailView;
  @BindView(R.id.layout_review) ViewStub mReviewView;

  /**
   * Plain launcher with no extras, so every opening reads the application status fresh from the
   * server.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, GoRecommendActivity.class);
    context.startActivity(intent);
  }

  @Override protected int getToolbarTitleRes() {
    return R.string.iconfont_back;
  }

  @Override protected int getTitleRes() {
    return R.string.activity_go_recommend;
  }

  @Override protected int getToolbarContentLayoutId() {
    return R.layout.activity_go_recommend;
  }

  @Override protected void initData() {
    super.initData();
    loadApplyStatus();
  }

  @NetworkCheck
  private void loadApplyStatus() {
    // With no connection this returns after a toast and the loading view stays visible, because
    // only a successful reply hides it.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.normal(R.string.tip_network_error).show();
      return;
    }

    UserApi.checkTeacherApply(AccountHelper.getUserId(), AccountHelper.getToken(),
        new TextHttpResponseHandler() {
          @Override public void onFailure(int statusCode, Header[] headers, String responseString,
              Throwable throwable) {
            // A transport failure only toasts, so the loading view stays on screen.
            ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
          }

          @Override public void onSuccess(int statusCode, Header[] headers, String response) {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a Result
            // of TeacherApplyInfo instead of a raw map.
            Result<TeacherApplyInfo> result =
                AppOperator.getGson().fromJson(response, new TypeToken<Result<TeacherApplyInfo>>() {
                }.getType());
            // A reply that is not a success changes nothing on screen, leaving the loading view
            // up.
            if (result.isSuccess()) {
              mLoadingView.setVisibility(View.GONE);
              if (result.getResult().getIsApply()) {
                handleApplyStatus(result.getResult());
              } else {
                //显示未认证界面
                AppCompatButton btnPub = (AppCompatButton) mDefaultView.inflate().findViewById(R.id.btn_pub);
                // A user who has not applied gets the default stub. Its button opens the publish
                // screen and finishes this one, so Back does not return to this status page.
                btnPub.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    PubRecommendActivity.start(GoRecommendActivity.this);
                    finish();
                  }
                });
              }
            }
          }
        });
  }

  private void handleApplyStatus(TeacherApplyInfo info) {
    // Codes 0, 1 and 2 mean under review, passed and failed. Any other code matches no case and
    // leaves an empty content area with the loading view hidden.
    switch (info.getStatus()) {
      case 0: // 审核中
        mReviewView.inflate();
        break;
      case 1: // 成功
        showSuccessView(info);
        break;
      case 2: // 失败
        showFailView(info);
        break;
    }
  }

  /**
   * info is final because the play button's listener reads its video link later.
   */
  private void showSuccessView(final TeacherApplyInfo info) {
    View successView = mSuccessView.inflate();
    AppCompatImageView userCover = (AppCompatImageView) successView.findViewById(R.id.iv_user_cover);
    AppCompatTextView userName = (AppCompatTextView) successView.findViewById(R.id.tv_user_name);
    AppCompatTextView danceType = (AppCompatTextView) successView.findViewById(R.id.tv_dance_type);
    AppCompatTextView danceAge = (AppCompatTextView) successView.findViewById(R.id.tv_dance_age);
    AppCompatTextView userSignature = (AppCompatTextView) successView.findViewById(R.id.tv_user_signature);
    AppCompatImageView btnPlay = (AppCompatImageView) successView.findViewById(R.id.btn_video_play);

    // The cover comes from the application's video info, while name, signature, dance type and
    // dance age below come from the locally held account user.
    RequestBuilder builder = new RequestBuilder(userCover, info.getVideoInfo().getVideoCover())
        .setPlaceholder(R.color.image_placeholder)
        .setErrorPlaceholder(R.color.image_placeholder)
        .setWidthDp(6)
        .setAspectRatio(0.3f);
    ImageManager.getInstance().request(builder.build());

    User user = AccountHelper.getUser();
    userName.setText(user.getUsername());
    userSignature.setText(getString(R.string.apply_user_sign, user.getSignature()));
    // The dance type name comes from matching the user's dance id against a channel list in the
    // dancer type cache. With no cache, an empty list or no matching id, tv_dance_type keeps its
    // layout text.
    CacheUtils dancerTypeCache = CacheUtils.getInstance("cache_dancer_type");
    List<HomeChannelBean> dataList = (List<HomeChannelBean>) dancerTypeCache.getSerializable("dancer_type_data_key");
    if (dataList != null && !dataList.isEmpty()) {
      // The loop never breaks, so if ids repeat the last matching entry sets the text.
      for (int i = 0, size = dataList.size(); i < size; i++) {
        HomeChannelBean channelBean = dataList.get(i);
        if (AccountHelper.getUser().getDanceId() == channelBean.getId()) {
          danceType.setText(getString(R.string.apply_dance_type, channelBean.getDance_name()));
        }
      }
    }

    // Dance age is a 1-based index into the dance_age array, and 0 leaves the text untouched. For
    // example, age 3 shows danceAges[2], the third entry.
    String[] danceAges = getResources().getStringArray(R.array.dance_age);
    if (AccountHelper.getUser().getDanceAge() != 0)
      danceAge.setText(getString(R.string.apply_dance_type, danceAges[AccountHelper.getUser().getDanceAge() - 1]));

     // Play opens the video player on the application's video link.
     btnPlay.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
           SimpleVideoPlayActivity.start(GoRecommendActivity.this, info.getVideoInfo().getVideoHref());
         }
     });
  }

  /**
   * The fail view shows the server's reason. Resubmit opens the publish screen but, unlike the
   * default view, keeps this screen open.
   */
  private void showFailView(TeacherApplyInfo info) {
    View failView = mFailView.inflate();
    AppCompatTextView failTip = (AppCompatTextView) failView.findViewById(R.id.tv_tip);
    AppCompatButton btnRePub = (AppCompatButton) failView.findViewById(R.id.btn_repub);

    failTip.setText(info.getReason());
    btnRePub.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        PubRecommendActivity.start(GoRecommendActivity.this);
      }
    });
  }
}

/*
 * Screen for editing a user dance's cover, name and description. It holds the DanceAloneInfo
 * received from the caller and returns the latest copy through setResult. Tapping the cover goes
 * through AvatarPermissionHelper to pickAvatar, whose single-image result (request 23) goes to
 * uploadImage; that method fetches an STS token and hands the file to VodUploadManager. The
 * finished upload arrives on uploadListener, which is registered only between onStart and onStop.
 * updateAvatar then saves the new cover on the server and refreshes the image.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.dance.DanceAloneInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.token.SSTToken;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.view.CircleProgressView;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.RoundImageView;
import com.fenmeren.wujike.filedownloader.upload.VodUploadManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import cz.msebera.android.httpclient.Header;

import java.util.HashSet;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserDanceDetailEditActivity extends BaseToolbarActivity {

  @BindView(R.id.menu_dance_name)
  View editNameView;

  @BindView(R.id.menu_dance_description)
  View editDescriptionView;

  @BindView(R.id.menu_dance_cover)
  View editIconView;

  @BindView(R.id.iv_dance_cover)
  RoundImageView mIvDanceAvatar;

  /**
   * 小圆圈进度条
   */
  @BindView(R.id.iv_progress)
  CircleProgressView mIvProgress;

  /**
   * Set from the launching intent, replaced by a child result with request code 0, and updated in
   * place when a new cover is saved. Both results this screen sets carry this instance.
   */
  private DanceAloneInfo danceInfo;

  /**
   * Starts the screen with request code 0 and passes the info under "data". isValidBundle reads
   * the same key, and both results set here use it too.
   */
  public static void start(Activity activity, DanceAloneInfo danceInfo) {
    Intent intent = new Intent(activity, UserDanceDetailEditActivity.class);
    intent.putExtra("data", danceInfo);
    activity.startActivityForResult(intent, 0);
  }

  @Override
  protected boolean isValidBundle(Bundle savedInstanceState) {
    // danceInfo comes only from the launching intent's "data" extra. A missing extra leaves it
    // null, and the base-class check alone decides whether the bundle is valid.
    danceInfo = getIntent().getParcelableExtra("data");
    return super.isValidBundle(savedInstanceState);
  }

  @Override
  protected int getToolbarTitleRes() {
    return R.string.iconfont_back;
  }

  @Override
  protected int getTitleRes() {
    return R.string.vsui_tool_dance_edit;
  }

  @Override
  protected int getToolbarContentLayoutId() {
    return R.layout.activity_userdance_detail_edit;
  }

  @Override
  protected void initListener() {
    super.initListener();
    editIconView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Permission checks and the rationale path are delegated to AvatarPermissionHelper, which
        // calls pickAvatar once both permissions are held.
        AvatarPermissionHelper.checkAndPickAvatar(UserDanceDetailEditActivity.this);
      }
    });

    editNameView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CreateUserDanceListActivity.launch(UserDanceDetailEditActivity.this, 51, -1, danceInfo);
      }
    });

    editDescriptionView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        EditDanceDescriptionActivity.start(UserDanceDetailEditActivity.this, danceInfo);
      }
    });
    // The placeholder colour is used both while loading and on error.
    ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(
        mIvDanceAvatar, danceInfo.getCover())
        .setPlaceholder(R.color.image_placeholder)
        .setErrorPlaceholder(R.color.image_placeholder);
    ImageManager.getInstance().request(builder.build());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed child results are ignored.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
      case 0:
        // Replaces the held info with the child's copy and forwards it at once, so the caller of
        // start sees the change even if nothing else is edited here.
        danceInfo = data.getParcelableExtra("data");
        setResult(Activity.RESULT_OK, new Intent().putExtra("data", danceInfo));
        return;
      case 23:
        // Request 23 is pickAvatar's Matisse result. Because maxSelectable is 1, the first path is
        // the only one. When offline, the pick is dropped with a toast instead of being uploaded.
        if (NetworkUtils.isConnected()) {
          uploadImage(Matisse.obtainPathResult(data).get(0));
        } else {
          ToastUtils.normal(R.string.tip_network_error).show();
        }
        break;
      }
    }

  }

  /**
   * Fetches temporary credentials first, then passes them to VodUploadManager. Completion arrives
   * only through uploadListener, not through this method.
   */
  public void uploadImage(String path) {
    CommonApi.getSTSToken(new TextHttpResponseHandler() {
      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString,
          Throwable throwable) {
        ToastUtils.normal(R.string.vsui_config_error_upload).show();
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The body is parsed as a Result that wraps the STS credentials. The key id, secret,
        // security token and expiry are passed on unchanged, together with the picked path.
        Result<SSTToken> sstTokenResult = AppOperator.getGson().fromJson(
            responseString, new TypeToken<Result<SSTToken>>() {
            }.getType());
        SSTToken sstToken = sstTokenResult.getResult();
        VodUploadManager.getInstance().uploadImage(
            sstToken.getAccessKeyId(),
            sstToken.getAccessKeySecret(),
            sstToken.getSecurityToken(),
            sstToken.getExpiration(), 3, path);
      }
    });
  }


  /**
   * Only image completion and upload failure are acted on. Progress, audio and video callbacks do
   * nothing on this screen.
   */
  private final VodUploadManager.UploadListener uploadListener
      = new VodUploadManager.UploadListener() {
    @Override
    public void onUploadProgress(UploadFileInfo uploadFileInfo, int i) {

    }

    @Override
    public void onAudioUploaded(UploadFileInfo uploadFileInfo, String filePath) {

    }

    @Override
    public void onVideoUploaded(UploadFileInfo uploadFileInfo, String filePath) {

    }

    @Override
    public void onImageUploaded(UploadFileInfo uploadFileInfo, final String filePath) {
      // 上传完成后在主线程更新封面并播放进度动画
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Saves the uploaded path as the cover on the server, then shows the progress ring
          // counting down from 100 to 0 over 1000 ms.
          updateAvatar(filePath, danceInfo.getId());
          mIvProgress.setVisibility(View.VISIBLE);
          ValueAnimator valueAnimator = ValueAnimator.ofInt(100, 0);
          valueAnimator.setDuration(1000);
          valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
              int val = (int) animation.getAnimatedValue();
              mIvProgress.setProgress(val);
              // The animator's last frame reports the end value 0, so the ring is hidden once the
              // countdown finishes.
              if (val == 0) {
                mIvProgress.setVisibility(View.GONE);
              }
            }
          });
          valueAnimator.start();
        }
      });
    }

    @Override
    public void onUploadFailed(UploadFileInfo uploadFileInfo) {
      ToastUtils.normal(R.string.vsui_config_error_upload).show();

    }
  };

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with removal in onStop, so an upload that completes while the screen is stopped does
    // not notify this activity's listener, and updateAvatar is not called for it.
    VodUploadManager.getInstance().addListener(uploadListener);
  }

  @Override
  protected void onStop() {
    super.onStop();
    VodUploadManager.getInstance().removeListener(uploadListener);
  }

  private void updateAvatar(final String imgUrl, int danceId) {
    UserApi.editAvatar(imgUrl, danceId, 0, new TextHttpResponseHandler() {
      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString,
          Throwable throwable) {
        ToastUtils.normal(R.string.vsui_config_error_upload).show();
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Result<Object> result = AppOperator.getGson().fromJson(responseString,
            new TypeToken<Result<Object>>() {
            }.getType());
        // Success needs both the result flag and a message of exactly "success". A result whose
        // isSuccess is true but which carries any other message still shows the upload-failure
        // toast.
        if (result.isSuccess() && "success".equals(result.getMsg())) {
          // 上传完成之后更新本地界面
          danceInfo.setCover(imgUrl);
          mIvDanceAvatar.setImageURI(Uri.parse(danceInfo.getCover()));
          // Sets the result again so the caller of start receives the new cover URL.
          setResult(Activity.RESULT_OK, new Intent().putExtra("data", danceInfo));
        } else {
          ToastUtils.normal(R.string.vsui_config_error_upload).show();
        }
      }
    });
  }

  @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
  void pickAvatar() {
    // Only JPEG and PNG can be chosen, one image at a time, with camera capture allowed. A
    // captured photo is shared through the given provider authority, and the choice returns to
    // onActivityResult as request 23.
    Set<MimeType> mimeTypeSet = new HashSet<>();
    mimeTypeSet.add(MimeType.JPEG);
    mimeTypeSet.add(MimeType.PNG);
    Matisse.from(this)
        .choose(mimeTypeSet)
        .countable(true)
        .capture(true)
        .captureStrategy(new CaptureStrategy(false, "com.fenmeren.wujike.provider"))
        .theme(R.style.Matisse_SIX)
        .autoHideToolbarOnSingleTap(false)
        .maxSelectable(1)
        .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
        .forResult(23);
  }

  /**
   * Rationale, denial and never-ask-again all end in the same storage permission dialog through
   * showStoragePermissionTip.
   */
  @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
  void showRationale(PermissionRequest request) {
    showStoragePermissionTip();
  }

  @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
  void onPermissionDenied() {
    showStoragePermissionTip();
  }

  @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
  void onNeverAskAgain() {
    showStoragePermissionTip();
  }

  private void showStoragePermissionTip() {
    DialogFactory.openPermissionDialog(this, R.string.vsui_dialog_permissions_tip_storage);
  }

  @SuppressLint("NeedOnRequestPermissionsResult")
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Results are routed by hand to AvatarPermissionHelper, which acts only on request code 15.
    // The lint check for the annotation dispatcher's own result hook is suppressed because of this
    // routing.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    AvatarPermissionHelper.handleRequestPermissionsResult(this, requestCode, grantResults);
  }
}

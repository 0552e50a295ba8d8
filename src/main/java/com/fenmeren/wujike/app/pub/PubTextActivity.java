/*
 * Lets the user write a text post, pick its visibility and location, and publish it. Typing
 * enables the toolbar's right-hand publish button; the visibility and location pickers report back
 * through onActivityResult, which updates the fields that the publish request later reads.
 * Publishing checks the network, then posts the text, the visibility flag, the user id, the token
 * and the location fields through UserApi. The sending flag is shared by the text watcher and the
 * HTTP callbacks, keeping the button disabled while a request is in flight. On success the screen
 * closes and opens the user's page.
 */
package com.fenmeren.wujike.app.pub;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.search.activity.LocationAddressActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.recorder.model.PubVisibilityInfo;
import com.fenmeren.wujike.recorder.ui.PubVisibilityActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class PubTextActivity extends BaseToolbarActivity {

  /**
   * Package-private so the view binding class can assign these fields directly.
   */
  @BindView(R.id.et_pub_text) AppCompatEditText mEtPubText;
  @BindView(R.id.tv_public_look) TextView mTvVisibility;
  @BindView(R.id.iv_public_sort_tip) TextView mTvSortTip;
  @BindView(R.id.iv_public_location) IconFontTextView mIconFontTextView;

  /**
   * Starts as a default built in initListener and is replaced by a result under request code 111.
   */
  private PubVisibilityInfo visibilityInfo;
  /**
   * The three location fields stay null until a request-code-1234 result arrives, and they are
   * sent as they are.
   */
  private String locationCity;
  private String locationName;
  private String locationAddress;

  /**
   * True from the request's onStart until a failure or a parse error; updateSendButton will not
   * enable the button while it is set.
   */
  boolean sending;

  public static void start(Context context) {
    Intent starter = new Intent(context, PubTextActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected int getToolbarTitleRes() {
    return R.string.iconfont_back;
  }

  @Override
  protected int getTitleRes() {
    return R.string.vsui_config_value_empty;
  }

  @Override
  protected void initView() {
    super.initView();
    toolbar.setRightText(R.string.vsui_pub);
    // Disabled at first because the text box starts empty.
    toolbar.getMenuRightText().setEnabled(false);
  }

  @Override
  protected int getToolbarContentLayoutId() {
    return R.layout.activity_pub_text;
  }

  @Override
  protected void initListener() {
    super.initListener();

    mEtPubText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Trimming means whitespace alone keeps the button off: "  " becomes "", which has length
        // 0.
        updateSendButton(s.toString().trim());
      }
    });

    // Default choice shown before the user picks one; its flag is what the publish request sends.
    visibilityInfo = new PubVisibilityInfo("公开", "所有人可见", 0, 2);
    mTvVisibility.setText(visibilityInfo.getLabel());
    findViewById(R.id.cl_public_look).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The returned choice is read in onActivityResult, in the branch for code 111, from the
        // "item" extra.
        PubVisibilityActivity.startForResult(PubTextActivity.this, visibilityInfo);
      }
    });

    // 进入动态位置选择页面
    findViewById(R.id.cl_public_location).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        LocationAddressActivity.start(PubTextActivity.this);
      }
    });

    // 发送
    toolbar.getMenuRightText().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        KeyboardUtils.hideSoftInput(PubTextActivity.this);
        // The untrimmed text is sent, so surrounding spaces reach the server even though they are
        // ignored when enabling the button.
        pubTextTweet(mEtPubText.getText().toString(), visibilityInfo.getFlag());
      }
    });
  }

  private void updateSendButton(String text) {
    // Example: text "hi" with sending true gives false, so the button stays off while a request is
    // pending.
    boolean enabled = text.length() > 0 && !sending;
    toolbar.getMenuRightText().setEnabled(enabled);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed pickers leave the earlier visibility and location choices unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }

    switch (requestCode) {
      case 1234: {
        locationCity = data.getStringExtra("LOCATION_CITY");
        locationName = data.getStringExtra("LOCATION_LOCATION");
        locationAddress = data.getStringExtra("LOCATION_ADDRESS");
        // An empty address shows the placeholder text in the tip view instead of an address.
        if (locationAddress.length() > 0) {
          mTvSortTip.setText(locationAddress);
        } else {
          mTvSortTip.setText("不显示位置");
        }
      }
      break;
      case 111: {
        // The returned info replaces the current choice, and its label is shown at once.
        visibilityInfo = data.getParcelableExtra("item");
        mTvVisibility.setText(visibilityInfo.getLabel());
      }
      break;
    }
  }

  @NetworkCheck
  private void pubTextTweet(String text, int visibility) {
    // When offline, it returns before any request, so sending stays false and the button keeps its
    // state.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.normal(R.string.tip_network_error).show();
      return;
    }
    doPubTextTweet(this, text, visibility);
  }

  private void doPubTextTweet(final PubTextActivity activity, String text, int visibility) {
    UserApi.pubTextTweet(AccountHelper.getUserId(),
            text,
            visibility,
            AccountHelper.getToken(),
            locationCity,
            locationName,
            locationAddress,
            new TextHttpResponseHandler() {

              @Override
              public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Clears the in-flight state so the user can retry.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                sending = false;
                toolbar.getMenuRightText().setEnabled(true);
              }

              @Override
              public void onSuccess(int statusCode, Header[] headers, String responseString) {
                TVTLog.error("responseString-----------" + responseString);
                try {
                  // The body is parsed into a Result<String>, whose isSuccess decides whether
                  // publishing completed.
                  Type type = new TypeToken<Result<String>>() {}.getType();
                  Result<String> token = AppOperator.getGson().fromJson(responseString, type);
                  if (token.isSuccess()) {
                    ToastUtils.normal(R.string.pub_tweet_success).show();
                    // The screen finishes before the user page opens, so back navigation does not
                    // return to the sent draft.
                    finish();
                    UserPageActivity.start(PubTextActivity.this, AccountHelper.getUserId(), 0);
                  }
                } catch (Exception e) {
                  // A malformed body is treated like a failure: sending is cleared and the button
                  // is enabled again.
                  e.printStackTrace();
                  sending = false;
                  toolbar.getMenuRightText().setEnabled(true);
                }
              }

              @Override
              public void onStart() {
                super.onStart();
                // Runs before the request goes out, blocking a second tap from sending a duplicate
                // post.
                sending = true;
                toolbar.getMenuRightText().setEnabled(false);
              }
            });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // hide the soft input always
    KeyboardUtils.hideSoftInput(this);
  }
}

package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.view.CircleProgressView;
import com.fenmeren.wujike.common.view.CircleImageView;

/**
 * Binds UserInfoActivity's @BindView fields and sends its five @OnClick rows to onClick.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View[] clickViews;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    target.mIvUserAvater = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvater'", CircleImageView.class);
    target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mTvUserGender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'mTvUserGender'", TextView.class);
    target.mTvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'mTvUserBirthday'", TextView.class);
    target.mTvUserIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_user_introduction, "field 'mTvUserIntroduction'", TextView.class);
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", CircleProgressView.class);
    target.mTvUserDanceType = Utils.findRequiredViewAsType(source, R.id.tv_user_dance_type, "field 'mTvUserDanceType'", TextView.class);
    target.mTvUserDanceAge = Utils.findRequiredViewAsType(source, R.id.tv_user_dance_age, "field 'mTvUserDanceAge'", TextView.class);
    int[] ids = {R.id.menu_user_avatar, R.id.menu_user_nickname, R.id.menu_user_gender,
        R.id.menu_user_introduction, R.id.menu_user_birthday};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserAvater = null;
    target.mTvUserNickname = null;
    target.mTvUserPhone = null;
    target.mTvUserGender = null;
    target.mTvUserBirthday = null;
    target.mTvUserIntroduction = null;
    target.mIvProgress = null;
    target.mTvUserDanceType = null;
    target.mTvUserDanceAge = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}

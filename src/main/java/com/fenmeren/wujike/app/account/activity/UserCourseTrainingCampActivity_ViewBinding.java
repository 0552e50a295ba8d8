/*
 * Finds the training camp list and its swipe-refresh container by id in the source view and
 * assigns them to the activity's fields, so both ids must exist in the layout. unbind clears the
 * stored target first and then both fields, so a second call throws IllegalStateException.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class UserCourseTrainingCampActivity_ViewBinding implements Unbinder {
  private UserCourseTrainingCampActivity target;

  @UiThread
  public UserCourseTrainingCampActivity_ViewBinding(UserCourseTrainingCampActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a RecyclerView.
    target.rvUserCourseTrainingCamp = Utils.findRequiredViewAsType(source, R.id.rv_user_course_training_camp, "field 'rvUserCourseTrainingCamp'", RecyclerView.class);
    target.swUserCourseTrainingCamp = Utils.findRequiredViewAsType(source, R.id.sw_user_course_training_camp, "field 'swUserCourseTrainingCamp'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseTrainingCampActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserCourseTrainingCamp = null;
    target.swUserCourseTrainingCamp = null;
  }
}

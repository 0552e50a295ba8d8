/*
 * Binds the nine views of CourseTrainingCampListActivity: the city and shop selector buttons with
 * their icons and the shop label, the top selector bar and its line, and the camp list inside its
 * pull-to-refresh layout. The constructor finds each view by ID in the given root and stores it in
 * the activity's field. unbind clears every one of those fields and refuses to run twice.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class CourseTrainingCampListActivity_ViewBinding implements Unbinder {
  private CourseTrainingCampListActivity target;

  @UiThread
  public CourseTrainingCampListActivity_ViewBinding(CourseTrainingCampListActivity target,
      View source) {
    this.target = target;

    // The icon fields are typed as IconFontTextView, so the layout must use that class for
    // iv_city_select and iv_shop_select or the lookup throws.
    target.ivCitySelect = Utils.findRequiredViewAsType(source, R.id.iv_city_select, "field 'ivCitySelect'", IconFontTextView.class);
    target.rvCitySelectBtn = Utils.findRequiredViewAsType(source, R.id.rv_city_select_btn, "field 'rvCitySelectBtn'", RelativeLayout.class);
    target.tvShopSelect = Utils.findRequiredViewAsType(source, R.id.tv_shop_select, "field 'tvShopSelect'", TextView.class);
    target.ivShopSelect = Utils.findRequiredViewAsType(source, R.id.iv_shop_select, "field 'ivShopSelect'", IconFontTextView.class);
    target.rvShopSelectBtn = Utils.findRequiredViewAsType(source, R.id.rv_shop_select_btn, "field 'rvShopSelectBtn'", RelativeLayout.class);
    // Uses findRequiredView, which checks only that the ID exists and does no type cast, so any
    // View fits here.
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    target.llTopSelector = Utils.findRequiredViewAsType(source, R.id.ll_top_selector, "field 'llTopSelector'", LinearLayout.class);
    target.rvCourseTrainingCamp = Utils.findRequiredViewAsType(source, R.id.rv_course_training_camp, "field 'rvCourseTrainingCamp'", RecyclerView.class);
    target.swCourseTrainingCamp = Utils.findRequiredViewAsType(source, R.id.sw_course_training_camp, "field 'swCourseTrainingCamp'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTrainingCampListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is set to null before the fields, a repeat call throws above instead of
    // running again.
    this.target = null;

    target.ivCitySelect = null;
    target.rvCitySelectBtn = null;
    target.tvShopSelect = null;
    target.ivShopSelect = null;
    target.rvShopSelectBtn = null;
    target.viewTopLine = null;
    target.llTopSelector = null;
    target.rvCourseTrainingCamp = null;
    target.swCourseTrainingCamp = null;
  }
}

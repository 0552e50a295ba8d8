/*
 * Looks up the views of a CourseFragment layout by id and stores them on the fragment's fields,
 * then clears them again in unbind. The constructor takes the source view and casts each view
 * found there to its field's type before assigning it. unbind nulls the same twelve fields and
 * drops the target reference, so it can succeed only once for each binding object.
 */
package com.fenmeren.wujike.app.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.view.CalendarView;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.view.banner.BGABanner;

public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards is the marker that the bindings were
   * already cleared.
   */
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    // If the id is absent from source, or the view is not of the given class, the lookup fails
    // with an error that names the quoted field.
    target.swVibe = Utils.findRequiredViewAsType(source, R.id.sw_vibe, "field 'swVibe'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'appBarLayout'", AppBarLayout.class);
    // popIndicator is fetched as a plain View, so only its presence is checked, not its type.
    target.popIndicator = Utils.findRequiredView(source, R.id.view_pop_indicator, "field 'popIndicator'");
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarView.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
    target.ivCitySelect = Utils.findRequiredViewAsType(source, R.id.iv_city_select, "field 'ivCitySelect'", IconFontTextView.class);
    target.rvCitySelectBtn = Utils.findRequiredViewAsType(source, R.id.rv_city_select_btn, "field 'rvCitySelectBtn'", RelativeLayout.class);
    target.tvShopSelect = Utils.findRequiredViewAsType(source, R.id.tv_shop_select, "field 'tvShopSelect'", TextView.class);
    target.ivShopSelect = Utils.findRequiredViewAsType(source, R.id.iv_shop_select, "field 'ivShopSelect'", IconFontTextView.class);
    target.rvShopSelectBtn = Utils.findRequiredViewAsType(source, R.id.rv_shop_select_btn, "field 'rvShopSelectBtn'", RelativeLayout.class);
    target.bannerMain = Utils.findRequiredViewAsType(source, R.id.banner_main, "field 'bannerMain'", BGABanner.class);
    target.tvCourseCamp = Utils.findRequiredViewAsType(source, R.id.tv_course_camp, "field 'tvCourseCamp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind call reaches this throw, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated call fails fast. The fields are
    // then nulled through the local copy, so the fragment no longer holds references to these
    // views.
    this.target = null;

    target.swVibe = null;
    target.appBarLayout = null;
    target.popIndicator = null;
    target.calendar = null;
    target.vpCourse = null;
    target.ivCitySelect = null;
    target.rvCitySelectBtn = null;
    target.tvShopSelect = null;
    target.ivShopSelect = null;
    target.rvShopSelectBtn = null;
    target.bannerMain = null;
    target.tvCourseCamp = null;
  }
}

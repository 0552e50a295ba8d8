/*
 * Wires StoreCourseFragment's annotated view fields to an inflated layout and clears them again.
 * The constructor looks up each id in the source view and assigns it to the matching field,
 * failing with a message that names the field if a required view is missing or of the wrong type.
 * unbind nulls every field and the stored target, so the fragment stops holding views.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.view.CalendarView;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.view.banner.BGABanner;

public class StoreCourseFragment_ViewBinding implements Unbinder {
  private StoreCourseFragment target;

  @UiThread
  public StoreCourseFragment_ViewBinding(StoreCourseFragment target, View source) {
    this.target = target;

    // Each lookup passes the field name and the expected class, so a missing or mismatched view in
    // the layout fails right away at bind time rather than on first use.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_store, "field 'banner'", BGABanner.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", TextView.class);
    target.tvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tv_store_location, "field 'tvStoreLocation'", TextView.class);
    target.tvStoreBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_store_business_hours, "field 'tvStoreBusinessHours'", TextView.class);
    target.ivStorePhone = Utils.findRequiredViewAsType(source, R.id.iv_store_phone, "field 'ivStorePhone'", IconFontTextView.class);
    target.rlStoreTitle = Utils.findRequiredViewAsType(source, R.id.rl_store_title, "field 'rlStoreTitle'", RelativeLayout.class);
    target.calendarStore = Utils.findRequiredViewAsType(source, R.id.calendar_store, "field 'calendarStore'", CalendarView.class);
    target.vpStore = Utils.findRequiredViewAsType(source, R.id.vp_store, "field 'vpStore'", ViewPager.class);
    target.ivDanceCard = Utils.findRequiredViewAsType(source, R.id.iv_dance_card, "field 'ivDanceCard'", ImageView.class);
    target.ivCamp = Utils.findRequiredViewAsType(source, R.id.iv_camp, "field 'ivCamp'", ImageView.class);
    target.ll_camp_card = Utils.findRequiredViewAsType(source, R.id.ll_camp_card, "field 'll_camp_card'", LinearLayout.class);
    // No class is given here because the field is a plain View.
    target.view_card_camp = Utils.findRequiredView(source, R.id.view_card_camp, "field 'view_card_camp'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCourseFragment target = this.target;
    // Refuses a second unbind, since the target reference was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer holds the fragment even while the
    // fields are being cleared.
    this.target = null;

    target.banner = null;
    target.tvStoreTitle = null;
    target.tvStoreLocation = null;
    target.tvStoreBusinessHours = null;
    target.ivStorePhone = null;
    target.rlStoreTitle = null;
    target.calendarStore = null;
    target.vpStore = null;
    target.ivDanceCard = null;
    target.ivCamp = null;
    target.ll_camp_card = null;
    target.view_card_camp = null;
  }
}

/*
 * Connects the view fields of a MyReservationActivity to the views in its layout, and later
 * releases them. The constructor looks up seventeen ids under the given root view and writes each
 * typed result straight into the matching activity field. unbind reverses this by setting the same
 * fields to null. The binding holds the activity only between these two calls, and unbind may run
 * once.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class MyReservationActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. The constructor sets it and unbind clears it, so it
     * also records whether the bindings are still live.
     */
    private MyReservationActivity target;

    /**
     * Must run on the main thread, after the activity's layout has been inflated under source,
     * because every lookup searches that view tree.
     */
    @UiThread
    public MyReservationActivity_ViewBinding(MyReservationActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing
        // from source or the view found is not of the stated class. A layout edit that drops or
        // retypes one of these views therefore fails here at bind time, not later as a null or a
        // cast error.
        target.tvReservationData = Utils.findRequiredViewAsType(source, R.id.tv_reservation_data, "field 'tvReservationData'", TextView.class);
        target.tvReservationDanceName = Utils.findRequiredViewAsType(source, R.id.tv_reservation_dance_name, "field 'tvReservationDanceName'", TextView.class);
        target.llReservationMap = Utils.findRequiredViewAsType(source, R.id.ll_reservation_map, "field 'llReservationMap'", LinearLayout.class);
        target.llReservationBuyExplain = Utils.findRequiredViewAsType(source, R.id.ll_reservation_buy_explain, "field 'llReservationBuyExplain'", LinearLayout.class);
        target.tvReservationOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_reservation_order_price, "field 'tvReservationOrderPrice'", TextView.class);
        target.tvReservationOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_reservation_order_num, "field 'tvReservationOrderNum'", TextView.class);
        target.tvReservationOrderData = Utils.findRequiredViewAsType(source, R.id.tv_reservation_order_data, "field 'tvReservationOrderData'", TextView.class);
        target.tvReservationOrderPeople = Utils.findRequiredViewAsType(source, R.id.tv_reservation_order_people, "field 'tvReservationOrderPeople'", TextView.class);
        // Both buttons are requested as AppCompatButton, so the views inflated at these ids must
        // be instances of that class.
        target.btnReservationConfirm = Utils.findRequiredViewAsType(source, R.id.btn_reservation_confirm, "field 'btnReservationConfirm'", AppCompatButton.class);
        target.tvReservationLocation = Utils.findRequiredViewAsType(source, R.id.tv_reservation_location, "field 'tvReservationLocation'", TextView.class);
        target.tvReservationInfo = Utils.findRequiredViewAsType(source, R.id.tv_reservation_info, "field 'tvReservationInfo'", TextView.class);
        target.btnReservationComment = Utils.findRequiredViewAsType(source, R.id.btn_reservation_comment, "field 'btnReservationComment'", AppCompatButton.class);
        target.tvCourseState = Utils.findRequiredViewAsType(source, R.id.tv_course_state, "field 'tvCourseState'", TextView.class);
        target.tvCourseStateInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_state_info, "field 'tvCourseStateInfo'", TextView.class);
        // The two images and the last text view are requested as AppCompat types. The plain
        // TextView lookups above also accept AppCompat subclasses.
        target.ivCourseZxing = Utils.findRequiredViewAsType(source, R.id.iv_course_zxing, "field 'ivCourseZxing'", AppCompatImageView.class);
        target.ivCourseZxingState = Utils.findRequiredViewAsType(source, R.id.iv_course_zxing_state, "field 'ivCourseZxingState'", AppCompatImageView.class);
        target.tvCourseZxing = Utils.findRequiredViewAsType(source, R.id.tv_course_zxing, "field 'tvCourseZxing'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyReservationActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity while the local copy finishes the work.
        this.target = null;

        // After this, any read of these fields inside the activity sees null, and the views are no
        // longer referenced through it.
        target.tvReservationData = null;
        target.tvReservationDanceName = null;
        target.llReservationMap = null;
        target.llReservationBuyExplain = null;
        target.tvReservationOrderPrice = null;
        target.tvReservationOrderNum = null;
        target.tvReservationOrderData = null;
        target.tvReservationOrderPeople = null;
        target.btnReservationConfirm = null;
        target.tvReservationLocation = null;
        target.tvReservationInfo = null;
        target.btnReservationComment = null;
        target.tvCourseState = null;
        target.tvCourseStateInfo = null;
        target.ivCourseZxing = null;
        target.ivCourseZxingState = null;
        target.tvCourseZxing = null;
    }
}

/*
 * Shows a user's recent courses for one day chosen on a calendar strip. initArguments reads
 * userId, initView wires the calendar, the list and item clicks, and initData selects the first
 * calendar day and starts the first load. onDaySelected later moves currentDate and reloads. A
 * reply is dropped unless its date still equals currentDate, so only the latest selection fills
 * the list. Item clicks record selectedPosition, so that onCourseStateChanged, reached through the
 * static listener registered with CourseDetailsActivity, can update the purchase state of that
 * row.
 */
package com.fenmeren.wujike.app.account.fragmemt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.course.CalendarListBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.RecentCourseInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.UserRecentCourseAdapter;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseTrainingCampDetailsActivity;
import com.fenmeren.wujike.app.course.util.CalendarHelper;
import com.fenmeren.wujike.app.course.view.CalendarView;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class RecentCourseFragment extends BaseFragment implements CourseDetailsActivity.CourseStateListener ,CalendarView.DaySelectListener{

    private int userId;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.calendar)
    CalendarView calendar;
    private long currentDate;

    private int selectedPosition;
    private List<CalendarListBean> calendarDays;

    List<RecentCourseInfo> courses = new ArrayList<>();

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // Callers must put userId in the arguments under "userId"; getInt yields 0 when the key is
        // absent.
        userId = bundle.getInt("userId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_date;
    }

    @Override
    protected void initView() {
        super.initView();

        // Registers this fragment statically with CourseDetailsActivity, so that purchase-state
        // changes made there reach onCourseStateChanged.
        CourseDetailsActivity.setStateListener(this);
        // Must run before initData, which reads calendarDays.get(0).
        initCalendar();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(R.dimen.space_10)
                .color(Color.TRANSPARENT)
                .showLastDivider()
                .showFirstDivider()
                .build());
        // The adapter starts with no rows; data arrives later through setNewData in
        // loadRecentCourse.
        mRecyclerView.setAdapter(adapter = new UserRecentCourseAdapter(null, userId));
        adapter.setEnableLoadMore(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Category 2 opens the training-camp screen keyed by camp_id; every other category
                // opens course details keyed by the course id.
                if (RecentCourseFragment.this.adapter.getItem(i).getCategory() == 2) {
                    CourseTrainingCampDetailsActivity.start(getActivity(),
                            RecentCourseFragment.this.adapter.getItem(i).getCamp_id());
                } else {
                    CourseDetailsActivity.start(getActivity(),RecentCourseFragment.this.adapter.getItem(i).getId());
                }

                // Remembered so that a later state change from the details screen can be applied
                // to this row.
                selectedPosition = i;
            }
        });
    }

    UserRecentCourseAdapter adapter;

    @Override
    protected void initData() {
        super.initData();
        // With no data yet, the adapter shows this loading placeholder until a response replaces
        // it.
        adapter.setEmptyView(R.layout.view_list_loading, (ViewGroup) mRecyclerView.getParent());
        // Requires at least one calendar day; the first day is the initial selection.
        currentDate = calendarDays.get(0).getDate();
        loadRecentCourse(currentDate);
    }

    private void initCalendar() {
        calendarDays = CalendarHelper.getInstance().getCalendarList();
        calendar.bindDays(calendarDays, this);

    }

    @NetworkCheck
    private void loadRecentCourse(final long date) {

        // Sends the profile's userId, the logged-in account's id and the chosen day.
        UserApi.loadRecentCourse(userId, AccountHelper.getUserId(), date, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Stale-reply guard: if day A was requested and the user then picked day B, A's
                // reply arrives with date ≠ currentDate and is ignored, so it cannot overwrite B's
                // list.
                if (date != currentDate) {
                    return;
                }
                try {
                    Result<List<RecentCourseInfo>> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<List<RecentCourseInfo>>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        // An empty result swaps the loading placeholder for an empty view showing
                        // a no-course message and icon.
                        if (result.getResult().isEmpty()) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) mRecyclerView.getParent());
                            View emptyView = adapter.getEmptyView();
                            TextView tv_tip = emptyView.findViewById(R.id.tv_tip);
                            ImageView iv_tip = emptyView.findViewById(R.id.iv_tip);
                            tv_tip.setText(R.string.empty_no_data_course);
                            iv_tip.setImageResource(R.mipmap.ic_empty_message);
                        } else {
                            // onCourseStateChanged indexes this list with selectedPosition.
                            courses = result.getResult();
                            adapter.setNewData(result.getResult());
                        }
                    }

                } catch (Exception e) {
                    // Any parse or display failure clears the rows, shows the empty view and
                    // toasts a service error.
                    e.printStackTrace();
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) mRecyclerView.getParent());
                    ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                }
            }
        });
    }

    @Override
    public void onCourseStateChanged(int state) {
        try {
            // Applies the new state to the last clicked row and redraws; any exception, such as an
            // index outside courses, is only logged.
            courses.get(selectedPosition).setIsBuy(state);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDaySelected(int position) {
        // Highlights the tapped day, makes its date current and reloads; replies still pending for
        // earlier days fail the date check.
        calendar.selectDay(position);
        currentDate = calendarDays.get(position).getDate();
        loadRecentCourse(currentDate);
    }
}

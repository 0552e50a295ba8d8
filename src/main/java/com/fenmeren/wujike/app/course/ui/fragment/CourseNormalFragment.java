/*
 * Loads the courses offered on one date, grouped by store with each store's courses as children,
 * and keeps that list in step with the course detail screen. initView builds the adapter and
 * registers the fragment as the state listener of CourseDetailsActivity. initData reads the page
 * index and city from the arguments, takes the date from CalendarHelper's list at that index,
 * turns any GPS fix into GCJ-02 coordinates and calls loadCourses; setQuery can later swap city,
 * keyword and date and reload. A successful response fills courseList and switches between the
 * expandable list and an empty-state panel. Tapping a store or course opens its detail screen and
 * records the tapped position, so onCourseStateChanged can update that course's purchase flag.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.course.CalendarListBean;
import com.fenmeren.wujike.api.result.course.ShopCourseListBean;
import com.fenmeren.wujike.api.result.other.PageDateBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.CourseCallback;
import com.fenmeren.wujike.app.course.adapter.CourseExpandableAdapter;
import com.fenmeren.wujike.app.course.util.CalendarHelper;
import com.fenmeren.wujike.app.course.util.CoordinateUtils;
import com.fenmeren.wujike.app.course.util.MapNavigator;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseTrainingCampDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.StoreDetailsActivity;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.view.NoScrollExpandableListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店课程
 */

public class CourseNormalFragment extends BaseFragment implements CourseDetailsActivity.CourseStateListener {

    @BindView(R.id.ll_course_normal_class)
    LinearLayout llCourseNormalClass;
    @BindView(R.id.btn_empty_tip)
    AppCompatButton btnTip;
    @BindView(R.id.tv_course_massage)
    TextView tvCourseMassage;
    @BindView(R.id.iv_empty_tip)
    ImageView ivEmptyTip;
    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;
    @BindView(R.id.elv_course_normal_class)
    NoScrollExpandableListView elvCourseNormalClass;

    /**
     * Index into CalendarHelper's calendar list, taken from the "current_index" argument in
     * initData.
     */
    private int currentIndex;
    /**
     * A value of zero or less means no city has been set through setQuery, so initData falls back
     * to the "city_id" argument.
     */
    private int cityId;
    private String keyword = "";
    private CourseCallback listener;

    /**
     * Zero means no date has been chosen yet, so initData takes the date of the calendar entry at
     * currentIndex.
     */
    private long date;
    /**
     * Set from each successful response; a value above zero means another date has courses, and
     * the empty-state button passes it to the listener.
     */
    private long recentDate;
    /**
     * Sent as query text; both coordinates are empty strings when there is no GPS fix.
     */
    private String latitude;
    private String longitude;

    private CourseExpandableAdapter adapter;
    /**
     * Each successful load replaces this list, and the click handlers and onCourseStateChanged
     * read the field at call time, so they index whatever list was loaded last.
     */
    private List<ShopCourseListBean> courseList = new ArrayList<>();
    private List<CalendarListBean> calendarList;

    /**
     * Group and child index of the last tapped course, used by onCourseStateChanged to find the
     * course whose state changed.
     */
    private int groupPosition = 0;
    private int childPosition = 0;

    /**
     * The index and city id go into the arguments so initData can read them back.
     */
    public static CourseNormalFragment newInstance(int index, int cityId) {
        CourseNormalFragment normalFragment = new CourseNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("current_index", index);
        bundle.putInt("city_id", cityId);
        normalFragment.setArguments(bundle);
        return normalFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_normal_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        initAdapter();
        CourseDetailsActivity.setStateListener(this);
    }

    /**
     * The callback receives recentDate when the user taps the empty-state button.
     */
    public void setOnListener(CourseCallback callback) {
        listener = callback;
    }

    @Override
    protected void initData() {
        super.initData();
        currentIndex = getArguments().getInt("current_index");
        // A city set through setQuery before this runs is kept, not overwritten by the argument.
        if (cityId <= 0) {
            cityId = getArguments().getInt("city_id");
        }
        calendarList = CalendarHelper.getInstance().getCalendarList();
        // For example, currentIndex 2 picks the date of the third calendar entry, unless setQuery
        // already supplied a date.
        if (date == 0) {
            date = calendarList.get(currentIndex).getDate();
        }
        double[] location = MapNavigator.getInstance(getActivity()).getGpsLocation();
        // A fix of exactly 0,0 counts as no location, and the request then sends empty
        // coordinates.
        if (location[0] == 0 && location[1] == 0) {
            latitude = "";
            longitude = "";
        } else {
            // The result array holds latitude at index 0 and longitude at index 1; concatenating
            // with "" turns each into its decimal string form.
            double[] locationTemp = CoordinateUtils.wgs84ToGcj02(location[0], location[1]);
            latitude = locationTemp[0] + "";
            longitude = locationTemp[1] + "";
        }
        loadCourses();
    }

    /**
     * Changes the filters and reloads at once. Calling this before initData keeps the given
     * cityId; a page without its view yet loads with them when initData runs.
     */
    public void setQuery(int cityId, String keyword, long date) {
        this.cityId = cityId;
        this.keyword = keyword;
        this.date = date;
        // With no view yet, only the fields change, and initData loads with them once it runs.
        if (getView() != null) {
            loadCourses();
        }
    }

    private void loadCourses() {
        CourseApi.getShopCourseList(AccountHelper.getUserId(), cityId, keyword, date,
                longitude, latitude, new HttpResponse() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        // A failed request only shows the returned text as a toast and leaves the
                        // list and empty panel as they were.
                        ToastUtils.normal(s).show();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        // The TypeToken carries the full generic type so that Gson can build the
                        // nested paged result.
                        Result<PageDateBean<ShopCourseListBean>> bean = AppOperator.getGson().fromJson(s, new TypeToken<Result<PageDateBean<ShopCourseListBean>>>() {
                        }.getType());
                        // An unsuccessful or empty result leaves courseList and all views
                        // unchanged.
                        if (bean.isSuccess() && bean.getResult() != null) {
                            courseList = bean.getResult().getItems();
                            recentDate = bean.getResult().getRecent_date();
                            if (courseList.size() > 0) {
                                adapter.setDataList(courseList);
                                llCourseNormalClass.setVisibility(View.GONE);
                                elvCourseNormalClass.setVisibility(View.VISIBLE);
                                tvCourseMassage.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                elvCourseNormalClass.setVisibility(View.GONE);
                                tvCourseMassage.setVisibility(View.GONE);
                                llCourseNormalClass.setVisibility(View.VISIBLE);
                                // If the response names a later date with courses (for example
                                // recentDate > 0), the empty panel offers a button to jump to it;
                                // otherwise it only says there are no courses.
                                if (recentDate > 0) {
                                    btnTip.setVisibility(View.VISIBLE);
                                    tvEmptyTip.setText(R.string.vsui_look_other_course);
                                    btnTip.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // recentDate is read when the button is tapped, so it
                                            // is the value from the most recent response.
                                            listener.onCountChanged(recentDate);
                                        }
                                    });
                                } else {
                                    btnTip.setVisibility(View.GONE);
                                    tvEmptyTip.setText(R.string.vsui_none_course);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 初始化
     */
    private void initAdapter() {
        adapter = new CourseExpandableAdapter(getActivity(), elvCourseNormalClass, courseList);
        elvCourseNormalClass.setAdapter(adapter);
        // Returning true marks the click as handled, so tapping a store opens its details and does
        // not expand or collapse the group.
        elvCourseNormalClass.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                StoreDetailsActivity.start(getActivity(), courseList.get(groupPosition).getId(), courseList.get(groupPosition).getName());
                return true;
            }
        });
        elvCourseNormalClass.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //进入课程详情页
                if (courseList.get(groupPosition).getCourse_list().get(childPosition).getCategory() == 2) {
                    CourseTrainingCampDetailsActivity.start(getActivity(), courseList.get(groupPosition).getCourse_list().get(childPosition).getCamp_id());
                } else {
                    CourseDetailsActivity.start(getActivity(), courseList.get(groupPosition).getCourse_list().get(childPosition).getClass_id());
                }
                // These fields record which course was opened, so a later state change can be
                // written back to it.
                CourseNormalFragment.this.groupPosition = groupPosition;
                CourseNormalFragment.this.childPosition = childPosition;
                // Returning false leaves the list's default child-click handling in place.
                return false;
            }
        });
    }

    @Override
    public void onCourseStateChanged(int code) {
        // Writes the new purchase state into the last tapped course and redraws. If the list was
        // reloaded and the stored indexes no longer fit, the exception is caught and printed, and
        // nothing is updated.
        try {
            courseList.get(groupPosition)
                    .getCourse_list().get(childPosition)
                    .setIs_buy(code);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

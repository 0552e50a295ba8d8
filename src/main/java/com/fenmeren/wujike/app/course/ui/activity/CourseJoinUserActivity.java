/*
 * Shows who has booked a course. The course ID arrives as the "COURSE_ID" extra that start sets,
 * and initData builds the list and fires the request. loadJoinUsers fills the list, or an empty
 * view, from the server reply. On success it parses the JSON text, puts the paid count over the
 * student count in the toolbar title and hands the paid users to CourseJoinListAdapter. On failure
 * the empty view becomes a tap-to-retry button that calls loadJoinUsers again, so the request can
 * repeat any number of times while the screen is open.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.result.course.CourseJoinUsersListBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.adapter.CourseJoinListAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import cz.msebera.android.httpclient.Header;

public class CourseJoinUserActivity extends BaseToolbarActivity {

    @BindView(R.id.rv_course_join_num)
    RecyclerView rvCourseJoinNum;
    /**
     * Starts with no data, and every reply replaces its whole list through setNewData, so rows
     * never pile up across retries.
     */
    private CourseJoinListAdapter adapter;
    private int courseId;

    @Override
    protected int getTitleRes() {
        return R.string.activity_my_reservation_num;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_course_join_usernum_layout;
    }

    @Override
    protected void initData() {
        super.initData();
       // Falls back to 0 when the extra is absent, and that 0 is still sent to the server as the
       // course ID.
       courseId= getIntent().getIntExtra("COURSE_ID",0);

        adapter = new CourseJoinListAdapter(R.layout.item_user_follow, null);
        adapter.openLoadAnimation();
        rvCourseJoinNum.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider of the space_15 size between rows and also above the first row and below
        // the last.
        rvCourseJoinNum.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_15)
                .showLastDivider()
                .showFirstDivider()
                .build());
        rvCourseJoinNum.setFocusable(false);
        rvCourseJoinNum.setAdapter(adapter);
        // Needs courseId and the adapter above (initListener runs before initData).
        loadJoinUsers();
    }

    private void loadJoinUsers(){
        CourseApi.getCourseUserList(courseId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Clears rows left from any earlier load so that the empty view shows in their
                // place.
                adapter.setNewData(null);
                // The empty view is inflated into the RecyclerView's parent, and its tip text
                // reports a load failure and asks the user to tap to retry.
                adapter.setEmptyView(R.layout.view_list_center_empty, (ViewGroup)rvCourseJoinNum.getParent());
                ((TextView)adapter.getEmptyView().findViewById(R.id.tv_error_tip)).setText("加载失败，点击重试");
                // Each failure puts a new listener on the current empty view, so one tap sends one
                // new request.
                adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadJoinUsers();
                    }
                });
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson can
                    // build the CourseJoinUsersListBean nested inside Result.
                    Result<CourseJoinUsersListBean> result = AppOperator.getGson().fromJson(s, new TypeToken<Result<CourseJoinUsersListBean>>() {
                    }.getType());
                    if (result.isSuccess() && result.getResult() != null) {
                        // The title shows the paid total over the student count: pay_total 3 and
                        // students 10 give 已预约3/10.
                        toolbar.setNavTitle("已预约"+result.getResult().getPay_total()+"/"+result.getResult().getStudents());
                        if (result.getResult().getPay_users().size()>0) {
                            adapter.setNewData(result.getResult().getPay_users());
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.view_list_center_empty, (ViewGroup)rvCourseJoinNum.getParent());
                            ((TextView)adapter.getEmptyView().findViewById(R.id.tv_error_tip)).setText("暂时还没有人预约");
                        }
                    }

                } catch (Exception e) {
                    // Any exception in this block, such as one from malformed JSON, is only
                    // printed, and the list and title stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The "COURSE_ID" key must match the one initData reads, or the screen asks for course 0.
     */
    public static void start(Context mContext, int couserId){
        Intent CourseJoinUserlistActivityIntent=new Intent();
        CourseJoinUserlistActivityIntent.setClass(mContext, CourseJoinUserActivity.class);
        CourseJoinUserlistActivityIntent.putExtra("COURSE_ID",couserId);
        mContext.startActivity(CourseJoinUserlistActivityIntent);
    }
}

/*
 * Lists the courses the logged-in teacher gives on one date, in a vertical list. newInstance
 * stores the date under "course_date", and initArguments reads it back. loadCourses then requests
 * the list with the current user id and token, and shows either the courses or an empty view with
 * a hint that nothing is scheduled today. A sign-in result with request code 23333 marks one
 * listed course as signed in.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.result.course.TeacherCourseListBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.adapter.TeacherCourseListAdapter;
import com.fenmeren.wujike.common.base.BaseFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class TeacherCourseListFragment extends BaseFragment {

    @BindView(R.id.rl_course_normal_class)
    RecyclerView rlCourseNormalClass;

    private int position;
    /**
     * Starts empty and is replaced by the response list on success; onActivityResult indexes into
     * it.
     */
    private List<TeacherCourseListBean> courseList = new ArrayList<>();
    private TeacherCourseListAdapter courseAdapter;
    /**
     * Passed unchanged as the date in the course request.
     */
    private long courseDate;

    public static TeacherCourseListFragment newInstance(long date,int position) {
        TeacherCourseListFragment fragment = new TeacherCourseListFragment();
        Bundle bundle=new Bundle();
        bundle.putLong("course_date",date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupAdapter();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        courseDate=getArguments().getLong("course_date");
    }

    @Override
    protected void initData() {
        super.initData();
        loadCourses();
    }

    private void setupAdapter() {
        // Starts with no data; rows come only from loadCourses.
        courseAdapter = new TeacherCourseListAdapter(R.layout.item_course_teacher_class_list, null);
        courseAdapter.openLoadAnimation();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rlCourseNormalClass.setLayoutManager(linearLayoutManager);
        rlCourseNormalClass.setAdapter(courseAdapter);
        rlCourseNormalClass.setFocusable(false);

    }

    private void loadCourses() {
        //请求教授课程
        CourseApi.getTeacherCourseList(AccountHelper.getUserId(), courseDate, AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Any parse or view error is caught and printed, which leaves the list as it was.
                try {
                    Result<List<TeacherCourseListBean>> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<List<TeacherCourseListBean>>>() {
                    }.getType());
                    // An unsuccessful or null result leaves the current display unchanged.
                    if (result.isSuccess() && result.getResult() != null) {
                        courseList = result.getResult();
                        if (courseList.size() > 0) {
                            courseAdapter.setNewData(courseList);
                            courseAdapter.notifyDataSetChanged();
                        } else {
                            // Clearing the data first lets the adapter show the empty view instead
                            // of old rows.
                            courseAdapter.setNewData(null);
                            // The empty view is attached under the RecyclerView's parent.
                            courseAdapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) rlCourseNormalClass.getParent());
                            View emptyView = courseAdapter.getEmptyView();
                            TextView tv_tip = emptyView.findViewById(R.id.tv_tip);
                            ImageView iv_tip = emptyView.findViewById(R.id.iv_tip);
                            tv_tip.setText("今日暂无排课");
                            iv_tip.setImageResource(R.mipmap.ic_empty_content);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 23333 is handled.
        if (requestCode == 23333 && resultCode == Activity.RESULT_OK) {
            // The extra defaults to 0, so only an explicit 1 counts as a successful sign-in.
            int isTrue = data.getIntExtra("CAPTURE_SUCCESS", 0);
            if (isTrue == 1) {
                //签到成功后，界面显示已经签到
                courseList.get(position).setTeacher_sign_status(2);
                // Redraws just the changed row rather than the whole list.
                courseAdapter.notifyItemChanged(position);
            }
        }
    }
}

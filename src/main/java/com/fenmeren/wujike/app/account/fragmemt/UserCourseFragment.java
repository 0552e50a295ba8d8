/*
 * Lists the user's courses for the tab given by "tab_type", opens the reservation or evaluation
 * screens from a row, and updates that row when they return. clickedPosition is shared between the
 * click handlers and onActivityResult, which reads it back by request code: 6666 for the
 * reservation screen and 8765 for the evaluation screen. Through setLastTime the presenter can
 * pass a time into the adapter, and that call also posts the current row count on the EventBus.
 */
package com.fenmeren.wujike.app.account.fragmemt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.course.UserCourseListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.login.CourseListContract;
import com.fenmeren.wujike.app.account.login.CourseListPresenterImpl;
import com.fenmeren.wujike.app.account.adapter.UserCourseAdapter;
import com.fenmeren.wujike.app.bean.request.CourseEvaluateInfoBuild;
import com.fenmeren.wujike.app.course.event.CourseCounter;
import com.fenmeren.wujike.app.course.ui.activity.MyReservationActivity;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateActivity;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateSuccessActivity;
import com.fenmeren.wujike.common.base.mvp.BaseRecyclerFragment;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class UserCourseFragment extends BaseRecyclerFragment<CourseListContract.CourseListPresenter, UserCourseListBean>
        implements CourseListContract.CourseListView {

    /**
     * Tab chosen by the arguments; it is passed to the presenter and to the adapter.
     */
    private int tabType;
    /**
     * Row that last opened a screen for result; onActivityResult uses it, so it only stays correct
     * if the list is not reordered or reloaded before the result comes back.
     */
    private int clickedPosition;

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        tabType = bundle.getInt("tab_type");
    }

    @Override
    public void resetPaging() {
        // Clears the course notices through NoticeManager rather than touching any list state.
        NoticeManager.clear(context, NoticeManager.FLAG_CLEAR_COURSE);
    }

    @Override
    public void setLastTime(long lastTime) {
        // COURSE_COUNT is a shared object, so setObject changes the value that every subscriber
        // sees; for example, with 7 rows loaded it carries 7.
        CourseCounter counter = CourseCounter.COURSE_COUNT;
        counter.setObject(adapter.getData().size());
        EventBus.getDefault().post(counter);
        ((UserCourseAdapter) adapter).setCurrentTime(lastTime);
    }

    @Override
    protected void initView() {
        super.initView();
        // the presenter attaches itself to this view
        new CourseListPresenterImpl(this, tabType);
    }

    @Override
    protected BaseQuickAdapter<UserCourseListBean, BaseViewHolder> createAdapter() {
        return new UserCourseAdapter(R.layout.item_user_course, null, tabType);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, UserCourseListBean data, int position) {
        // Sets the pay time to zero and rebinds the row at once, before the reservation screen
        // opens.
        data.setPayTime(0L);
        this.adapter.notifyItemChanged(position);
        clickedPosition = position;
        Intent intent = new Intent(context, MyReservationActivity.class);
        intent.putExtra("COURSE_ID", data.getClassId());
        startActivityForResult(intent, 6666);
    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, UserCourseListBean data, View view, int position) {
        // Only the appraisal view is handled; every other child view is ignored.
        if (view.getId() == R.id.tv_course_appraisal) {
            CourseEvaluateInfoBuild build = new CourseEvaluateInfoBuild();
            build.setClassId(data.getClassId());
            build.setCourseId(data.getCourseId());
            build.setEndTime(data.getEndTime());
            build.setName(data.getName());
            build.setShopName(data.getShopName());
            build.setStartTime(data.getStartTime());
            build.setTeacherId(data.getTeacherId());
            build.setTeacherIcon(data.getTeacherIcon());
            build.setTeacherName(data.getTeacherName());
            build.setRoomName(data.getRoomName());
            // The level field is filled from the course's apply-crowd value.
            build.setLevel(data.getApplyCrowd());

            // Status 1 opens the evaluation form for a result, and status 2 goes straight to the
            // success screen; any other status does nothing. Only the status 1 path records
            // clickedPosition, because only that path returns a result.
            if (data.getUserEvaluateStatus() == 1) {
                clickedPosition = position;
                Intent intent = new Intent(context, EvaluateActivity.class);
                intent.putExtra("data", build);
                startActivityForResult(intent, 8765);
            } else if (data.getUserEvaluateStatus() == 2) {
                EvaluateSuccessActivity.launch(context, build);
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {

        return new HorizontalDividerItemDecoration
                .Builder(context)
                .color(ContextCompat.getColor(context, R.color.vsui_config_color_transparent))
                .size(R.dimen.space_10)
                .showLastDivider()
                .build();
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Reports that refresh is not enabled for this list.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes need a successful result that carries an Intent; without one, the row
        // stays as it was.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == 8765) {
            // The null check skips the update when clickedPosition no longer has an item.
            UserCourseListBean courseBean = adapter.getItem(clickedPosition);
            CourseEvaluateInfoBuild build = data.getParcelableExtra("data");
            if (courseBean != null) {
                courseBean.setUserEvaluateStatus(2);
                // The Boolean.TRUE payload asks for a partial rebind of this row instead of a full
                // one.
                adapter.notifyItemChanged(clickedPosition, Boolean.TRUE);
                // The success screen shows the build returned by the evaluation screen, not one
                // rebuilt from the row.
                EvaluateSuccessActivity.launch(getContext(), build);
            }
        } else if (requestCode == 6666) {
            UserCourseListBean courseBean = adapter.getItem(clickedPosition);
            if (courseBean != null) {
                // Coming back from the reservation screen also marks the row as evaluated (status
                // 2).
                courseBean.setUserEvaluateStatus(2);
                adapter.notifyItemChanged(clickedPosition, Boolean.TRUE);
            }
        }
    }
}

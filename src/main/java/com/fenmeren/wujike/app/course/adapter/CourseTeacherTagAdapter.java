/*
 * Shows a teacher's evaluation tags, each as its name followed directly by its count, and caps the
 * list at three rows while the expanded flag is false. For example, five tags show three rows
 * collapsed and all five expanded.
 */
package com.fenmeren.wujike.app.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.course.CourseDetailsBean;
import com.fenmeren.wujike.app.R;

public class CourseTeacherTagAdapter extends BaseQuickAdapter {
    private boolean expanded;

    protected CourseTeacherTagAdapter() {
        super(0, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertTag(helper, (CourseDetailsBean.TeacherBean.TeacherTags) item);
    }

    protected void convertTag(BaseViewHolder helper, CourseDetailsBean.TeacherBean.TeacherTags item) {
        helper.setText(R.id.tv_evaluate_tag, item.getName() + item.getNum());
    }

    @Override
    public int getItemCount() {
        // collapsed: show at most three tags
        return expanded ? mData.size() : Math.min(3, mData.size());
    }
}

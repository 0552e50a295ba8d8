/*
 * Fills a training-camp card with its cover, title, shop name, date range and price per lesson
 * count. The places-or-status line depends on the displayMode fixed at construction: mode 0 shows
 * how many places remain, any other mode shows the camp's status. One text view serves both, and
 * its selected state marks the highlighted cases.
 */
package com.fenmeren.wujike.app.course.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.course.TrainingCampListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class CourseTrainingCampAdapter extends BaseQuickAdapter {
    private int displayMode=0;

    /**
     * The data list is typed to camp beans, matching the cast in convert.
     */
    public CourseTrainingCampAdapter(int layoutResId, @Nullable List<TrainingCampListBean> data,int displayMode) {
        super(layoutResId, data);
        this.displayMode=displayMode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object object) {
        convertCamp(helper, (TrainingCampListBean) object);
    }

    protected void convertCamp(final BaseViewHolder helper, final TrainingCampListBean bean){
        //图片
        ImageView imageView = (ImageView) helper.getView(R.id.iv_course_training_camp_cover);
        // A colour resource fills the cover both while loading and on a failed load.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(imageView, bean.getCover())
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setAspectRatio(0.3f)
                .setRadiusDp(6)
                .setRadiusDp(5,0);
        ImageManager.getInstance().request(builder.build());

        //人数及状态
        if (displayMode==0){
            // With places left, e.g. 4, the text is "仅剩4个名额" and the view is selected; zero or a
            // negative count shows the full label unselected.
            if(bean.getRemaining_count()>0){
                helper.setText(R.id.tv_course_training_camp_people_num,"仅剩"+bean.getRemaining_count()+"个名额");
                helper.getView(R.id.tv_course_training_camp_people_num).setSelected(true);
            }else{
                helper.setText(R.id.tv_course_training_camp_people_num,"已满员");
                helper.getView(R.id.tv_course_training_camp_people_num).setSelected(false);
            }
        }else{
            // Only status 2 selects the view; statuses 1, 3 and 4 clear it, and any other value
            // leaves the previous text and selection in place.
            switch (bean.getStatus()){
                case 1:{
                    helper.setText(R.id.tv_course_training_camp_people_num,"未开始");
                    helper.getView(R.id.tv_course_training_camp_people_num).setSelected(false);
                    break;
                }
                case 2:{
                    helper.setText(R.id.tv_course_training_camp_people_num,"进行中");
                    helper.getView(R.id.tv_course_training_camp_people_num).setSelected(true);
                    break;
                }
                case 3:{
                    helper.setText(R.id.tv_course_training_camp_people_num,"已结束");
                    helper.getView(R.id.tv_course_training_camp_people_num).setSelected(false);
                    break;
                }
                case 4:{
                    helper.setText(R.id.tv_course_training_camp_people_num,"已取消");
                    helper.getView(R.id.tv_course_training_camp_people_num).setSelected(false);
                    break;
                }
            }
        }

        //题目
        helper.setText(R.id.tv_course_training_camp_title,bean.getName());

        //地点
        helper.setText(R.id.tv_course_training_camp_address,bean.getShop_name());

        //日期
        helper.setText(R.id.tv_course_training_camp_date,
                TimeUtils.atFormatMD(bean.getStart_time())+" - "+
                TimeUtils.atFormatMD(bean.getEnd_time()));

        //价格课时
        helper.setText(R.id.tv_course_training_camp_price,bean.getPrice()+"舞点/"+bean.getLesson_count()+"课时");


    }

}

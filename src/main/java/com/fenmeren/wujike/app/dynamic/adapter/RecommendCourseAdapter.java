/*
 * Binds each RecommendCourseListBean to one list row: the adapter framework calls convert for
 * every item shown, which hands off to bindCourse to start the cover image load and fill the
 * booking count, title, shop name, time range and price. The layout id given to the constructor
 * must contain every view id that bindCourse looks up.
 */
package com.fenmeren.wujike.app.dynamic.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.recommend.RecommendCourseListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class RecommendCourseAdapter extends BaseQuickAdapter<RecommendCourseListBean, BaseViewHolder>{

    public RecommendCourseAdapter(int layoutResId, @Nullable List<RecommendCourseListBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCourseListBean item) {
        bindCourse(helper,item);
    }

    /**
     * Date text is month-day, two spaces, then start and end hour-minute joined by a hyphen, each
     * piece formatted by TimeUtils from the item's start and end times; price and count are plain
     * string concatenations of the bean values.
     */
    protected void bindCourse(BaseViewHolder viewHolder, RecommendCourseListBean recommendCourseListBean) {
        // The cast requires iv_course_cover in the row layout to be an ImageView, otherwise it
        // throws ClassCastException.
        ImageView courseCover = (ImageView) viewHolder.getView(R.id.iv_course_cover);
        //封面
        ImageRequest.RequestBuilder request = new ImageRequest.RequestBuilder(courseCover, recommendCourseListBean.getCover())
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setAspectRatio(0.3f)
                .setWidthDp(6)
                .setRadiusDp(5,0);
        // The built request goes to the shared ImageManager instance, with the placeholder colour
        // standing in before the load and on error.
        ImageManager.getInstance().request(request.build());
        //设置参与人数
        viewHolder.setText(R.id.tv_course_people_num,"已预约" + recommendCourseListBean.getOrder() + "人");
        //设置title
        viewHolder.setText(R.id.tv_course_title,recommendCourseListBean.getName());
        //设置地址
        viewHolder.setText(R.id.tv_course_address,recommendCourseListBean.getShop_name());
        //设置时间
        viewHolder.setText(R.id.tv_course_date, TimeUtils.atFormatMD(recommendCourseListBean.getStart_time())
                + "  " + TimeUtils.atFormatHMata(recommendCourseListBean.getStart_time()) + "-" + TimeUtils.atFormatHMata(recommendCourseListBean.getEnd_time()));
        //设置价格
        viewHolder.setText(R.id.tv_course_price, recommendCourseListBean.getPrice() +"舞点起/课时");

    }

}

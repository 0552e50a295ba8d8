/*
 * Lists CityBean rows by name and marks the city whose id equals the id given at construction,
 * coloring that name with the theme color and every other name white. The selected id is assigned
 * only in the constructor, so showing a different selection needs a new adapter.
 */
package com.fenmeren.wujike.app.discover.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.course.CityBean;
import com.fenmeren.wujike.app.R;

import java.util.List;

public class SelectCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    /**
     * Compared with CityBean.getId using ==. An id that no city has leaves every row white.
     */
    private int selectedCityId ;

    public SelectCityAdapter(int layoutResId, @Nullable List<CityBean> data, int selectedCityId) {
        super(layoutResId, data);
        this.selectedCityId = selectedCityId;
    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        convertCity(helper, item);
    }

    @SuppressLint("NewApi")
    protected void convertCity(BaseViewHolder helper,CityBean item) {
        //装载城市名字;
        helper.setText(R.id.tv_city_name, item.getCity());
        //如果是当前选取的城市,标剑名字颜色为主题颜色,否则为白色;
        if (selectedCityId == item.getId()) {
            // Both branches set a color, so a reused holder never carries the theme color over to
            // another city.
            helper.setTextColor(R.id.tv_city_name, ContextCompat.getColor(mContext, R.color.vsui_config_color_theme));
        }else {
            helper.setTextColor(R.id.tv_city_name, ContextCompat.getColor(mContext, R.color.vsui_config_color_white));
        }
    }
}

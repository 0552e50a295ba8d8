/*
 * Binds each MineTagBean to a row. It fills the icon, title and label text, tints the icon from a
 * color resource, and shows a dot only when the tag flags one.
 */
package com.fenmeren.wujike.app.main.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.MineTagBean;
import com.fenmeren.wujike.app.R;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter {

    public MineAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MineTagBean mineTag = (MineTagBean) item;
        convertTag(helper, mineTag);
    }

    protected void convertTag(BaseViewHolder helper, MineTagBean mineTag) {
        // The icon is set as text, so iv_mine_icon must be a TextView and getIcon supplies text
        // rather than an image.
        helper.setText(R.id.iv_mine_icon,mineTag.getIcon());
        helper.setText(R.id.tv_mine_title,mineTag.getTitle());
        helper.setText(R.id.tv_mine_label,mineTag.getLabel());
        // getIconColor must return a color resource id, which is resolved here. A raw ARGB value
        // would fail the resource lookup.
        helper.setTextColor(R.id.iv_mine_icon,mContext.getResources().getColor(mineTag.getIconColor()));
        // Visibility is set both ways on every bind, so a recycled row never keeps the dot from a
        // previous tag.
        helper.getView(R.id.iv_mine_dot).setVisibility(mineTag.isDot()?View.VISIBLE:View.GONE);
    }
}

/*
 * Binds system-message rows with only the message text and its creation time; there are no images
 * and no click targets.
 */
package com.fenmeren.wujike.app.message.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.message.SystemMessageInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageInfo, BaseViewHolder> {

    public SystemMessageAdapter(@Nullable List<SystemMessageInfo> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemMessageInfo item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, SystemMessageInfo item) {
        // The creation time goes through TimeUtils.atFormatYMDHM, showing year, month, day, hour
        // and minute.
        holder.setText(R.id.tv_message, item.getMessageContent()).setText(R.id.tv_message_time,
                TimeUtils.atFormatYMDHM(item.getCreateTime()));
    }
}

/*
 * Binds report reasons to list rows and keeps one row selected at a time, using selectedPosition
 * as the only shared state. convert casts each item to ReportInfo, shows its tip text, and marks
 * the row selected when its adapter position matches selectedPosition. setSelectedPosition moves
 * the selection and redraws just the rows it affects.
 */
package com.fenmeren.wujike.app.video.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.other.ReportInfo;
import com.fenmeren.wujike.app.R;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter {

    /**
     * -1 means no row is selected yet, so no row shows as selected.
     */
    private int selectedPosition = -1;

    public ReportAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (ReportInfo) item);
    }

    protected void convertItem(BaseViewHolder helper, ReportInfo item) {
        TextView tvFeedbackTip = helper.getView(R.id.tv_feedback_tip);
        tvFeedbackTip.setText(item.tip);
        // The selected state is drawn here, so a row only changes look when notifyItemChanged
        // rebinds it.
        tvFeedbackTip.setSelected(helper.getAdapterPosition() == selectedPosition);
    }

    public void setSelectedPosition(int currentPosition) {
        // Selecting the row that is already selected does nothing. For example, moving from 2 to 5
        // sets the field to 5 and then redraws row 2 and row 5.
        if (selectedPosition != currentPosition) {
            if (selectedPosition != -1) {
                // The old index is saved before the field is overwritten, so the old row rebinds
                // as unselected.
                int lastSelectedPosition = selectedPosition;
                selectedPosition = currentPosition;
                notifyItemChanged(lastSelectedPosition);
            } else {
                selectedPosition = currentPosition;
            }
            notifyItemChanged(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}

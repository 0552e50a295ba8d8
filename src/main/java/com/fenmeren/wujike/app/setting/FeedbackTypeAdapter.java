/*
 * Adapter for a list of feedback categories that shows each category's name and highlights one
 * chosen row. The selected index is compared with each row's adapter position while binding. A
 * change of selection therefore only needs to refresh the old row and the new row.
 */
package com.fenmeren.wujike.app.setting;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.other.FeedbackType;
import com.fenmeren.wujike.app.R;

import java.util.List;

public class FeedbackTypeAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item in the data list must be a FeedbackType; any other element fails the cast
        // here.
        convertType(baseViewHolder, (FeedbackType) o);
    }

    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    FeedbackTypeAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void convertType(final BaseViewHolder helper, final FeedbackType item) {
        TextView tv = helper.getView(R.id.tv_feedback_tip);
        tv.setText(item.getName());
        tv.setSelected(helper.getAdapterPosition() == selectedPosition);
    }


    /**
     * Example: moving from 2 to 5 refreshes row 2, now unselected, and then row 5. Moving from -1
     * to 3 refreshes only row 3. Setting the current value again does nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            if (this.selectedPosition != -1) {
                int preSelectedPosition = this.selectedPosition;
                this.selectedPosition = selectedPosition;
                notifyItemChanged(preSelectedPosition);
            } else {
                this.selectedPosition = selectedPosition;
            }
            notifyItemChanged(this.selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}

/*
 * Shows UserTag items in a list in one of two modes: name plus count, or name with a selected
 * state. Selection is a list of tag ids that toggleTag flips. toggleTag does not redraw rows, so
 * the caller must refresh the adapter for a change to show.
 */
package com.fenmeren.wujike.app.evaluate.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.UserTag;
import com.fenmeren.wujike.app.R;

import java.util.LinkedList;
import java.util.List;

public class EvaluateTagAdapter extends BaseQuickAdapter<UserTag, BaseViewHolder>
{
    /**
     * Holds no duplicates, since toggleTag removes an id that is already present instead of adding
     * it again.
     */
    private LinkedList<String> selectedIds;
    private boolean selectAll;
    private boolean showNumber;

    public EvaluateTagAdapter(@LayoutRes int layoutResId, @Nullable List<UserTag> data, boolean selectAll, boolean showNumber)
    {
        super(layoutResId, data);
        this.selectAll = selectAll;
        this.showNumber = showNumber;
        selectedIds = new LinkedList<>();
    }

    @Override protected void convert(BaseViewHolder helper, UserTag item)
    {
        convertTag(helper, item);
    }

    protected void convertTag(BaseViewHolder holder, UserTag tag)
    {
        TextView tvTagName = holder.getView(R.id.tv_evaluate_tag);
        // In number mode a tag named "Kind" with num 3 reads "Kind 3", and the selected state is
        // not set.
        if (showNumber)
        {
            tvTagName.setText(tag.getName() + " " + tag.getNum());
        } else
        {
            tvTagName.setText(tag.getName());
            // selectAll marks every row selected, whatever selectedIds holds.
            if (selectAll)
                tvTagName.setSelected(true);
            else
                tvTagName.setSelected(selectedIds.contains(tag.getId()));
        }
    }

    public void toggleTag(UserTag tag)
    {
        if (selectedIds.contains(tag.getId()))
            selectedIds.remove(tag.getId());
        else
            selectedIds.add(tag.getId());
    }

    public boolean hasSelected()
    {
        return !selectedIds.isEmpty();
    }

    /**
     * Returns the live list, so a caller that edits it changes the adapter's selection.
     */
    public List<String> getSelectedIds()
    {
        return selectedIds;
    }
}

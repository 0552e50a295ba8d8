/*
 * Renders each combined search result as one row holding two nested lists, users then videos, each
 * with a heading and a "more" menu that hide together when that part is empty. Each bind builds
 * fresh nested adapters and wires their taps to the one OnSearchItemListener passed in, so the
 * host handles users, follow buttons and videos through a single interface. The user adapter from
 * the latest bind is kept so refreshFollow can later redraw one follow button.
 */
package com.fenmeren.wujike.app.search.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.bean.search.SearchResult;
import com.fenmeren.wujike.app.bean.search.SearchUserResult;
import com.fenmeren.wujike.app.bean.search.SearchVideoResult;

import java.util.List;

public class AllSearchAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {

    /**
     * Replaced on every bind whose result has users, so refreshFollow acts on the most recently
     * bound row with user data.
     */
    private UserSearchAdapter userAdapter;
    /**
     * May be null; each callback checks it before use.
     */
    private OnSearchItemListener listener;

    public AllSearchAdapter(@Nullable List<SearchResult> data, OnSearchItemListener listener) {
        super(R.layout.item_search, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResult item) {
        bindResult(helper, item);
    }

    protected void bindResult(BaseViewHolder holder, SearchResult item) {
        RecyclerView userListView = holder.getView(R.id.item_user_list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setHasFixedSize(true);

        if (item.getUserData().isEmpty()) {
            // setGone with false hides the heading, the menu and the list together, so an empty
            // user part takes no space; the branch below sets all three visible again for a
            // recycled row.
            holder.setGone(R.id.tv_user, false).setGone(R.id.menu_user_more, false)
                    .setGone(R.id.item_user_list, false);
        } else {
            holder.setGone(R.id.tv_user, true).setGone(R.id.menu_user_more, true)
                    .setGone(R.id.item_user_list, true);
            userAdapter = new UserSearchAdapter(item.getUserData());
            userListView.setAdapter(userAdapter);
            userAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the follow button reaches here, since UserSearchAdapter registers only
                    // that child id; the position is inside the nested user list, the same index
                    // refreshFollow expects.
                    if (view.getId() == R.id.btn_follow) {
                        SearchUserResult currentResult = (SearchUserResult) adapter.getItem(position);
                        if (listener != null) {
                            listener.onFollowClick(currentResult, position);
                        }
                    }
                }
            });
            userAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onUserClick((SearchUserResult) adapter.getItem(position));
                    }
                }
            });
        }

        RecyclerView videoListView = holder.getView(R.id.item_video_list);
        videoListView.setHasFixedSize(true);
        videoListView.setLayoutManager(new LinearLayoutManager(mContext));
        if (item.getVideoData().isEmpty()) {
            holder.setGone(R.id.tv_video, false).setGone(R.id.menu_video_more, false)
                    .setGone(R.id.item_video_list, false);
        } else {
            holder.setGone(R.id.tv_video, true).setGone(R.id.menu_video_more, true)
                    .setGone(R.id.item_video_list, true);
            // Final so the anonymous listener can read it; its typed getItem returns a
            // SearchVideoResult without a cast.
            final VideoSearchAdapter videoAdapter = new VideoSearchAdapter(item.getVideoData());
            videoListView.setAdapter(videoAdapter);
            videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onVideoClick(videoAdapter.getItem(position));
                    }
                }
            });
        }

        // The two "more" menus go to this outer adapter's own child-click listener rather than to
        // OnSearchItemListener.
        holder.addOnClickListener(R.id.menu_user_more).addOnClickListener(R.id.menu_video_more);
    }

    /**
     * The true payload makes UserSearchAdapter.bindPayload swap only the follow icon instead of
     * rebinding the whole user row.
     */
    public void refreshFollow(int position) {
        userAdapter.notifyItemChanged(position, true);
    }


    public interface OnSearchItemListener {
        void onUserClick(SearchUserResult item);

        void onFollowClick(SearchUserResult item, int position);

        void onVideoClick(SearchVideoResult item);
    }
}

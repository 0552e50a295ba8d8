/*
 * Declares the view and presenter pair for a dance-list detail screen. The presenter loads a
 * list's info and its pages of videos, collects or uncollects the list, and removes videos from
 * it. It reports each outcome back through the view's callbacks.
 */
package com.fenmeren.wujike.app.dance.contract;

import com.fenmeren.wujike.api.result.dance.DanceAloneInfo;
import com.fenmeren.wujike.api.result.user.VideoInfo;
import com.fenmeren.wujike.common.base.contract.BasePresenter;
import com.fenmeren.wujike.common.base.contract.Callback;

import java.util.List;

public interface DanceDetailContract {

    interface DanceDetailView extends Callback<DanceDetailPresenter> {

        void showLoginRequired();

        void showLoadError();

        void onCollectSuccess();

        void onUnCollectSuccess();

        void showEmpty();

        void hideLoading();

        void showDanceAloneInfo(DanceAloneInfo danceAloneInfo);

        void removeVideo(VideoInfo item);

        /**
         * isFirstPage is true when the page index passed to loading was 0, and hasMoreVideos
         * carries the server's more-pages flag.
         */
        void showVideoList(List<VideoInfo> items, boolean isFirstPage, boolean hasMoreVideos);

        void showLoading();
    }

    interface DanceDetailPresenter extends BasePresenter {

        void deleteVideoToDanceList(VideoInfo item, int listType);

        public void loadDanceListDetail(int listId, int listType, int current);

        void collectDanceList(int listId, int listType);

        void unCollectDanceList(int listId, String listType);
    }

}

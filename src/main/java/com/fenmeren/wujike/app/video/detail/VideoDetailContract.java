/*
 * Groups the two interfaces of the video detail screen. The presenter's methods each start one
 * request, and the view receives the outcome through the matching show or on callback. Because the
 * view is a Callback of the presenter, it is handed the presenter it talks to.
 */
package com.fenmeren.wujike.app.video.detail;

import com.fenmeren.wujike.api.result.user.UserDanceListInfo;
import com.fenmeren.wujike.api.result.video.CommentOperatingResult;
import com.fenmeren.wujike.api.result.video.VideoDetailData;
import com.fenmeren.wujike.common.base.contract.BasePresenter;
import com.fenmeren.wujike.common.base.contract.Callback;

import java.util.List;

public class VideoDetailContract {

    public interface VideoDetailView extends Callback<VideoDetailPresenter> {

        void showVideoDetail(VideoDetailData videoDetailData);

        void showToast(String info);

        void onLikeSuccess(CommentOperatingResult result);

        void onUnLikeSuccess(CommentOperatingResult result);

        void onAttentionChanged(boolean isAttention);

        void showDanceList(List<UserDanceListInfo> userDanceListInfo);

        void onDanceListCreated();

        void showEmpty();


    }

    /**
     * Each method here answers on the view asynchronously, not through a return value.
     */
    public interface VideoDetailPresenter extends BasePresenter {

        void loadVideoDetail(int videoId);

        void videoLike(int id, int userId);

        void videoUnLike(int id);

        void addAttention(int userId);

        void cancelAttention(int userId);

        void loadUserDanceList();

        void addVideoToDanceList(int videoId, int musicId);

    }
}

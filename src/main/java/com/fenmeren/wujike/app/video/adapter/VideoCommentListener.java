package com.fenmeren.wujike.app.video.adapter;

import com.fenmeren.wujike.app.bean.video.VideoCommentBean;

/**
 * These are callbacks from the comment list. A tap on an avatar reports only the user id.
 */
public interface VideoCommentListener {
     void onCommentReply(VideoCommentBean commentBean);

    void onClickLike(VideoCommentBean commentBean);

    void onClickHead(int userId);
}

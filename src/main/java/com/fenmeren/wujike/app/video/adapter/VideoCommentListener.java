package com.fenmeren.wujike.app.video.adapter;

import com.fenmeren.wujike.app.bean.video.VideoCommentBean;

/**
 * These are callbacks from the comment list. A selection reports only the comment id.
 */
public interface VideoCommentListener {
     void onCommentReply(VideoCommentBean commentBean);

    void onCommentLike(VideoCommentBean commentBean);

    void onCommentSelected(int commentId);
}

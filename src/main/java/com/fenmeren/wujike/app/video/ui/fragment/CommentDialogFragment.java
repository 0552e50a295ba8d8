/*
 * Shows a bottom sheet that lists and posts comments for a video when VIDEO_ID is positive, and
 * for a dance step otherwise. Arguments are read in onViewCreated and again on each resume, which
 * reloads from page 0 unless the mention picker has just returned; load-more then fetches later
 * pages through pageIndex. The input field sends on the keyboard's send action, opens the mention
 * picker when newly typed text ends in @, and carries a reply target that the adapter's reply
 * callback sets and that a successful post or a refresh clears. Posting, liking and opening a
 * profile each pass a guard that needs a network connection and a login. A successful post raises
 * the local count and reports it to the CommentCountListener.
 */
package com.fenmeren.wujike.app.video.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.loopj.android.http.TextHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.DanceCommentApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.VideoApi;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.other.UserFollowBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.aop.NetworkLoginAspect;
import com.fenmeren.wujike.app.bean.video.VideoCommentBean;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateAtUserActivity;
import com.fenmeren.wujike.app.video.adapter.CommentDialogAdapter;
import com.fenmeren.wujike.app.video.adapter.VideoCommentListener;
import com.fenmeren.wujike.app.video.view.FixedlyBottomSheetDialog;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ScreenUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.view.MsgEditText;

import cz.msebera.android.httpclient.Header;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as the adapter's VideoCommentListener, so reply, like and avatar taps in list rows arrive
 * at onCommentReply, onClickLike and onClickHead below.
 */
public class CommentDialogFragment extends BottomSheetDialogFragment implements VideoCommentListener {


    /**
     * The views are bound by ButterKnife in onCreateView and released in onDestroyView, so they
     * can only be used between those two calls.
     */
    @BindView(R.id.iv_comment_control)
    IconFontTextView ivCommentControl;
    @BindView(R.id.iv_head_comment)
    CircleImageView ivHeadComment;
    @BindView(R.id.et_comment)
    MsgEditText etComment;
    @BindView(R.id.tv_comment_all_num)
    TextView tvCommentAllNum;
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(R.id.empty_view_comment)
    LinearLayout emptyViewComment;
    @BindView(R.id.ll_comment_list)
    LinearLayout llCommentList;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    /**
     * Next page to request. It is 0 after a refresh and goes up by one only when a page reports
     * more data, so a failed load retries the same page.
     */
    private int pageIndex = 0;

    /**
     * Counts one backspace on an empty field: the first press arms it and the next one restores
     * the default hint.
     */
    private boolean hintPending = false;

    /**
     * Set when the mention picker returns, so the following resume keeps the list and reply target.
     */
    private boolean returningFromPicker = false;
    /**
     * Created in initViews with no data. The first page replaces its items, and later pages or new
     * posts are added to them.
     */
    CommentDialogAdapter adapter;
    Unbinder unbinder;
    /**
     * Hint shown when the field is not in reply mode. initViews fills it with the stock text if it
     * is still empty.
     */
    String defaultHint;
    // 视频ID
    int videoId;
    // 舞步ID
    private int danceId;
    /**
     * Total shown in the header. It starts from COMMENT_NUM and only changes locally, going up by
     * one per successful post.
     */
    private int commentNum;

    /**
     * Last user picked in the mention picker. It is only assigned on a RESULT_OK return.
     */
    private UserFollowBean atUser;
    /**
     * Reply target sent with the next post. onCommentReply sets all four fields, and
     * refreshComments or a successful post resets them to false, 0, 0 and "".
     */
    boolean isReply = false;
    int replyCommentId = 0;
    int replyUserId = 0;
    String replyUsername = "";

    /**
     * Receives the new total after each successful post so the host can update its own counter.
     */
    public interface CommentCountListener {
        void onCommentCountChanged(int count);
    }

    /**
     * Set by newInstance. Callers check it for null before use, so a fragment made without a
     * listener still posts normally.
     */
    public CommentCountListener commentCountListener;
    /**
     * Passed to the like and unlike requests to tell the server which kind of comment the id
     * refers to.
     */
    private static int sourceType;

    /**
     * The listener is kept by this fragment. The source type goes into a static field, so the
     * fragment created last decides it for every instance. VIDEO_ID, DANCE_ID and COMMENT_NUM are
     * not set here; the caller supplies them through setArguments.
     */
    public static CommentDialogFragment newInstance(CommentCountListener listener, int sourceType) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.commentCountListener = listener;
        CommentDialogFragment.sourceType = sourceType;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup_comment_layout, container, false);

        // The sheet's content is fixed at two thirds of the screen height, computed in integer
        // math by multiplying first. For example, 1920 px gives 1920 * 2 / 3 = 1280 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 2 / 3));
        // The Unbinder is kept so onDestroyView can release the bindings made here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Supplies a FixedlyBottomSheetDialog in place of the superclass's default dialog;
        // onCreateView still provides the content.
        FixedlyBottomSheetDialog dialog = new FixedlyBottomSheetDialog(getActivity());
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, videoId and danceId stay 0, so loadComments takes the dance path with
        // danceId 0.
        if (getArguments() != null) {
            videoId = getArguments().getInt("VIDEO_ID", 0);
            danceId = getArguments().getInt("DANCE_ID", 0);
            commentNum = getArguments().getInt("COMMENT_NUM", 0);
        }

        // Must run after the arguments are read, because it writes commentNum into the header
        // label.
        initViews();
    }

    private void initViews() {
        // Passing this as the listener routes the row callbacks back here. Load-more is attached
        // further down, once the adapter is set on the RecyclerView.
        adapter = new CommentDialogAdapter(R.layout.item_popup_comment_list, null, this);

        rvCommentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCommentList.setAdapter(adapter);

        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action posts. The reply fields are passed as they are at that
                // moment, so a reply chosen earlier stays in effect.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = etComment.getText().toString().trim();
                    submitComment(content, isReply, replyCommentId, replyUserId, replyUsername);
                }
                // Returning false lets the EditText handle the action as it would by default.
                return false;
            }
        });

        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger-up while logged out, the login screen opens. The touch is still not
                // consumed, so the field also takes focus as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!AccountHelper.isLogin()) {
                        LoginActivity.start(getActivity());
                        return false;
                    }
                }
                return false;
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns: the toast appears on every change once the length reaches 140, and
                // nothing here trims the text.
                if (etComment.length() >= 140) {
                    ToastUtils.normal("评论字数超出限制").show();
                }
                // 输入@时打开要提及的用户列表
                if (count > before && s.toString().endsWith("@")) {
                    // count > before means characters were added, and the whole text must end in
                    // @. For example, typing @ after "hi " opens the picker, while deleting back
                    // to a trailing @ or typing @ inside "a@b" does not.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), EvaluateAtUserActivity.class);
                    // Request code 3233 is matched in onActivityResult, which inserts the chosen
                    // mention and marks the return so onResume skips its reload.
                    startActivityForResult(intent, 3233);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivCommentControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fetches the page in pageIndex, which the previous successful load has already
                // moved to the next page.
                loadComments();
            }

        }, rvCommentList);

        //设置用户头像
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(ivHeadComment, AccountHelper.getUser().getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f)
                .setWidthDp(5);
        // The avatar is loaded from the account's icon with the default avatar as placeholder.
        // This line calls AccountHelper.getUser() even when no one is logged in.
        ImageManager.getInstance().request(builder.build());

        //设置评论数量
        tvCommentAllNum.setText(TimeUtils.numberFormat(commentNum) + "条评论");

        //设置默认文案
        if (TextUtils.isEmpty(defaultHint)) {
            defaultHint = "发表你的评论～";
        }
        // Any reply hint set later by onCommentReply is replaced by this value again after a post
        // or a double backspace.
        etComment.setHint(defaultHint);
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only delete key presses are passed on. Returning false leaves the key to the
                // EditText, so the character is still removed.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBackspacePressed();
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared when consumed, so only the resume right after the picker is skipped.
        if (returningFromPicker) {
            returningFromPicker = false;
            return;
        }

        // Arguments are read again on resume, and the list restarts from page 0 with the
        // reply target cleared. This includes coming back from the login screen, but not from
        // the mention picker. DANCE_ID is only read in onViewCreated.
        if (getArguments() != null) {
            videoId = getArguments().getInt("VIDEO_ID", 0);
            commentNum = getArguments().getInt("COMMENT_NUM", 0);
        }
        // Resets paging and the reply target, then loads the first page again.
        refreshComments();
    }

    /**
     * 刷新评论列表
     */
    private void refreshComments() {
        // The reply target is cleared together with the page so that a reload never sends a reply
        // aimed at a comment from the old list.
        pageIndex = 0;
        isReply = false;
        replyCommentId = 0;
        replyUserId = 0;
        replyUsername = "";

        loadComments();
    }

    /**
     * 加载评论列表
     */
    private void loadComments() {
        // A positive videoId selects video comments. Anything else, including the default 0,
        // selects dance comments by danceId.
        if (videoId > 0) {
            loadVideoComments();
        } else {
            loadDanceComments();
        }
    }

    /**
     * 加载视频评论列表
     */
    private void loadVideoComments() {
        // A user id of -1 is sent when nobody is logged in. Otherwise the current user's id goes
        // with the request.
        VideoApi.getVideoComment(videoId, AccountHelper.isLogin()
                ? AccountHelper.getUserId() : -1, pageIndex, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Result<PageBean<VideoCommentBean>> commentBeanResult = AppOperator.getGson().fromJson(s, new TypeToken<Result<PageBean<VideoCommentBean>>>() {
                    }.getType());
                    if (commentBeanResult.isSuccess()) {
                        // Load-more is switched on again after each successful response, before
                        // the page is applied.
                        adapter.setEnableLoadMore(true);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 500);

                        // Page 0 replaces the list. A null or empty first page hides the list and
                        // shows the empty view, without calling setNewData.
                        if (pageIndex == 0) {
                            if (commentBeanResult.getResult().getItems() == null
                                    || commentBeanResult.getResult().getItems().size() == 0) {
                                llCommentList.setVisibility(View.GONE);
                                emptyViewComment.setVisibility(View.VISIBLE);
                            } else {
                                adapter.setNewData(commentBeanResult.getResult().getItems());
                                llCommentList.setVisibility(View.VISIBLE);
                                emptyViewComment.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages are appended in server order after the items already
                            // shown.
                            adapter.addData(commentBeanResult.getResult().getItems());
                        }

                        // When the server reports no more data, paging stops. On page 0
                        // loadMoreEnd(false) is called, and on later pages loadMoreEnd().
                        // pageIndex is not advanced.
                        if (!commentBeanResult.getResult().getHasMore()) {
                            if (pageIndex == 0) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Advanced only here, so a page is requested again until a response
                            // reports more data. For example, page 0 with hasMore true sets
                            // pageIndex to 1, and the next scroll to the end asks for page 1.
                            pageIndex++;
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // A response whose result is not successful leaves pageIndex unchanged, so
                        // a retry asks for the same page.
                        adapter.loadMoreFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error or an unexpected null in the result is treated like a failed
                    // load.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * 加载舞步评论列表
     */
    private void loadDanceComments() {
        // Mirrors loadVideoComments with the dance id and the dance comment endpoint, sharing the
        // same pageIndex, adapter and empty-view handling.
        DanceCommentApi.getCommentList(danceId, AccountHelper.isLogin()
                ? AccountHelper.getUserId() : -1, pageIndex, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Result<PageBean<VideoCommentBean>> commentBeanResult = AppOperator.getGson().fromJson(s, new TypeToken<Result<PageBean<VideoCommentBean>>>() {
                    }.getType());
                    if (commentBeanResult.isSuccess()) {
                        adapter.setEnableLoadMore(true);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 500);

                        if (pageIndex == 0) {
                            if (commentBeanResult.getResult().getItems() == null
                                    || commentBeanResult.getResult().getItems().size() == 0) {
                                llCommentList.setVisibility(View.GONE);
                                emptyViewComment.setVisibility(View.VISIBLE);
                            } else {
                                adapter.setNewData(commentBeanResult.getResult().getItems());
                                llCommentList.setVisibility(View.VISIBLE);
                                emptyViewComment.setVisibility(View.GONE);
                            }
                        } else {
                            adapter.addData(commentBeanResult.getResult().getItems());
                        }

                        if (!commentBeanResult.getResult().getHasMore()) {
                            if (pageIndex == 0) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            pageIndex++;
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.loadMoreFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                adapter.loadMoreFail();
            }
        });
    }

    // 有视频ID时发表视频评论，否则发表舞步评论
    private void submitComment(String content, boolean isReply, int replyCommentId, int replyUserId, String replyUsername) {
        // The same video-or-dance choice as loadComments. The fields forwarded here hold the same
        // reply target that the editor listener passed in.
        if (videoId > 0) {
            addVideoComment(content, this.isReply, this.replyCommentId, this.replyUserId, this.replyUsername);
        } else {
            addDanceComment(content, this.isReply, this.replyCommentId, this.replyUserId, this.replyUsername);
        }
    }

    @NetworkAndLoginCheck
    private void addVideoComment(String content, boolean isReply, int replyCommentId, int replyUserId, String replyUsername) {
        // Packs the arguments, with primitives boxed, into a join point for the static part built
        // in initAspectPointcuts. It then hands everything to the guard, which decides whether the
        // post is actually sent.
        JoinPoint joinPoint = Factory.makeJP(addVideoCommentPointcut, this, this, new Object[]{content,
                Conversions.booleanObject(isReply), Conversions.intObject(replyCommentId),
                Conversions.intObject(replyUserId), replyUsername});
        // Nothing is sent from this method itself. Only guardAddVideoComment reaches
        // addVideoCommentAdvice, after its network and login checks.
        guardAddVideoComment(this, content,
                isReply, replyCommentId, replyUserId, replyUsername,
                joinPoint, NetworkLoginAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void addVideoCommentAdvice(final CommentDialogFragment _this, String content, boolean isReply,
                                                    int replyCommentId, int replyUserId, String replyUsername,
                                                    JoinPoint joinPoint) {
        // The user id and username are read from AccountHelper when the request is sent, and the
        // reply flag and ids travel with the text.
        VideoApi.addVideoComment(_this.videoId, isReply, AccountHelper.getUserId(),
                AccountHelper.getUser().getUsername(), content, replyCommentId, replyUserId, replyUsername, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            Result<VideoCommentBean> commentBeanResult = AppOperator.getGson().fromJson(s, new TypeToken<Result<VideoCommentBean>>() {
                            }.getType());
                            if (commentBeanResult.isSuccess()) {
                                // The new comment goes to the top of the list, and the list
                                // scrolls there so the user sees it.
                                _this.adapter.addData(0, commentBeanResult.getResult());
                                _this.rvCommentList.smoothScrollToPosition(0);
                                // Restores the default hint, dropping any reply hint, and clears
                                // the typed text along with any mention in it.
                                _this.etComment.setHint(_this.defaultHint);
                                _this.etComment.setText(null);
                                // Shows the list again in case the empty view was showing before
                                // this first comment was added.
                                if (_this.adapter.getData().size() > 0) {
                                    _this.llCommentList.setVisibility(View.VISIBLE);
                                    _this.emptyViewComment.setVisibility(View.GONE);
                                }
                                // Hides the keyboard after a successful post. Failures leave it
                                // open along with the typed text.
                                KeyboardUtils.hideSoftInput(_this.etComment);

                                // The count is raised locally by one and not fetched again. The
                                // fragment's listener gets the new value.
                                _this.commentNum += 1;
                                _this.tvCommentAllNum.setText(TimeUtils.numberFormat(_this.commentNum) + "条评论");
                                if (null != _this.commentCountListener) {
                                    _this.commentCountListener.onCommentCountChanged(_this.commentNum);
                                }

                                // Clears the reply target only after success, so a failed reply
                                // can be sent again unchanged.
                                _this.isReply = false;
                                _this.replyCommentId = 0;
                                _this.replyUserId = 0;
                                _this.replyUsername = "";
                                ToastUtils.normal(R.string.comment_success).show();
                            } else {
                                // On any failure the text, hint and reply target are left
                                // untouched.
                                ToastUtils.normal("评论失败").show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.normal("评论失败").show();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        ToastUtils.normal("评论失败").show();
                    }
                });
    }

    /**
     * Same guarded flow as addVideoComment, but it ends in addDanceCommentAdvice.
     */
    @NetworkAndLoginCheck
    private void addDanceComment(String content, boolean isReply, int replyCommentId, int replyUserId, String replyUsername) {
        JoinPoint joinPoint = Factory.makeJP(addDanceCommentPointcut, this, this, new Object[]{content,
                Conversions.booleanObject(isReply), Conversions.intObject(replyCommentId),
                Conversions.intObject(replyUserId), replyUsername});
        guardAddDanceComment(this, content,
                isReply, replyCommentId, replyUserId, replyUsername,
                joinPoint, NetworkLoginAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void addDanceCommentAdvice(final CommentDialogFragment _this, String content, boolean isReply,
                                                    int replyCommentId, int replyUserId, String replyUsername,
                                                    JoinPoint joinPoint) {
        // The same request shape as the video post, sent for danceId through DanceCommentApi. The
        // success handling matches line for line.
        DanceCommentApi.addDanceComment(_this.danceId, isReply, AccountHelper.getUserId(),
                AccountHelper.getUser().getUsername(), content, replyCommentId, replyUserId, replyUsername, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            Result<VideoCommentBean> commentBeanResult = AppOperator.getGson().fromJson(s, new TypeToken<Result<VideoCommentBean>>() {
                            }.getType());
                            if (commentBeanResult.isSuccess()) {
                                // The dance success path updates the list, input field, keyboard,
                                // count and reply target in the same order as the video path.
                                _this.adapter.addData(0, commentBeanResult.getResult());
                                _this.rvCommentList.smoothScrollToPosition(0);
                                _this.etComment.setHint(_this.defaultHint);
                                _this.etComment.setText(null);
                                if (_this.adapter.getData().size() > 0) {
                                    _this.llCommentList.setVisibility(View.VISIBLE);
                                    _this.emptyViewComment.setVisibility(View.GONE);
                                }
                                KeyboardUtils.hideSoftInput(_this.etComment);

                                // The count is raised locally by one, and the fragment's listener
                                // gets the new value.
                                _this.commentNum += 1;
                                _this.tvCommentAllNum.setText(TimeUtils.numberFormat(_this.commentNum) + "条评论");
                                if (null != _this.commentCountListener) {
                                    _this.commentCountListener.onCommentCountChanged(_this.commentNum);
                                }

                                // The reply target is reset here as well, so a following post is a
                                // top-level comment.
                                _this.isReply = false;
                                _this.replyCommentId = 0;
                                _this.replyUserId = 0;
                                _this.replyUsername = "";
                                ToastUtils.normal(R.string.comment_success).show();
                            } else {
                                ToastUtils.normal("评论失败").show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.normal("评论失败").show();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        ToastUtils.normal("评论失败").show();
                    }
                });
    }

    /**
     * 点赞评论
     *
     * @param commentId
     */
    private void likeComment(int commentId) {
        // The response is not read: both callbacks are empty, so the caller's local like flag is
        // the only state that changes.
        UserApi.commentLike(AccountHelper.getUserId(), sourceType, commentId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }

    /**
     * 取消点赞评论
     *
     * @param commentId
     */
    private void unlikeComment(int commentId) {
        // Sends the unlike request the same way, with the same static sourceType, and also ignores
        // the response.
        UserApi.commentUnLike(AccountHelper.getUserId(), sourceType, commentId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard through the activity whenever the fragment pauses, including when the
        // picker or the login screen opens.
        KeyboardUtils.hideSoftInput(getActivity());
    }

    protected void onBackspacePressed() {
        // The check runs on key-down, before the EditText removes the character. So "empty" means
        // the field was already empty when the key was pressed.
        if (TextUtils.isEmpty(etComment.getText())) {
            // Second backspace on an empty field: the default hint returns. For example, with the
            // hint showing a reply to a user and no text, the first press arms the flag and the
            // second restores the default hint. Only the hint changes; isReply and the reply ids
            // keep their values.
            if (hintPending) {
                etComment.setHint(defaultHint);
            } else {
                hintPending = true;
            }
        } else {
            // Any backspace with text present disarms the flag. Once armed, it stays set, and each
            // later backspace on an empty field restores the hint at once.
            hintPending = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound views are released, so they must not be used until the view is
        // created again.
        unbinder.unbind();
    }

    @Override
    public void onCommentReply(VideoCommentBean item) {
        // Replaces any earlier reply target with this row's comment and author. The values are
        // sent with the next post.
        isReply = true;
        replyCommentId = item.getId();
        replyUserId = item.getUser_id();
        replyUsername = item.getUsername();

        // The hint shows who is being replied to. Two backspaces on an empty field, a successful
        // post or a refresh bring back the default hint.
        etComment.setHint("回复@" + replyUsername);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3233:
                // Set even when the picker is cancelled, so any return from the picker skips the
                // reload in onResume.
                returningFromPicker = true;
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the picked user from the AT_USER_BEAN extra and inserts a mention
                    // carrying the username and the id as a string.
                    atUser = (UserFollowBean) data.getSerializableExtra("AT_USER_BEAN");
                    etComment.insertMention("", atUser.getUsername(), String.valueOf(atUser.getId()));
                }
                break;
        }
    }

    static {
        // Runs once when the class loads, so every static part exists before any guarded method
        // builds a join point from it.
        initAspectPointcuts();
    }

    private static void initAspectPointcuts() {
        // Each static part describes one guarded method by name, declaring class, parameter types
        // and parameter names. makeJP pairs it with the call's arguments.
        Factory factory = new Factory("CommentDialogFragment.java", CommentDialogFragment.class);
        addVideoCommentPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addVideoComment", "com.fenmeren.wujike.app.video.ui.fragment.CommentDialogFragment", "java.lang.String:boolean:int:int:java.lang.String", "content:isReply:replyCommentId:replyUserId:replyUsername", "", "void"), 386);
        addDanceCommentPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addDanceComment", "com.fenmeren.wujike.app.video.ui.fragment.CommentDialogFragment", "java.lang.String:boolean:int:int:java.lang.String", "content:isReply:replyCommentId:replyUserId:replyUsername", "", "void"), 432);
        onClickLikePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickLike", "com.fenmeren.wujike.app.video.ui.fragment.CommentDialogFragment", "com.fenmeren.wujike.app.bean.video.VideoCommentBean", "item", "", "void"), 545);
        onClickHeadPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickHead", "com.fenmeren.wujike.app.video.ui.fragment.CommentDialogFragment", "int", "userId", "", "void"), 556);
    }

    /**
     * The static fields below carry no initializers, so the values assigned in the static block
     * above are kept.
     */
    private static JoinPoint.StaticPart addVideoCommentPointcut;

    /**
     * 网络连接检测验证
     */
    private static final void guardAddVideoComment(CommentDialogFragment _this,
                                                   String content, boolean isReply, int replyCommentId,
                                                   int replyUserId, String replyUsername,
                                                   JoinPoint joinPoint,
                                                   NetworkLoginAspect aspect, ProceedingJoinPoint annotation) {
        //网络判断
        if (!NetworkUtils.isConnected()) {
            // Each guard checks the network first. Without a connection it shows a toast and
            // returns before the login check, and nothing is sent.
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }

        //登陆判断
        if (!AccountHelper.isLogin()) {
            // When logged out, the login screen opens with a context that NetworkLoginAspect
            // resolves from the join point's target, this fragment. The post is dropped, not
            // queued, so the user must send it again after logging in.
            LoginActivity.start(NetworkLoginAspect.resolveContext(aspect, annotation.getThis()));
            return;
        }


        //正常操作
        addVideoCommentAdvice(_this, content, isReply, replyCommentId, replyUserId, replyUsername, annotation);
    }

    /**
     * Static part for addDanceComment, used by the same pair of network and login checks.
     */
    private static JoinPoint.StaticPart addDanceCommentPointcut;

    /**
     * 网络连接检测验证
     */
    private static final void guardAddDanceComment(CommentDialogFragment _this,
                                                   String content, boolean isReply, int replyCommentId,
                                                   int replyUserId, String replyUsername,
                                                   JoinPoint joinPoint,
                                                   NetworkLoginAspect aspect, ProceedingJoinPoint annotation) {
        //网络判断
        if (!NetworkUtils.isConnected()) {
            // Same network gate as the video guard.
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }

        //登陆判断
        if (!AccountHelper.isLogin()) {
            // Same login gate. The dance post is dropped and must be sent again after logging in.
            LoginActivity.start(NetworkLoginAspect.resolveContext(aspect, annotation.getThis()));
            return;
        }


        //正常操作
        addDanceCommentAdvice(_this, content, isReply, replyCommentId, replyUserId, replyUsername, annotation);
    }

    /**
     * Static part for onClickLike, so liking also needs a connection and a login.
     */
    private static JoinPoint.StaticPart onClickLikePointcut;

    @NetworkAndLoginCheck
    @Override
    public void onClickLike(VideoCommentBean item) {
        // The liked row's comment object is the only argument and is passed through as is.
        // toggleLikeAdvice changes that same object.
        JoinPoint joinPoint = Factory.makeJP(onClickLikePointcut, this, this, item);
        guardClickLike(this, item,
                joinPoint, NetworkLoginAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 网络连接检测验证
     */
    private static final void guardClickLike(CommentDialogFragment _this, VideoCommentBean item, JoinPoint joinPoint, NetworkLoginAspect aspect, ProceedingJoinPoint annotation) {
        //网络判断
        if (!NetworkUtils.isConnected()) {
            // Without a connection the like flag is left untouched.
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }

        //登陆判断
        if (!AccountHelper.isLogin()) {
            // While logged out, the like flag is not changed and the login screen opens.
            LoginActivity.start(NetworkLoginAspect.resolveContext(aspect, annotation.getThis()));
            return;
        }


        //正常操作
        toggleLikeAdvice(_this, item, annotation);
    }

    private static JoinPoint.StaticPart onClickHeadPointcut;

    /**
     * Opens the profile for the tapped user. It is reached only through guardClickHead.
     */
    private static final void openUserPageAdvice(CommentDialogFragment _this, int userId, JoinPoint joinPoint) {
        UserPageActivity.start(_this.getActivity(), userId, 0);
    }

    private static final void toggleLikeAdvice(CommentDialogFragment _this, VideoCommentBean item, JoinPoint joinPoint) {
        // Chooses the request from the flag's current value and then flips the flag at once,
        // without waiting for the server. For example, a liked comment sends unlike and becomes
        // false.
        if (item.getIs_like()) {
            _this.unlikeComment(item.getId());
            item.setIs_like(false);
        } else {
            _this.likeComment(item.getId());
            item.setIs_like(true);
        }
    }

    @NetworkAndLoginCheck
    @Override
    public void onClickHead(int userId) {
        // Boxes the user id into the join point and routes the tap through the same network and
        // login checks as the other guarded actions.
        JoinPoint joinPoint = Factory.makeJP(onClickHeadPointcut, this, this, Conversions.intObject(userId));
        guardClickHead(this, userId,
                joinPoint, NetworkLoginAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 网络连接检测验证
     */
    private static final void guardClickHead(CommentDialogFragment _this, int userId, JoinPoint joinPoint, NetworkLoginAspect aspect, ProceedingJoinPoint annotation) {
        //网络判断
        if (!NetworkUtils.isConnected()) {
            // Without a connection the profile does not open.
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }

        //登陆判断
        if (!AccountHelper.isLogin()) {
            // While logged out, the tap opens the login screen and not the profile.
            LoginActivity.start(NetworkLoginAspect.resolveContext(aspect, annotation.getThis()));
            return;
        }


        //正常操作
        openUserPageAdvice(_this, userId, annotation);

    }

}

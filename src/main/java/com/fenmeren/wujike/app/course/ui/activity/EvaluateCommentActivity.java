/*
 * Shows one course evaluation with its thread of replies, and lets the user reply, like the
 * evaluation and delete their own replies. initData reads the CourseEvaluateListBean that start
 * passes under COURSE_COMMENT_DATA. It then fills a header view from that bean, wires the adapter
 * and input listeners, and requests the first page of replies. Tapping a list item sets the reply
 * target (replyCommentId, replyUserId, replyUserName), resetInput clears it, and each new comment
 * is sent with it. The like state, like count and comment count live in fields, and each
 * successful change calls setResultData so the caller receives the updated bean as the result.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridania.android.mediaplayerlibrary.view.bar.SixRatingBar;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.course.CourseCommentBean;
import com.fenmeren.wujike.api.result.course.CourseEvaluateListBean;
import com.fenmeren.wujike.api.result.other.CountPageBean;
import com.fenmeren.wujike.api.result.other.UserFollowBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.course.adapter.CourseCommentDetailsAdapter;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateAtUserActivity;
import com.fenmeren.wujike.app.view.preview.PhotoClickListener;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.app.view.preview.PreviewHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.BarUtils;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.view.MsgEditText;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the header avatar, the header like area, the send control and the
 * header content area. It also acts as the adapter's like callback for single replies.
 */
public class EvaluateCommentActivity extends BaseToolbarActivity implements View.OnClickListener,CourseCommentDetailsAdapter.OnCommentLikeListener {

    /**
     * Next page to request. It starts at 0 and only grows after a response that reports more
     * pages.
     */
    private int pageIndex = 0;
    /**
     * Id of the shown evaluation, copied from the intent bean in initData. Every list request and
     * every add request uses it.
     */
    private int evaluateId;
    private View headView;
    private ImageView ivCourseCommentHead;
    private PhotoLayout photoLayout;
    private TextView tvCourseCommentName;
    private TextView tvCourseCommentDate;
    private TextView tvCourseComment;
    private SixRatingBar ratingBar;
    @BindView(R.id.iv_head_comment)
    CircleImageView ivHeadComment;
    @BindView(R.id.et_comment)
    MsgEditText etComment;
    @BindView(R.id.iv_comment_control)
    IconFontTextView ivCommentControl;
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    private LinearLayout llCourseCommentLike;
    TextView tvCourseCommentLikeNum;
    TextView tvCourseCommentLike;
    TextView tvCourseCommentNum;
    private RelativeLayout rlCourseCommentContent;
    /**
     * Bean received from the caller. setResultData writes the current like and count values into
     * this same object before returning it.
     */
    private CourseEvaluateListBean evaluateBean;
    private boolean inputWasEmpty = false;
    /**
     * Live counters shown in the header. Likes come from the bean, commentCount comes from each
     * page response, and all are kept in step after successful requests.
     */
    int commentCount;
    int likeNum;
    boolean liked;



    /**
     * Has no initial value, so initData sets it to the fixed hint text. addComment restores it
     * after sending.
     */
    String defaultHint;
    CourseCommentDetailsAdapter commentAdapter;

    /**
     * Reply target for the next comment. A tap on a list item sets these three fields, and
     * resetInput returns them to zero and empty.
     */
    private int replyCommentId = 0;
    private int replyUserId = 0;
    private String replyUserName = "";
    /**
     * Last tapped list position. A tap on a different position clears the input and the old target
     * before the new one is taken.
     */
    private int selectedPosition = 0;

    /**
     * Last user picked from the mention screen.
     */
    private UserFollowBean atUser;


    /**
     * Opens this screen for a result with request code 7777, passing the bean as a Serializable
     * extra. The key is the one initData reads, and the caller gets the REQUEST_COMMENT extra back
     * from setResultData.
     */
    public static void start(Activity context,CourseEvaluateListBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, EvaluateCommentActivity.class);
        intent.putExtra("COURSE_COMMENT_DATA", bean);
        context.startActivityForResult(intent,7777);
    }


    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_course_comment_details;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_course_comment_layout;
    }

    /**
     * Inflates the header that shows the evaluation itself and looks up its views. It must run
     * after evaluateBean is set, because it reads the picture list. Tapping a photo opens the
     * preview at that photo's position.
     */
    private void initHeadView(){
        headView = LayoutInflater.from(this).inflate(R.layout.view_course_comment_layout, null);
        ivCourseCommentHead = headView.findViewById(R.id.iv_course_comment_head);
        photoLayout = headView.findViewById(R.id.rv_pictures);
        tvCourseCommentName = headView.findViewById(R.id.tv_course_comment_name);
        tvCourseCommentDate = headView.findViewById(R.id.tv_course_comment_date);
        tvCourseComment = headView.findViewById(R.id.tv_course_comment);
        tvCourseCommentLikeNum = headView.findViewById(R.id.tv_course_comment_like_num);
        tvCourseCommentLike = headView.findViewById(R.id.tv_course_comment_like);
        tvCourseCommentNum = headView.findViewById(R.id.tv_course_comment_num);
        llCourseCommentLike = headView.findViewById(R.id.ll_course_comment_like);
        ratingBar = headView.findViewById(R.id.rb_course_comment_start);
        rlCourseCommentContent = headView.findViewById(R.id.rl_course_comment_content);
        PreviewHelper helper = PreviewHelper.create(this, new PreviewImageLoader())
                .setStatusBarHeight(BarUtils.getStatusBarHeight());
        ArrayList<String> list = evaluateBean.getPic();
        photoLayout.setData(list);
        photoLayout.setOnPhotoClickListener(new PhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoPreview(List<String> photos, SparseArray<ImageView> views, int position) {
                helper.showPreview(position, views, photos);
            }

            @Override
            public void onPhotoDelete(int position) {

            }
        });

        // A null picture list and an empty one both hide the photo grid.
        if(evaluateBean.getPic()!=null&&evaluateBean.getPic().size()>0){
            photoLayout.setVisibility(View.VISIBLE);
        }else {
            photoLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The bean must be read first, because evaluateId, initHeadView and every later request
        // depend on it.
        evaluateBean = (CourseEvaluateListBean) getIntent().getSerializableExtra("COURSE_COMMENT_DATA");
        evaluateId = evaluateBean.getId();
        initHeadView();
        ImageRequest.RequestBuilder avatarRequest = new ImageRequest.RequestBuilder(ivCourseCommentHead, evaluateBean.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f).setWidthDp(5);
        ImageManager.getInstance().request(avatarRequest.build());
        tvCourseCommentName.setText(evaluateBean.getUsername());
        tvCourseCommentDate.setText(TimeUtils.atFormatYMDDotted(evaluateBean.getCreate_time()));
        tvCourseComment.setText(evaluateBean.getContent());
        ratingBar.setRating(evaluateBean.getCourse_star());
        // The rating is for display only, so clicks, scrolling and clearing are all switched off.
        ratingBar.setClickable(false);
        ratingBar.setScrollable(false);
        ratingBar.setClearRatingEnabled(false);
        // Like state starts from the bean. For example, is_like false with like_num 4 shows 4 next
        // to the grey unlike icon.
        liked = evaluateBean.isIs_like();
        likeNum = evaluateBean.getLike_num();
        tvCourseCommentLikeNum.setText(""+likeNum);
        if(!liked){
            tvCourseCommentLike.setText(R.string.iconfont_unlike);
            tvCourseCommentLike.setTextColor(getResources().getColor(R.color.vsui_config_color_gray_light));
        }else{
            tvCourseCommentLike.setText(R.string.iconfont_like);
            tvCourseCommentLike.setTextColor(getResources().getColor(R.color.vsui_config_color_theme));
        }
        llCourseCommentLike.setOnClickListener(this);
        ivHeadComment.setOnClickListener(this);
        ivCourseCommentHead.setOnClickListener(this);
        ivCommentControl.setOnClickListener(this);
        rlCourseCommentContent.setOnClickListener(this);

        // The avatar next to the input shows the signed-in account's icon, not the evaluation
        // author's.
        ImageRequest.RequestBuilder avatar = new ImageRequest.RequestBuilder(ivHeadComment, AccountHelper.getUser().getIcon())
                .setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f).setWidthDp(5);
        ImageManager.getInstance().request(avatar.build());

        if(TextUtils.isEmpty(defaultHint)){
            defaultHint = "快来评论吧～";
        }
        // The adapter starts with no data. The first successful page fills it through setNewData.
        commentAdapter = new CourseCommentDetailsAdapter(R.layout.item_course_comment_list,null);
        rvCommentList.setLayoutManager(new LinearLayoutManager(this));
        rvCommentList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_15)
                .showLastDivider().showFirstDivider().build());
        rvCommentList.setAdapter(commentAdapter);
        commentAdapter.setOnCommentLikeListener(this);

        // On finger up, a signed-out user is sent to login. Returning false lets the field still
        // handle the touch and take focus.
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(!AccountHelper.isLogin()){
                        LoginActivity.start(EvaluateCommentActivity.this);
                    }
                }
                return false;
            }
        });

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Warns on every change once the text reaches 140 characters or more. It shows a
                // toast but does not cut the text.
                if(etComment.length() >= 140){
                    ToastUtils.normal("评论字数超出限制").show();
                }
                // typing "@" opens the user picker for a mention
                if (charSequence.toString().endsWith("@")) {
                    EvaluateAtUserActivity.start(EvaluateCommentActivity.this);
                }
                // The send control turns theme-coloured while the field has text and grey when it
                // is empty.
                if(etComment.length() > 0){
                    ivCommentControl.setTextColor(getResources().getColor(R.color.vsui_config_color_theme));
                }else{
                    ivCommentControl.setTextColor(getResources().getColor(R.color.vsui_config_color_gray_light));
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Tapping a reply makes it the reply target. Example: tapping position 2 then position 5
        // first clears the field and the old target; tapping 5 again keeps the typed text and only
        // refreshes the target and the hint.
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectedPosition != position){
                    resetInput();
                    selectedPosition = position;
                }
                replyCommentId = commentAdapter.getItem(position).getId();
                replyUserId = commentAdapter.getItem(position).getUser_id();
                replyUserName = commentAdapter.getItem(position).getUsername();
                etComment.setHint("回复@"+replyUserName);
            }
        });

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar child click is handled; it opens the page of that reply's
                // author.
                switch(view.getId()){
                    case R.id.iv_user_avatar:
                        UserPageActivity.start(EvaluateCommentActivity.this, commentAdapter.getItem(position).getUser_id(),0);
                        break;
                }
            }
        });

        commentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // only the author of a comment may delete it
                if(commentAdapter.getItem(position).getUser_id() == AccountHelper.getUserId()){
                    showDeleteDialog(commentAdapter.getItem(position).getId(),position);
                }


                return false;
            }
        });


        // Each load-more request uses the current pageIndex, which loadData advances only after a
        // page that reports more.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(pageIndex);
            }
        }, rvCommentList);



        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Each delete key event runs updateHint. Returning false leaves the key to the
                // field, so the deletion still happens.
                if (i == KeyEvent.KEYCODE_DEL){
                    updateHint();
                }
                return false;
            }
        });

        commentAdapter.addHeaderView(headView);
        // The first page is requested with index 0, after evaluateId is read. Later pages come
        // from the load-more callback.
        loadData(pageIndex);
    }

    // restores the default hint on the second delete key press in an empty input
    protected void updateHint() {
        if(TextUtils.isEmpty(etComment.getText())) {
            if (inputWasEmpty) {
                etComment.setHint(defaultHint);
            } else {
                inputWasEmpty = true;
            }
        } else {
            inputWasEmpty = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_course_comment_head:
                UserPageActivity.start(this, evaluateBean.getUser_id(),0);
                break;
            case R.id.ll_course_comment_like:
                courseEvaluateLike(evaluateBean.getId());
                break;
            case R.id.iv_comment_control:
                // Text is trimmed first, so input made only of spaces counts as empty and shows a
                // toast instead of sending.
                String content = etComment.getText().toString().trim();
                if(content.length()>0){
                    addComment(evaluateId,content,replyCommentId,replyUserId);
                }else{
                    ToastUtils.normal("请填写评论内容~").show();
                }
                break;
            case R.id.rl_course_comment_content:
                // Tapping the evaluation's body drops any reply target and returns to a plain
                // comment.
                resetInput();
                break;
        }
    }

    /**
     * Requests one page of replies for evaluateId, sending the user id when logged in and -1
     * otherwise. On success it updates commentCount and the header total. It replaces the list for
     * index 0 and appends for any later index, then either ends load-more or advances pageIndex.
     * Parse exceptions and HTTP failures both put the adapter into its load-more failed state.
     */
    private void loadData(int index){
        CourseApi.getCommentList(evaluateId, AccountHelper.isLogin() ? AccountHelper.getUserId():-1,index, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<Result<CountPageBean<CourseCommentBean>>>() {
                    }.getType();
                    Result<CountPageBean<CourseCommentBean>> result = AppOperator.getGson().fromJson(responseString, type);
                    if(result.isSuccess()){
                        commentAdapter.setEnableLoadMore(true);
                        commentCount = result.getResult().getCount();
                        tvCourseCommentNum.setText("全部评论（"+TimeUtils.numberFormat(commentCount)+"条）");
                        // An empty or null first page leaves the adapter with no items, so only
                        // the header is shown.
                        if(index==0){
                            if(result.getResult().getItems() == null || result.getResult().getItems().size()==0) {
                            }else{
                                commentAdapter.setNewData(result.getResult().getItems());
                                commentAdapter.setEnableLoadMore(true);
                            }
                        }else{
                            commentAdapter.addData(result.getResult().getItems());
                        }
                        // Example: a first page with hasMore true moves pageIndex from 0 to 1, so
                        // the next scroll to the end requests index 1.
                        if(!result.getResult().isHasMore()){
                            if(pageIndex ==0){
                                commentAdapter.loadMoreEnd(false);
                            }else{
                                commentAdapter.loadMoreEnd();
                            }
                        }else{
                            pageIndex++;
                            commentAdapter.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commentAdapter.loadMoreFail();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                commentAdapter.loadMoreFail();
            }
        });
    }



    @NetworkAndLoginCheck
    private void addComment(int evaluateId,String content,int replyCommentId,int replyUserId) {
        CourseApi.addCommentData(evaluateId,AccountHelper.getUserId(), content,replyCommentId,replyUserId, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<Result<CourseCommentBean>>() {
                    }.getType();
                    Result<CourseCommentBean> result = AppOperator.getGson().fromJson(responseString, type);
                    if(result.isSuccess()){
                        // Inserted at data index 0, directly under the header, and then scrolled
                        // into view.
                        commentAdapter.addData(0,result.getResult());
                        rvCommentList.smoothScrollToPosition(0);
                        etComment.setHint(defaultHint);
                        etComment.setText(null);
                        if(commentAdapter.getData().size() > 0) {
                        }
                        KeyboardUtils.hideSoftInput(etComment);
                        // Example: a total of 9 becomes 10 and the header text is redrawn without
                        // reloading the list.
                        commentCount ++;
                        tvCourseCommentNum.setText("全部评论（"+TimeUtils.numberFormat(commentCount)+"条）");
                        resetInput();
                        ToastUtils.normal(R.string.comment_success).show();
                        setResultData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // A failure shows the response body as the toast text.
                ToastUtils.normal(responseString).show();

            }
        });
    }

    @NetworkAndLoginCheck
    private void courseEvaluateLike(int evaluateId) {
        CourseApi.sendCourseEvaluateLike(evaluateId, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(!liked){
                    likeNum++;
                    liked = true;
                    tvCourseCommentLikeNum.setText(""+likeNum);
                    tvCourseCommentLike.setText(R.string.iconfont_like);
                    tvCourseCommentLike.setTextColor(getResources().getColor(R.color.vsui_config_color_theme));
                }else{
                    likeNum--;
                    liked = false;
                    tvCourseCommentLikeNum.setText(""+likeNum);
                    tvCourseCommentLike.setText(R.string.iconfont_unlike);
                    tvCourseCommentLike.setTextColor(getResources().getColor(R.color.vsui_config_color_gray_light));
                }
                setResultData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString).show();
            }
        });
    }

    @NetworkAndLoginCheck
    private void courseEvaluateCommentLike(int commentId) {
        CourseApi.sendCourseEvaluateCommentLike(commentId, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString).show();
            }
        });
    }

    private void showDeleteDialog(int commentId,int position){
        // Confirming sends the delete; its success updates the toast, the count and the list.
        // setResultData then passes the lower count back.
        DialogFactory.createOkCancelBuilder(this, R.string.vsui_dialog_tip_comment_delete, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                CourseApi.deleteCourseEvaluateComment(commentId, AccountHelper.getUserId(), new HttpResponse() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        ToastUtils.normal("删除成功").show();
                        // Example: a header total of 12 drops to 11.
                        commentCount--;
                        tvCourseCommentNum.setText("全部评论（"+TimeUtils.numberFormat(commentCount)+"条）");
                        // position is the one captured at the long press; the row is removed from
                        // the adapter and the whole list is redrawn.
                        commentAdapter.remove(position);
                        commentAdapter.notifyDataSetChanged();
                        setResultData();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.normal(responseString).show();
                    }
                });
            }
        }).show();
    }

    @Override
    public void onLikeChanged(int commentId, boolean isLiked) {
        courseEvaluateCommentLike(commentId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the mention picker result with request code 3233 and RESULT_OK is handled. The
        // chosen user's name and id are inserted into the field as a mention.
        if(requestCode==3233&&resultCode==RESULT_OK){
            atUser = (UserFollowBean) data.getSerializableExtra("AT_USER_BEAN");
            etComment.insertMention("", atUser.getUsername(), String.valueOf(atUser.getId()));
        }
    }

    /**
     * Clears the reply target and the text and puts back the fixed hint. selectedPosition is left
     * as it is, so a later tap on the same row keeps what is typed afterwards.
     */
    final void resetInput() {
        replyCommentId = 0;
        replyUserId = 0;
        replyUserName = "";
        etComment.setText(null);
        etComment.setHint("快来评论吧～");
    }

    // passes the updated like and comment state back to the caller
    final void setResultData(){
        // Writes the live fields into the bean before returning it, so the REQUEST_COMMENT extra
        // carries the like state, the like count and the comment count. It sets the result without
        // finishing the activity, so each later change overwrites it.
        evaluateBean.setIs_like(liked);
        evaluateBean.setLike_num(likeNum);
        evaluateBean.setComment_nums(commentCount);
        Intent intent = new Intent();
        intent.putExtra("REQUEST_COMMENT",evaluateBean);
        setResult(Activity.RESULT_OK,intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

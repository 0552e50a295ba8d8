/*
 * Binds a mixed recommendation feed into a RecyclerView: a banner carousel, a hot-activities list,
 * a recommended-users strip, a recommended-courses list, and feed posts shown as picture-text or
 * as vertical or landscape video cards. The constructor registers a layout per view type, and
 * onCreateDefViewHolder builds a holder for each type, using a DynamicVibeHolder for the two video
 * types. convert passes each item to bindViewByType, which switches on the item's own type value.
 * Some clicks are handled here by starting screens. Others go out through ActionListener,
 * BannerClickListener and a follow listener that callers set through the setters. Like and follow
 * taps write the new state into the bound bean, so a later rebind shows the same icons and counts.
 */
package com.fenmeren.wujike.app.dynamic.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.dynamic.DynamicVibeBean;
import com.fenmeren.wujike.api.result.recommend.BannerListBean;
import com.fenmeren.wujike.api.result.recommend.RecommendCourseListBean;
import com.fenmeren.wujike.api.result.recommend.RecommendListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.discover.adapter.ActivitiesAdapter;
import com.fenmeren.wujike.app.discover.ui.activity.VideoCategoryActivity;
import com.fenmeren.wujike.app.dynamic.ui.activity.MoreCourseActivity;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.focus.ui.FindFriendActivity;
import com.fenmeren.wujike.app.main.adapter.DynamicVibeHolder;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.view.preview.PhotoClickListener;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.app.view.textreadmore.ExpandTextView;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.ScreenUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.view.banner.BGABanner;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Receives banner taps as the banner's id and type. It is called with no null check, so it has
     * to be set before a banner can be tapped.
     */
    private BannerClickListener bannerClickListener;

    /**
     * Not used by this adapter itself; it is handed to each RecommendUserAdapter created when a
     * users row is bound.
     */
    private RecommendUserAdapter.FollowListener userActionListener;
    /**
     * Receives like, follow, share and photo-preview events from post cards. Every call site
     * checks it for null, so leaving it unset just drops those events.
     */
    public ActionListener actionListener;

    /**
     * Each of these two fields holds the holder of the most recently bound landscape (13) or
     * vertical (12) video card. Every bind of that type overwrites it.
     */
    private DynamicVibeHolder videoHolder;
    private DynamicVibeHolder verticalVideoHolder;

    /**
     * These two fields are shared by every card. Each click handler sets one just before calling
     * the listener, so it always carries that tapped card's state from before the tap.
     */
    private int likeStatus;
    private int followStatus;

    /**
     * Read only by the follow-icon check; when it is 1 the follow icon is hidden on every post.
     */
    private int viewerType = 0;
    int state = 0;

    public RecommendAdapter(List recommendList){
        super(recommendList);
        //0 轮播图，2 热门活动，3 推荐用户，4 推荐课程，11 图文，12/13 视频
        addItemType(0, R.layout.vibe_banner_layout);
        addItemType(2, R.layout.recommend_hot_activities_layout);
        addItemType(3, R.layout.recommend_user_layout);
        addItemType(4, R.layout.recommend_course_layout);
        addItemType(11, R.layout.item_vibe_picture_text);
        addItemType(12, R.layout.item_vibe_video_vertical);
        addItemType(13, R.layout.item_vibe_video_land);
    }

    /**
     * 点赞、关注、分享、查看图片 监听器
     */
    public void setOnUserActionListener(ActionListener listener) {
        // Only one listener is kept, so a later call replaces the earlier one.
        this.actionListener = listener;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Builds holders directly rather than through the registered layouts. Types 12 and 13 must
        // become DynamicVibeHolder because bindViewByType casts the holder to that class to start
        // video playback.
        BaseViewHolder holder = null;
        if (viewType == 0) {
            holder = new BaseViewHolder(getItemView( R.layout.vibe_banner_layout, parent));
        }
        else if (2 == viewType) {
            holder = new BaseViewHolder(getItemView( R.layout.recommend_hot_activities_layout, parent));
        }else if (3 == viewType) {
            holder = new BaseViewHolder(getItemView( R.layout.recommend_user_layout, parent));
        }else if (4 == viewType) {
            holder = new BaseViewHolder(getItemView( R.layout.recommend_course_layout, parent));
        }  else if (11 == viewType) {
            holder = new BaseViewHolder(getItemView( R.layout.item_vibe_picture_text, parent));
        }else if (12 == viewType) {
            holder = new DynamicVibeHolder(getItemView( R.layout.item_vibe_video_vertical, parent),mContext);
        }else if (13 == viewType) {
            holder = new DynamicVibeHolder(getItemView( R.layout.item_vibe_video_land, parent), mContext);
        }else {
            // Any view type not listed here falls back to the picture-text layout with a plain
            // holder.
            holder = new BaseViewHolder(getItemView( R.layout.item_vibe_picture_text, parent));
        }
        return holder;
    }

    public void setOnBannerItemClickListener(BannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void setUserActionListener(RecommendUserAdapter.FollowListener listener) {
        userActionListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the list must be a RecommendListBean; anything else throws
        // ClassCastException here.
        bindViewByType(helper,(RecommendListBean)item);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Forwards to detachHolder, which calls the base implementation. Callers can run the same
        // base step directly through that public method.
        detachHolder((BaseViewHolder) holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Forwards to recycleHolder, which runs the base class's onViewRecycled and nothing else.
        recycleHolder((BaseViewHolder) holder);
    }

    protected void bindViewByType(BaseViewHolder helper, final RecommendListBean item) {
        // The branch is picked by the bean's own type value, not by the holder's view type. Inside
        // branch 1, the holder's view type then picks picture-text (11) or video (12 or 13).
        switch (item.getType()) {
            case 0: {
                BGABanner banner = helper.getView(R.id.banner_vibe);
                // A new delegate and a new adapter are set on every bind, so a reused banner view
                // always points at the current item's data.
                banner.setDelegate(new BGABanner.Delegate<RelativeLayout, BannerListBean>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, @Nullable BannerListBean model, int position) {
                        // Passes the tapped banner's id and type. The model is read with no null
                        // check.
                        bannerClickListener.onBannerClick(model.getId(),model.getType());
                    }
                });
                banner.setAdapter(new BGABanner.Adapter<RelativeLayout, BannerListBean>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, RelativeLayout itemView, @Nullable BannerListBean model, int position) {
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.banner_main_content);
                        // Each slide loads its cover into the slide's image view, with a 6dp
                        // corner radius and a colour placeholder while it loads or when loading
                        // fails.
                        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(imageView, model.getCover())
                                .setPlaceholder(R.color.image_placeholder)
                                .setErrorPlaceholder(R.color.image_placeholder)
                                .setRadiusDp(6)
                                .setAspectRatio( 0.3f);
                        ImageManager.getInstance().request(builder.build());
                    }
                });

                //更新广告布局
                banner.setAutoPlayAble(item.getBanner_list().size() > 1);
                // Autoplay is on only when there are two or more banners. A single banner, or an
                // empty list, stays still.
                banner.setData(R.layout.banner_main_view, item.getBanner_list(), null);
                break;
            }
            case 1: {
                CircleImageView userAvatarView = helper.getView(R.id.iv_user_avatar);
                // The avatar image is taken from the post's user, and the default avatar shows
                // while loading and on failure.
                ImageRequest.RequestBuilder avatar = new ImageRequest.RequestBuilder(userAvatarView, item.getTimeline().getItem().getUser().getIcon())
                        .setPlaceholder(R.mipmap.ic_avatar)
                        .setErrorPlaceholder(R.mipmap.ic_avatar)
                        .setAspectRatio( 0.3f);
                ImageManager.getInstance().request(avatar.build());
                helper.addOnClickListener(R.id.iv_user_avatar);

                helper.setText(R.id.tv_name_vibe,item.getTimeline().getItem().getUser().getUsername());

                helper.setText(R.id.tv_time_vibe
                        , TimeUtils.atFormatSomeAgo(item.getTimeline().getItem().getCreated_time()));

                // The text area is the screen width minus 50dp. For example, on a 1080px-wide
                // screen at density 3, 50dp is 150px, so the text lays out in 930px and collapses
                // after 3 lines.
                int newwidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(50);

                ExpandTextView contentView = helper.getView(R.id.tv_description_vibe);
                helper.addOnClickListener(R.id.tv_description_vibe);
                contentView.setLayoutWidth(newwidth);
                contentView.setMaxLines(3);

                helper.setText(R.id.tv_like_vibe, item.getTimeline().getItem().getLike_nums() + "");

                //处理 是否喜欢情况
                if (item.getTimeline().getItem().getIs_like() == 0) {
                    // is_like of 0 shows the outline icon in light gray. Any other value shows the
                    // filled icon in the theme colour.
                    helper.setText(R.id.iv_like_vibe, R.string.iconfont_unlike);
                    helper.setTextColor(R.id.iv_like_vibe, mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
                } else {
                    helper.setText(R.id.iv_like_vibe, R.string.iconfont_like);
                    helper.setTextColor(R.id.iv_like_vibe, mContext.getResources().getColor(R.color.vsui_config_color_theme));
                }

                // This value is overwritten again at the start of every tap, so the bind-time
                // value only stands until the first click.
                likeStatus = item.getTimeline().getItem().getIs_like();
                // likeNum is reset to the count on every bind, and taps count from there and keep
                // the new count. With like_nums 7, one tap shows 8 and a second tap shows 7.
                item.getTimeline().getItem().likeNum = item.getTimeline().getItem().getLike_nums();
                helper.getView(R.id.iv_like_vibe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read before the state is flipped below, so the listener receives the old
                        // state. For example, tapping an unliked post sends 0, even though the
                        // card now shows liked.
                        likeStatus = item.getTimeline().getItem().getIs_like();
                        //判断是否登录
                        if (AccountHelper.isLogin()) {
                            //判断当前状态
                            if (item.getTimeline().getItem().getIs_like() == 0) {
                                // The count comes from likeNum rather than like_nums. It is then
                                // written back into like_nums, so the two stay equal after each
                                // tap.
                                item.getTimeline().getItem().likeNum = item.getTimeline().getItem().likeNum +1;
                                helper.setText(R.id.iv_like_vibe, R.string.iconfont_like);
                                helper.setTextColor(R.id.iv_like_vibe, mContext.getResources().getColor(R.color.vsui_config_color_theme));
                                item.getTimeline().getItem().setIs_like(1);
                            } else {
                                item.getTimeline().getItem().likeNum = item.getTimeline().getItem().likeNum -1;
                                helper.setText(R.id.iv_like_vibe, R.string.iconfont_unlike);
                                helper.setTextColor(R.id.iv_like_vibe, mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
                                item.getTimeline().getItem().setIs_like(0);
                            }
                            item.getTimeline().getItem().setLike_nums(item.getTimeline().getItem().likeNum);
                            helper.setText(R.id.tv_like_vibe, item.getTimeline().getItem().likeNum + "");
                        }
                        if (actionListener != null) {
                            // The second argument is this item's like state from before the tap,
                            // read into likeStatus when the tap begins.
                            actionListener.onLikeClick(item.getTimeline().getItem().getId(), likeStatus);
                        }
                    }
                });

                // The comment count is shown as it came from the bean and is not changed anywhere
                // in this adapter.
                helper.setText(R.id.tv_comment_vibe, item.getTimeline().getItem().getComment_nums() + "");

                //头像区域
                helper.getView(R.id.iv_user_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the poster's profile page by user id; the last argument is 0.
                        UserPageActivity.start(mContext, item.getTimeline().getItem().getUser().getId(), 0);
                    }
                });

                //关注区域
                if(viewerType==1 || AccountHelper.getUserId()==item.getTimeline().getItem().getUser().getId()){
                    // Visibility is set on every bind because holders are reused. A card that hid
                    // the icon for one post must show it again for the next.
                    helper.getView(R.id.iv_follow_vibe).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.iv_follow_vibe).setVisibility(View.VISIBLE);
                }
                //判断当前是否关注
                if (item.getTimeline().getItem().getUser().getIs_follow() == 0) {
                    ((ImageView)helper.getView(R.id.iv_follow_vibe)).setImageResource(R.mipmap.ic_follow);
                } else {
                    // A user who is already followed never shows the icon. A not-yet-followed user
                    // keeps whatever visibility the check above chose.
                    helper.getView(R.id.iv_follow_vibe).setVisibility(View.GONE);
                }
                helper.getView(R.id.iv_follow_vibe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是否登录，登录后判断当前状态
                        if (AccountHelper.isLogin()) {
                            // Captures the follow state before it changes, so the listener gets 0
                            // for a new follow. The icon is only hidden and the bean marked
                            // followed when the user is logged in and not yet following.
                            followStatus = item.getTimeline().getItem().getUser().getIs_follow();
                            if (item.getTimeline().getItem().getUser().getIs_follow() == 0) {
                                helper.getView(R.id.iv_follow_vibe).setVisibility(View.GONE);
                                item.getTimeline().getItem().getUser().setIs_follow(1);
                            }
                        }
                        if (actionListener != null) {
                            // The listener gets the user id together with followStatus, the shared
                            // field last set by a follow tap.
                            actionListener.onFollowClick(item.getTimeline().getItem().getUser().getId(), followStatus);
                        }
                    }
                });
                helper.getView(R.id.iv_share_vibe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            // The whole timeline bean is passed, not just its id, so the listener
                            // has everything it needs to build the share.
                            actionListener.onShareClick(item.getTimeline());
                        }
                    }
                });
                if (helper.getItemViewType() == 11) {
                    //图文
                    contentView.setCollapsibleText(item.getTimeline().getItem().getContent().trim(),"",0);
                    ArrayList<String> images = item.getTimeline().getItem().getImages();
                    PhotoLayout photoLayout = helper.getView(R.id.rv_pictures_vibe);
                    // PhotoLayout receives the post's image list. Only a preview request is
                    // forwarded, and the add and delete callbacks are left empty.
                    photoLayout.setData(images);
                    photoLayout.setOnPhotoClickListener(new PhotoClickListener() {
                        @Override
                        public void onAddClick() {
                        }
                        @Override
                        public void onPhotoPreview(List<String> album, SparseArray<ImageView> imageSparseArray, int position) {
                            if (actionListener != null) {
                                actionListener.onPhotoClick(album,imageSparseArray, position);
                            }
                        }

                        @Override
                        public void onPhotoDelete(int position) {
                        }
                    });
                    photoLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction()==MotionEvent.ACTION_UP) {
                                // The context is cast to Activity here and in the other
                                // comment-screen launches, so this adapter must be created with an
                                // Activity context.
                                DynamicCommentActivity.start((Activity) mContext,item.getTimeline().getItem().getId());
                            }
                            // Returning false does not consume the touch, so it still reaches
                            // PhotoLayout's own handling after the comment screen is started on
                            // finger-up.
                            return false;
                        }
                    });
                    // The whole card and the text both open the comment screen for this post id.
                    helper.getView(R.id.dynamic_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DynamicCommentActivity.start((Activity) mContext,item.getTimeline().getItem().getId());
                        }
                    });
                    helper.getView(R.id.tv_description_vibe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DynamicCommentActivity.start((Activity) mContext,item.getTimeline().getItem().getId());
                        }
                    });
                } else {
                    //舞种
                    TextView danse_text = helper.getView(R.id.tv_dancer_types);
                    // The dance tag is shown only when the dance name is non-empty. Otherwise it
                    // is set to GONE, so a reused holder does not keep the previous post's tag.
                    if (item.getTimeline().getItem().getVideo().getDance_name().length() > 0) {
                        danse_text.setVisibility(View.VISIBLE);
                        danse_text.setText(item.getTimeline().getItem().getVideo().getDance_name());
                        danse_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the category screen by both the dance name and its id,
                                // with a final argument of 0.
                                VideoCategoryActivity.start(mContext, item.getTimeline().getItem().getVideo().getDance_name(), item.getTimeline().getItem().getVideo().getDance_id(), 0);
                            }
                        });
                    }else{
                        danse_text.setVisibility(View.GONE);
                    }

                    // A link is added only when the post has an activity whose title is non-null
                    // and non-empty. The title and activity id are passed to setCollapsibleText.
                    if(item.getTimeline().getItem().getActivityBean()!=null && item.getTimeline().getItem().getActivityBean().getTitle()!=null && item.getTimeline().getItem().getActivityBean().getTitle().length()>0){
                        contentView.setCollapsibleText(item.getTimeline().getItem().getContent().trim(),item.getTimeline().getItem().getActivityBean().getTitle(),item.getTimeline().getItem().getActivityBean().getId());
                        // LinkMovementMethod is what lets clickable spans inside a TextView
                        // respond to taps.
                        contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    }else{
                        // With no activity title, the text is set the same way as a picture-text
                        // post, using an empty link title and id 0.
                        contentView.setCollapsibleText(item.getTimeline().getItem().getContent().trim(),"",0);
                    }
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This opens the detail page by the video id, as the dynamic_all
                            // click below does.
                            VideoDetailActivity.start(mContext, item.getTimeline().getItem().getVideo().getVideo_id());
                        }
                    });
                    ImageView vibeVideoBgView = helper.getView(R.id.iv_video_bg_vibe);

                    // The video cover loads into the background image with the same placeholder,
                    // 6dp radius and aspect setting as the banner slides.
                    ImageRequest.RequestBuilder imgBuilder = new ImageRequest.RequestBuilder(vibeVideoBgView, item.getTimeline().getItem().getVideo().getVideo_cover())
                            .setPlaceholder(R.color.image_placeholder)
                            .setErrorPlaceholder(R.color.image_placeholder)
                            .setAspectRatio( 0.3f)
                            .setRadiusDp(6);

                    ImageManager.getInstance().request(imgBuilder.build());

                    if (helper.getItemViewType() == 12) {
                        //竖版
                        verticalVideoHolder = (DynamicVibeHolder) helper;
                        // Playback gets the adapter position along with the video URL. The
                        // vertical card is marked type 0, and the landscape card below is marked
                        // type 1.
                        verticalVideoHolder.playVideo(helper.getPosition(), item.getTimeline().getItem().getVideo().getVideo_href());
                        verticalVideoHolder.setVideoTitle(item.getTimeline().getItem().getContent());
                        verticalVideoHolder.setVideoType(0);
                    }else if (helper.getItemViewType() == 13) {
                        //横版
                        videoHolder = (DynamicVibeHolder) helper;
                        videoHolder.playVideo(helper.getPosition(), item.getTimeline().getItem().getVideo().getVideo_href());
                        videoHolder.setVideoTitle(item.getTimeline().getItem().getContent());
                        videoHolder.setVideoType(1);
                    }
                    helper.getView(R.id.dynamic_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail page by video id, the same as a tap on the post
                            // text.
                            VideoDetailActivity.start(mContext, item.getTimeline().getItem().getVideo().getVideo_id());
                        }
                    });
                }
                break;
            }
            case 2: {
                // A new LinearLayoutManager and ActivitiesAdapter are created on every bind of
                // this row, so a reused view always shows the current item's activity list.
                helper.setText(R.id.tv_title,item.getName());
                RecyclerView activitiesRecyclerView = helper.getView(R.id.rv_recommend_activities);
                activitiesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                activitiesRecyclerView.setFocusable(false);
                ActivitiesAdapter adapter = new ActivitiesAdapter(R.layout.item_acitivies_listview,item.getActivity());
                // The inner list caches up to 20 item views and turns on high-quality drawing
                // caches, the same settings used by the user and course rows.
                activitiesRecyclerView.setItemViewCacheSize(20);
                activitiesRecyclerView.setDrawingCacheEnabled(true);
                activitiesRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                activitiesRecyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens a web page with the tapped activity's id, title and link, all
                        // looked up by position in the item's activity list. The value 4 is passed
                        // as given.
                        WebActivity.startWithDetails(mContext,4,item.getActivity().get(position).getId(),item.getActivity().get(position).getTitle(),item.getActivity().get(position).getHref());
                    }
                });
                break;
            }
            case 3: {
                RecyclerView userRecyclerView = helper.getView(R.id.rv_recommend_user);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                // The recommended users scroll sideways, unlike the activity and course lists,
                // which are vertical.
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                userRecyclerView.setLayoutManager(layoutManager);
                userRecyclerView.setFocusable(false);
                RecommendUserAdapter adapter = new RecommendUserAdapter(R.layout.item_user_card_listview,item.getUser_list());
                userRecyclerView.setItemViewCacheSize(20);
                userRecyclerView.setDrawingCacheEnabled(true);
                userRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                userRecyclerView.setAdapter(adapter);
                // The follow listener set through setUserActionListener is handed on, so follow
                // taps in this strip go to that listener and not to ActionListener.
                adapter.setFollowListener(userActionListener);
                helper.getView(R.id.ll_look_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-in users go to the find-friends screen, and anyone else is sent
                        // to login first.
                        if (AccountHelper.isLogin()) {
                            FindFriendActivity.start(mContext);
                        } else {
                            LoginActivity.start(mContext);
                        }
                    }
                });

                break;
            }
            case 4: {
                helper.setText(R.id.tv_title, item.getName());
                RecyclerView recommendCourseRecyclerView = helper.getView(R.id.rv_recommend_course);
                LinearLayout courseAll = helper.getView(R.id.ll_course_all);
                recommendCourseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recommendCourseRecyclerView.setFocusable(false);
                // The course list is built from the item's class list, and a new adapter is
                // created on each bind.
                RecommendCourseAdapter adapter = new RecommendCourseAdapter(R.layout.item_recommend_course_listview,item.getClass_list());
                recommendCourseRecyclerView.setItemViewCacheSize(20);
                recommendCourseRecyclerView.setDrawingCacheEnabled(true);
                recommendCourseRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                recommendCourseRecyclerView.setAdapter(adapter);
                courseAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more-courses screen is opened with this section item's id, not a
                        // course id.
                        MoreCourseActivity.start(mContext,item.getId());
                    }
                });
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped entry is read back from the inner adapter and cast to
                        // RecommendCourseListBean, and its id opens the course details.
                        CourseDetailsActivity.start((Activity)mContext, ((RecommendCourseListBean) adapter.getItem(position)).getId());
                    }
                });
                break;
            }
        }
    }

   /**
    * Runs the base class's onViewRecycled directly. The override above only calls this method, so
    * both paths do the same work.
    */
   public void recycleHolder(@NonNull BaseViewHolder holder){
       super.onViewRecycled(holder);
    }
    /**
     * Runs the base class's onViewDetachedFromWindow. It is reached from the override above or
     * called directly by outside code.
     */
    public void detachHolder(@NonNull BaseViewHolder holder){
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * The implementer receives the tapped banner's id and type as they appear on its
     * BannerListBean.
     */
    public interface  BannerClickListener{

        /**
         * 轮播图点击
         */
        void onBannerClick(int id, int type);
    }

    /**
     * Post cards report user actions through this interface. Every like and follow callback
     * carries the state from before the tap, not the new state.
     */
    public interface ActionListener{
        /**
         * 点击喜欢
         */
        void onLikeClick(int copywriting_id, int like_type);

        /**
         * follow_type is the user's is_follow value from before the tap.
         */
        void onFollowClick(int user_id, int follow_type);

        /**
         * 分享
         */
        void onShareClick(DynamicVibeBean item);

        /**
         * 点击查看大图
         */
        void onPhotoClick(List<String> pictures, SparseArray<ImageView> imageSparseArray, int position);
    }
}

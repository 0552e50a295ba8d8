/*
 * Binds feed entries in a RecyclerView, choosing a picture-and-text row for item type 1, a
 * vertical video row for type 2 and a landscape video row for type 3. convert hands every row to
 * bindVibe, which fills the shared header, like, follow, comment and share parts and then the
 * content for the row's type. Like and follow taps change the bean and the row on the spot when
 * the user is logged in, then pass the item id and the earlier state to OnVibeActionListener.
 * Photo taps also go to the listener, which is set through setListener or the public field.
 */
package com.fenmeren.wujike.app.dynamic.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.dynamic.DynamicVibeBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.discover.ui.activity.VideoCategoryActivity;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.main.adapter.DynamicVibeHolder;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.app.view.preview.PhotoClickListener;
import com.fenmeren.wujike.app.view.textreadmore.ExpandTextView;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.ScreenUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseMultiItemQuickAdapter<DynamicVibeBean, BaseViewHolder> {
    /**
     * Set by the constructor. A value of 0 lets the follow button show for other users' posts, and
     * 2 turns off the dance-category link and clickable activity links in the description.
     */
    private int sourceType = 0;
    /**
     * Shared by all rows: it holds the tapped item's is_like from before the toggle, which is the
     * value sent to onLikeClick. If the user is not logged in it keeps the value from the last
     * logged-in tap, or 0.
     */
    private int likeState;
    /**
     * Works like likeState but for the author's is_follow, and it is sent to onFollowClick.
     */
    private int followState;
    /**
     * Points to the most recently bound vertical-video holder and is overwritten on each such
     * bind; landHolder does the same for landscape rows.
     */
    private DynamicVibeHolder verticalHolder;
    private DynamicVibeHolder landHolder;
    public OnVibeActionListener listener;

    @Override
    protected void convert(BaseViewHolder helper, final DynamicVibeBean item) {
        // All binding is done in bindVibe, so the multi-type logic lives in one place.
        bindVibe(helper, item);
    }

    /**
     * Maps item types 1, 2 and 3 to their layouts, so each bean's item type must be one of these
     * values.
     */
    public DynamicAdapter(@Nullable List<DynamicVibeBean> data, int type) {
        super(data);
        addItemType(1, R.layout.item_vibe_picture_text);
        addItemType(2, R.layout.item_vibe_video_vertical);
        addItemType(3, R.layout.item_vibe_video_land);
        sourceType = type;
    }


    public void setListener(OnVibeActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup group, int viewType) {
        // Types 2 and 3 get a DynamicVibeHolder, which bindVibe later casts to. Any unknown type
        // falls back to a plain holder with the picture-text layout.
        if (1 == viewType) {
            return new BaseViewHolder(getItemView(R.layout.item_vibe_picture_text, group));
        } else if (2 == viewType) {
            return new DynamicVibeHolder(getItemView(R.layout.item_vibe_video_vertical, group), mContext);
        } else if (3 == viewType) {
            return new DynamicVibeHolder(getItemView(R.layout.item_vibe_video_land, group), mContext);
        } else {
            return new BaseViewHolder(getItemView(R.layout.item_vibe_picture_text, group));
        }
    }

    protected void bindVibe(final BaseViewHolder holder, final DynamicVibeBean item) {
        CircleImageView avatar = holder.getView(R.id.iv_user_avatar);
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(avatar, item.getItem().getUser().getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(.3f)
                .setWidthDp(5);
        ImageRequest request = builder.build();
        ImageManager.getInstance().request(request);
        holder.addOnClickListener(R.id.iv_user_avatar);
        holder.setText(R.id.tv_name_vibe, item.getItem().getUser().getUsername());
        holder.setText(R.id.tv_time_vibe, TimeUtils.atFormatSomeAgo(item.getItem().getCreated_time()));
        // The description's measuring width is the screen width minus 50dp. For example, a 1080px
        // screen at density 3 gives 1080 − 150 = 930px, which ExpandTextView uses to fold the text
        // at three lines.
        int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(50);
        ExpandTextView descView = holder.getView(R.id.tv_description_vibe);
        holder.addOnClickListener(R.id.tv_description_vibe);
        descView.setLayoutWidth(width);
        descView.setMaxLines(3);
        holder.setText(R.id.tv_like_vibe, item.getItem().getLike_nums() + "");
        // An is_like of 0 means not liked. Any other value shows the filled icon in the theme
        // color.
        if (item.getItem().getIs_like() == 0) {
            holder.setText(R.id.iv_like_vibe, R.string.iconfont_unlike);
            holder.setTextColor(R.id.iv_like_vibe, mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
        } else {
            holder.setText(R.id.iv_like_vibe, R.string.iconfont_like);
            holder.setTextColor(R.id.iv_like_vibe, mContext.getResources().getColor(R.color.vsui_config_color_theme));
        }
        // likeNum is seeded from like_nums on every bind, and the click handler counts from it and
        // keeps the new count in like_nums, e.g. 12 becomes 13 on a like and back to 12 on an unlike.
        item.getItem().likeNum = item.getItem().getLike_nums();
        holder.getView(R.id.iv_like_vibe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountHelper.isLogin()) {
                    // The state is captured before toggling, so the listener receives the old
                    // state. For example, tapping an unliked post sets is_like to 1 but reports 0.
                    likeState = item.getItem().getIs_like();
                    if (item.getItem().getIs_like() == 0) {
                        item.getItem().likeNum++;
                        holder.setText(R.id.iv_like_vibe, R.string.iconfont_like);
                        holder.setTextColor(R.id.iv_like_vibe, mContext.getResources().getColor(R.color.vsui_config_color_theme));
                        item.getItem().setIs_like(1);
                    } else {
                        item.getItem().likeNum--;
                        holder.setText(R.id.iv_like_vibe, R.string.iconfont_unlike);
                        holder.setTextColor(R.id.iv_like_vibe, mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
                        item.getItem().setIs_like(0);
                    }
                    // The new count is written back to like_nums so that a later rebind shows it
                    // instead of the server value.
                    item.getItem().setLike_nums(item.getItem().likeNum);
                    holder.setText(R.id.tv_like_vibe, item.getItem().likeNum + "");
                }
                // The listener is called even when the user is not logged in. In that case nothing
                // in the row changes, and the stored state from an earlier tap is passed on.
                if (listener != null) {
                    listener.onLikeClick(item.getItem().getId(), likeState);
                }
            }
        });
        holder.setText(R.id.tv_comment_vibe, item.getItem().getComment_nums() + "");
        // The follow button shows only in source type 0 and on posts by someone other than the
        // current user. The check just below hides it again if the author is already followed.
        if (sourceType == 0 && AccountHelper.getUserId() != item.getItem().getUser().getId()) {
            holder.getView(R.id.iv_follow_vibe).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_follow_vibe).setVisibility(View.GONE);
        }
        if (item.getItem().getUser().getIs_follow() == 0) {
            ((ImageView) holder.getView(R.id.iv_follow_vibe)).setImageResource(R.mipmap.ic_follow);
        } else {
            holder.getView(R.id.iv_follow_vibe).setVisibility(View.GONE);
        }
        holder.getView(R.id.iv_follow_vibe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountHelper.isLogin()) {
                    followState = item.getItem().getUser().getIs_follow();
                    // A tap can only change the state from not followed to followed, and it hides
                    // the button at once. No path here switches it back.
                    if (item.getItem().getUser().getIs_follow() == 0) {
                        holder.getView(R.id.iv_follow_vibe).setVisibility(View.GONE);
                        item.getItem().getUser().setIs_follow(1);
                    }
                }
                if (listener != null) {
                    listener.onFollowClick(item.getItem().getUser().getId(), followState);
                }
            }
        });
        holder.addOnClickListener(R.id.iv_share_vibe);
        // Type 1 shows the text without an activity title, plus an image grid. The other types go
        // to the video branch.
        if (holder.getItemViewType() == 1) {
            descView.setCollapsibleText(item.getItem().getContent().trim(), "", 0);
            ArrayList<String> imgList = item.getItem().getImages();
            PhotoLayout layout = holder.getView(R.id.rv_pictures_vibe);
            layout.setData(imgList);
            layout.setOnPhotoClickListener(new PhotoClickListener() {
                @Override
                public void onAddClick() {

                }

                @Override
                public void onPhotoPreview(List<String> photos, SparseArray<ImageView> imgViewArray, int clickPosition) {
                    // Calls listener without a null check, so a listener must be set before a
                    // photo can be previewed.
                    listener.onPhotoClick(photos, imgViewArray, clickPosition);
                }

                @Override
                public void onPhotoDelete(int position) {

                }
            });
            // Returning false leaves the event to PhotoLayout's own handling. On finger-up it also
            // opens the comment screen, which requires mContext to be an Activity.
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        DynamicCommentActivity.start((Activity) mContext, item.getItem().getId());
                    }
                    return false;
                }
            });
        } else {
            TextView textView = holder.getView(R.id.tv_dancer_types);
            // An empty dance_name hides the category label. A non-empty one shows it and, except
            // in source type 2, opens that category's video list on tap.
            if (item.getItem().getVideo().getDance_name().length() > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.getItem().getVideo().getDance_name());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sourceType != 2) {
                            VideoCategoryActivity.start(mContext, item.getItem().getVideo().getDance_name(), item.getItem().getVideo().getDance_id(), 0);
                        }
                    }
                });
            } else {
                textView.setVisibility(View.GONE);
            }
            // An activity title, when present, is passed with its id to setCollapsibleText. Links
            // become clickable only when LinkMovementMethod is set, which happens only outside
            // source type 2.
            if (item.getItem().getActivityBean() != null && item.getItem().getActivityBean().getTitle() != null && item.getItem().getActivityBean().getTitle().length() > 0) {
                if (sourceType != 2) {
                    descView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                descView.setCollapsibleText(item.getItem().getContent().trim(), item.getItem().getActivityBean().getTitle(), item.getItem().getActivityBean().getId());
            } else {
                descView.setCollapsibleText(item.getItem().getContent().trim(), "", 0);
            }
            ImageView coverView = holder.getView(R.id.iv_video_bg_vibe);
            ImageRequest.RequestBuilder backgroundBuilder = new ImageRequest.RequestBuilder(coverView, item.getItem().getVideo().getVideo_cover())
                    .setPlaceholder(R.color.image_placeholder)
                    .setErrorPlaceholder(R.color.image_placeholder)
                    .setWidthDp(6)
                    .setAspectRatio(.3f);
            ImageRequest bgRequest = backgroundBuilder.build();
            ImageManager.getInstance().request(bgRequest);
            //加载视频
            if (holder.getItemViewType() == 2) {
                // The cast works because onCreateDefViewHolder builds a DynamicVibeHolder for
                // types 2 and 3. playVideo gets the row position and the video URL.
                verticalHolder = (DynamicVibeHolder) holder;
                verticalHolder.playVideo(holder.getPosition(), item.getItem().getVideo().getVideo_href());
                verticalHolder.setVideoTitle(item.getItem().getContent());
                // The video type is 0 for the vertical layout and 1 for the landscape one.
                verticalHolder.setVideoType(0);
            } else if (holder.getItemViewType() == 3) {
                landHolder = (DynamicVibeHolder) holder;
                landHolder.playVideo(holder.getPosition(), item.getItem().getVideo().getVideo_href());
                landHolder.setVideoTitle(item.getItem().getContent());
                landHolder.setVideoType(1);
            }
        }
    }

    /**
     * A click on like or follow reports the id and the state held before the click, not the new
     * one. Photo clicks pass on PhotoLayout's image list, views and the tapped index.
     */
    public interface OnVibeActionListener {
        public void onLikeClick(int dynamic_id, int liked);

        public void onFollowClick(int dynamicId, int followed);


        public void onPhotoClick(List<String> photos, SparseArray<ImageView> imgViewArray, int clickPosition);

    }
}

/*
 * Builds a fixed number of circular avatar views that overlap one another in a horizontally
 * scrolling row, then lets callers fill them. The count, size and overlap come from XML
 * attributes, with defaults of 6, 50dp and 0.3. buildAvatars creates every view once in the
 * constructor, and both setAvatarListListener methods hide all of them before a caller or a
 * resource list decides which ones to show.
 */
package com.fenmeren.wujike.app.course.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.SizeUtils;
import com.fenmeren.wujike.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PlexAvatarList extends HorizontalScrollView{

    private Context hostContext;
    private int avatarSize = Math.round(SizeUtils.dp2px(50f));       // 头像尺寸
    private int maxAvatars = 6;         // 总头像数量
    private float overlapRatio = 0.3f;  // 头像重叠比例

    private List<CircleImageView> avatarViews; // 头像容器

    public interface AvatarListListener {
        void onAvatarsReady(List<CircleImageView> avatarViews);
    }

    public PlexAvatarList(Context context) {
        this(context, null);
    }

    public PlexAvatarList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlexAvatarList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hostContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SDAvatarListLayout);
        // Attributes are read by position in the SDAvatarListLayout array: 0 is the count, 2 the
        // size and 1 the overlap ratio. Only the ratio's upper bound is limited.
        maxAvatars = ta.getInt(0, maxAvatars);
        avatarSize = (int) ta.getDimension(2, avatarSize);
        overlapRatio = ta.getFloat(1, overlapRatio);
        overlapRatio = overlapRatio > 1f ? 1f : overlapRatio;
        buildAvatars();
        ta.recycle();
    }

    private void buildAvatars() {
        setHorizontalScrollBarEnabled(false); // 对横向滚动条的处理
        RelativeLayout hostLayout = new RelativeLayout(hostContext);

        // Horizontal step between neighbours: with size 150 and ratio 0.3 it is 150 - 45 = 105,
        // while a ratio of 1 gives 0 and stacks all avatars in one spot.
        int overlapDistance = avatarSize - (int) (avatarSize * overlapRatio);

        avatarViews = new ArrayList<>(maxAvatars);

        // 添加头像
        for(int i = 0; i < maxAvatars; i ++) {
            CircleImageView avatarView = new CircleImageView(hostContext);
            avatarView.setBorderWidth(1);
            avatarView.setBorderColor(Color.WHITE);
            avatarView.setId(avatarView.hashCode() + i);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Index 0 sits furthest right and the last index at the left edge: for 6 avatars and a
            // step of 105, the margins run 525, 420 and so on down to 0. Later children draw over
            // earlier ones, so each avatar covers the one to its right.
            rlp.setMargins((maxAvatars - i - 1) * overlapDistance, 0, 0, 0);
            hostLayout.addView(avatarView, rlp);
            avatarViews.add(avatarView);
        }

        hostLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(hostLayout); // 将处理后的头像添加到列表中
    }

    public void setAvatarListListener(AvatarListListener listener) {
        hideAvatars();
        // The listener receives the views with all of them hidden and must make visible the ones
        // it fills.
        listener.onAvatarsReady(avatarViews);
    }

    public void setAvatarListListener(List<Integer> resList) {
        if(resList != null) {
            hideAvatars();
            // Fills from the leftmost view rightward: with 6 avatars, three resources show indexes
            // 5, 4 and 3 at margins 0, 105 and 210. Entries beyond maxAvatars are dropped by the
            // break at index 0, an empty list leaves all avatars hidden, and a null list changes
            // nothing.
            int i = maxAvatars - 1;
            for(Integer res : resList) {
                avatarViews.get(i).setImageResource(res);
                avatarViews.get(i).setVisibility(VISIBLE);
                if(i == 0) {
                    break;
                }
                i --;
            }
        }

    }

    // 隐藏所有头像，准备重新显示
    private void hideAvatars() {
        // Positions are taken from the parent's left edge, not from siblings, so views set to GONE
        // leave the others where they are.
        for(CircleImageView avatarView : avatarViews) {
            avatarView.setVisibility(GONE);
        }
    }

}

/*
 * Pages through teacher cards in a ViewPager, building one card view per page from a private copy
 * of the given list and removing it in destroyItem. Each card shows the teacher's cover, name,
 * dance type, dance age and signature. Its two buttons report to an optional
 * OnTeacherActionListener: find-me sends the teacher id, and play sends the video link.
 * replaceData swaps the list contents in place, and the ViewPager learns of the change only
 * through notifyDataSetChanged.
 */
package com.fenmeren.wujike.app.discover.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeren.wujike.api.result.recommend.TeacherShowBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class TeacherShowPagerAdapter extends PagerAdapter {
    /**
     * Never null and owned by this adapter. The constructor copies the caller's list, so later
     * changes to that list do not reach the pager.
     */
    private List<TeacherShowBean> teachers;
    /**
     * May stay null. Both click handlers read it at click time, so a listener set after the pages
     * exist still receives their clicks.
     */
    private TeacherShowPagerAdapter.OnTeacherActionListener listener;
    public TeacherShowPagerAdapter(List<TeacherShowBean> teachers){
        if (teachers==null){
            this.teachers = new ArrayList<>();
        }else {
            this.teachers = new ArrayList<>(teachers);
        }
    }

    public void setOnTeacherActionListener(TeacherShowPagerAdapter.OnTeacherActionListener listener){
        this.listener = listener;
    }
    /**
     * Clears first, then adds. data must not be null, because addAll throws on null after the old
     * items are already gone.
     */
    public void replaceData(List<TeacherShowBean> data) {
        teachers.clear();

        teachers.addAll(data);
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key instantiateItem returns for a page is the card view itself, so a view belongs to
        // a page exactly when it is that object.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with no parent and then added by hand. As a result, the layout attributes on
        // the item XML's root are not applied against the container.
        final LinearLayout inflate = (LinearLayout) LayoutInflater.from(container.getContext())
                .inflate(com.fenmeren.wujike.app.R.layout.item_teacher_show_card,null);
        ImageView iv_cover = inflate.findViewById(R.id.iv_teacher_bg);
        TextView tv_name = inflate.findViewById(R.id.tv_teacher_name);
        TextView tv_dancerAge = inflate.findViewById(R.id.tv_teacher_dancer_age);
        TextView tv_dancerType = inflate.findViewById(R.id.tv_teacher_dancer_type);
        TextView tv_info = inflate.findViewById(R.id.tv_teacher_info);
        TextView tv_findMe = inflate.findViewById(R.id.tv_teacher_findme);
        ImageView iv_play = inflate.findViewById(R.id.iv_video_play);

        // ViewPager asks only for positions below getCount, which keeps get(position) inside the
        // list.
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(iv_cover,teachers.get(position).getCover())
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setRadiusDp(6)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(requestBuilder.build());
        tv_name.setText(teachers.get(position).getUsername());
        tv_dancerType.setText("舞种："+teachers.get(position).getDance_name());
        tv_dancerAge.setText("舞龄："+teachers.get(position).getDance_age());
        tv_info.setText("签名："+teachers.get(position).getSignature());

        // The teacher shown on this page is captured here, so a click after replaceData still
        // reports the teacher this page displays.
        final TeacherShowBean teacher = teachers.get(position);
        tv_findMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Every find-me click from this pager passes -1 as the type.
                    listener.onFindMeClick(teacher.getId(),-1);
                }
            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onVideoPlayClick(teacher.getVideo_href());
                }

            }
        });
        // PagerAdapter leaves attaching the page to the adapter, so the view is added here before
        // it is returned as the page key.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added. The cast relies on every page object
        // being that LinearLayout card.
        container.removeView((LinearLayout)object);
    }

    /**
     * Callbacks for the two card buttons, invoked from the views' click handlers on the UI thread.
     */
    public interface OnTeacherActionListener{
        void onFindMeClick(int id, int type);
        void onVideoPlayClick(String url);
    }
}

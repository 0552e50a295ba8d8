/*
 * Binds a list of shops, each holding its own course list, to a two-level expandable list: each
 * shop is a group row showing its name and distance, and its courses are the child rows. The list
 * view asks for counts, items and views by position, and every lookup goes through the shared
 * dataList as dataList[group].getCourse_list()[child]. Binding a group row also expands that
 * group, so shops show up open. A child row picks a camp or course layout from its category, then
 * sets the booking label from the status and is_buy values.
 */
package com.fenmeren.wujike.app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.course.ShopCourseListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class CourseExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * Used only to expand each group as its header row is bound.
     */
    private ExpandableListView expandableListView;


    /**
     * Held by reference, not copied, so changes to the caller's list show up on the next redraw.
     */
    private List<ShopCourseListBean> dataList;

    public CourseExpandableAdapter(Context context, ExpandableListView expandableListView, List<ShopCourseListBean> dataList) {
        this.context = context;
        this.expandableListView = expandableListView;
        this.dataList = dataList;
    }

    /**
     * Only swaps the reference; no change notification is sent here.
     */
    public void setDataList(List<ShopCourseListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every shop's course list is non-null; an empty list gives a group with no
        // children.
        return dataList.get(groupPosition)
                .getCourse_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition)
                .getCourse_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a group's id changes when items before it are inserted or
        // removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so the first course of every shop gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseGroupViewHolder holder = null;
        // A new row is inflated and its views are looked up once, then the holder rides in the
        // view tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new CourseGroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_store_list, null);
            holder.storeName = (TextView) convertView.findViewById(R.id.tv_course_store);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_course_distance);
            convertView.setTag(holder);
        } else {
            holder = (CourseGroupViewHolder) convertView.getTag();
        }
        holder.storeName.setText(dataList.get(groupPosition).getName());
        holder.distance.setText(dataList.get(groupPosition).getDistance());
        // Runs on every bind, so a group the user collapses opens again the next time its header
        // is rebound.
        expandableListView.expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CourseChildViewHolder holder = null;
        if (convertView == null) {
            holder = new CourseChildViewHolder();
            // Inflated without a parent, so root layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_class_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_course_avatar);
            holder.time = (TextView) convertView.findViewById(R.id.tv_course_time);
            holder.danceTypes = (TextView) convertView.findViewById(R.id.tv_course_dance_types);
            holder.dot = convertView.findViewById(R.id.iv_dot);
            holder.teacher = (TextView) convertView.findViewById(R.id.tv_course_teacher);
            holder.price = (TextView) convertView.findViewById(R.id.tv_course_price);
            holder.buyState = (TextView) convertView.findViewById(R.id.tv_course_buy_state);
            holder.apply = (TextView) convertView.findViewById(R.id.tv_course_apply);
            holder.room = (TextView) convertView.findViewById(R.id.tv_course_room);
            holder.tag = (TextView) convertView.findViewById(R.id.tv_course_tag);
            convertView.setTag(holder);
        } else {
            holder = (CourseChildViewHolder) convertView.getTag();
        }
        // Teacher icon loads through the image manager with the default avatar shown while loading
        // and on failure.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(holder.avatar, dataList.get(groupPosition).getCourse_list().get(childPosition).getTeacher_icon())
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(builder.build());
        // Start and end times are each formatted and joined with a tilde, for example "start~end".
        holder.time.setText(TimeUtils.atFormatHMata(dataList.get(groupPosition).getCourse_list().get(childPosition).getStart_time()) + "~" + TimeUtils.atFormatHMata(dataList.get(groupPosition).getCourse_list().get(childPosition).getEnd_time()));
        holder.room.setText("教室：" + dataList.get(groupPosition).getCourse_list().get(childPosition).getRoom_name());


        // Category 2 marks a camp entry: the tag is shown, while the dot, difficulty and teacher
        // views are hidden, and the title and price come from the camp fields. With a camp price
        // of 999 and a lesson count of 10, the price reads "999/10课时".
        if (dataList.get(groupPosition).getCourse_list().get(childPosition).getCategory() == 2) {
            //营信息
            holder.tag.setVisibility(View.VISIBLE);
            holder.dot.setVisibility(View.GONE);
            holder.apply.setVisibility(View.GONE);
            holder.teacher.setVisibility(View.GONE);
            holder.danceTypes.setText(dataList.get(groupPosition).getCourse_list().get(childPosition).getCamp_name());
            holder.price.setText(dataList.get(groupPosition).getCourse_list().get(childPosition).getCamp_price() + "/" + dataList.get(groupPosition).getCourse_list().get(childPosition).getLesson_count() + "课时");

        } else {
            //课程信息
            holder.tag.setVisibility(View.GONE);
            holder.dot.setVisibility(View.VISIBLE);
            holder.apply.setVisibility(View.VISIBLE);
            holder.teacher.setVisibility(View.VISIBLE);

            holder.apply.setText("难度：" + dataList.get(groupPosition).getCourse_list().get(childPosition).getApply_crowd());
            holder.danceTypes.setText(dataList.get(groupPosition).getCourse_list().get(childPosition).getName());
            holder.teacher.setText(dataList.get(groupPosition).getCourse_list().get(childPosition).getTeacher_name());
            holder.price.setText(dataList.get(groupPosition).getCourse_list().get(childPosition).getPrice());
        }
        // A course taught by the signed-in user (teacher id equal to the account's user id) hides
        // the booking label; camps always show it.
        if (dataList.get(groupPosition).getCourse_list().get(childPosition).getCategory() != 2) {
            if (dataList.get(groupPosition).getCourse_list().get(childPosition).getTeacher_id() == AccountHelper.getUserId()) {
                holder.buyState.setVisibility(View.GONE);
            } else {
                holder.buyState.setVisibility(View.VISIBLE);
            }
        } else {
            holder.buyState.setVisibility(View.VISIBLE);
        }

        // Status 1 means bookable and defers to is_buy; statuses 2 and 3 show a fixed label and
        // disable it. Each branch sets the text and enabled state itself, because a recycled row
        // keeps whatever it last showed.
        switch (dataList.get(groupPosition).getCourse_list().get(childPosition).getStatus()) {
            case 1:
                //按购买状态显示
                switch (dataList.get(groupPosition).getCourse_list().get(childPosition).getIs_buy()) {
                    // is_buy 1 is an open booking: the label is enabled and not activated.
                    case 1:
                        holder.buyState.setText("预约");
                        holder.buyState.setEnabled(true);
                        holder.buyState.setActivated(false);
                        break;
                    case 2:
                        holder.buyState.setText("已预约");
                        // is_buy 2 uses the plain style, so the activated flag is cleared.
                        holder.buyState.setEnabled(false);
                        holder.buyState.setActivated(false);
                        break;
                    // is_buy 3 and 4 are the waitlist states; the activated flag gives them a
                    // separate style from the plain booking label.
                    case 3:
                        holder.buyState.setText("等位");
                        holder.buyState.setEnabled(true);
                        holder.buyState.setActivated(true);
                        break;
                    case 4:
                        holder.buyState.setText("等位中");
                        holder.buyState.setEnabled(true);
                        holder.buyState.setActivated(true);
                        break;
                }
                break;

            case 2:
                //进行中
                holder.buyState.setText("进行中");
                holder.buyState.setEnabled(false);
                break;
            case 3:
                //已结束
                holder.buyState.setText("已结束");
                holder.buyState.setEnabled(false);
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All child rows report as selectable, so child click listeners on the list view fire for
        // every course.
        return true;
    }

    /**
     * Holds a child row's views after the one-time lookup; it is stored in the row's tag and read
     * back when the row is reused.
     */
    class CourseChildViewHolder {
        public ImageView avatar;
        public View dot;

        public TextView time;
        public TextView teacher;
        public TextView price;
        public TextView danceTypes;
        public TextView buyState;
        public TextView apply;
        public TextView room;
        public TextView tag;
    }

    /**
     * Holds the shop name and distance views for a recycled group header row.
     */
    class CourseGroupViewHolder {
        public TextView storeName;
        public TextView distance;
    }
}

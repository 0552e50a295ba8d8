/*
 * Shows a strip of seven day cells, each made of a week label, a date label and their container,
 * fills them from a list of calendar entries and marks the chosen day through the views' selected
 * flags. The two-argument constructor inflates the layout and looks up all 21 child views, and
 * bindDays then writes the texts and stores the listener. A tap goes to onClick, which clears
 * every day, selects the tapped one and reports its zero-based position. selectDay makes the same
 * selection from code but does not call the listener.
 */
package com.fenmeren.wujike.app.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeren.wujike.api.result.course.CalendarListBean;
import com.fenmeren.wujike.app.R;

import java.util.List;

/**
 * 显示日历的布局，绑定7天的日期和选中状态，
 * 提供选中天的监听方法
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {

    /**
     * Index n in each of these three groups belongs to the same day, and every method here
     * switches the three together, so a day's week label, date label and cell always share one
     * selected state.
     */
    private TextView weekLabel1, weekLabel2, weekLabel3, weekLabel4, weekLabel5, weekLabel6, weekLabel7;
    private TextView dateLabel1, dateLabel2, dateLabel3, dateLabel4, dateLabel5, dateLabel6, dateLabel7;
    private LinearLayout dateCell1, dateCell2, dateCell3, dateCell4, dateCell5, dateCell6, dateCell7;

    /**
     * Set by bindDays; while it is null, taps on the cells change nothing, not even the selection.
     */
    public DaySelectListener dayListener; // 天选择变化监听
    private Context hostContext;

    /**
     * Unlike the constructor below, this one neither inflates the layout nor looks up the
     * children, so the label and cell fields stay null; the other methods rely on the two-argument
     * path having run.
     */
    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        // The layout must be inflated into this view before initViews, since findViewById only
        // finds children once they are attached here.
        LayoutInflater.from(hostContext).inflate(R.layout.calendar_layout, this);
        initViews(attrs);
    }

    // 查找子视图并设置点击监听
    private void initViews(AttributeSet attrs) {
        weekLabel1 = (TextView)findViewById(R.id.tb_week1);
        weekLabel2 = (TextView)findViewById(R.id.tb_week2);
        weekLabel3 = (TextView)findViewById(R.id.tb_week3);
        weekLabel4 = (TextView)findViewById(R.id.tb_week4);
        weekLabel5 = (TextView)findViewById(R.id.tb_week5);
        weekLabel6 = (TextView)findViewById(R.id.tb_week6);
        weekLabel7 = (TextView)findViewById(R.id.tb_week7);
        dateLabel1 = (TextView) findViewById(R.id.tb_date1);
        dateLabel2 = (TextView) findViewById(R.id.tb_date2);
        dateLabel3 = (TextView) findViewById(R.id.tb_date3);
        dateLabel4 = (TextView) findViewById(R.id.tb_date4);
        dateLabel5 = (TextView) findViewById(R.id.tb_date5);
        dateLabel6 = (TextView) findViewById(R.id.tb_date6);
        dateLabel7 = (TextView) findViewById(R.id.tb_date7);
        dateCell1 = (LinearLayout) findViewById(R.id.ll_date1);
        dateCell2 = (LinearLayout) findViewById(R.id.ll_date2);
        dateCell3 = (LinearLayout) findViewById(R.id.ll_date3);
        dateCell4 = (LinearLayout) findViewById(R.id.ll_date4);
        dateCell5 = (LinearLayout) findViewById(R.id.ll_date5);
        dateCell6 = (LinearLayout) findViewById(R.id.ll_date6);
        dateCell7 = (LinearLayout) findViewById(R.id.ll_date7);
        // All seven cells share this view as their click listener, and onClick tells them apart by
        // view ID.
        dateCell1.setOnClickListener(this);
        dateCell2.setOnClickListener(this);
        dateCell3.setOnClickListener(this);
        dateCell4.setOnClickListener(this);
        dateCell5.setOnClickListener(this);
        dateCell6.setOnClickListener(this);
        dateCell7.setOnClickListener(this);
    }

    // 绑定时间数据
    public void bindDays(List<CalendarListBean> calendarListBeanList, DaySelectListener listener) {
        // Storing the listener here is what makes taps work; passing null turns tap handling off.
        dayListener = listener;

        // Cell 1 is labelled 今日 instead of entry 0's week text and starts selected; the other
        // cells are not cleared here, so any selection they already carry stays.
        weekLabel1.setText("今日");
        dateLabel1.setSelected(true);
        weekLabel1.setSelected(true);
        dateCell1.setSelected(true);
        // The list needs at least seven entries because indexes up to 6 are read; entry n fills
        // cell n+1, and n is the same index the listener later receives for that cell.
        weekLabel2.setText(calendarListBeanList.get(1).getWeek());
        weekLabel3.setText(calendarListBeanList.get(2).getWeek());
        weekLabel4.setText(calendarListBeanList.get(3).getWeek());
        weekLabel5.setText(calendarListBeanList.get(4).getWeek());
        weekLabel6.setText(calendarListBeanList.get(5).getWeek());
        weekLabel7.setText(calendarListBeanList.get(6).getWeek());
        dateLabel1.setText(calendarListBeanList.get(0).getDay());
        dateLabel2.setText(calendarListBeanList.get(1).getDay());
        dateLabel3.setText(calendarListBeanList.get(2).getDay());
        dateLabel4.setText(calendarListBeanList.get(3).getDay());
        dateLabel5.setText(calendarListBeanList.get(4).getDay());
        dateLabel6.setText(calendarListBeanList.get(5).getDay());
        dateLabel7.setText(calendarListBeanList.get(6).getDay());
    }

    // 重置所有日期
    public void clearSelection() {
        // Turns off all three flags of all seven days; selectDay and onClick call this first so
        // that only the newly chosen day ends up selected.
        dateLabel1.setSelected(false);
        weekLabel1.setSelected(false);
        dateCell1.setSelected(false);
        dateLabel2.setSelected(false);
        weekLabel2.setSelected(false);
        dateCell2.setSelected(false);
        dateLabel3.setSelected(false);
        weekLabel3.setSelected(false);
        dateCell3.setSelected(false);
        dateLabel4.setSelected(false);
        weekLabel4.setSelected(false);
        dateCell4.setSelected(false);
        dateLabel5.setSelected(false);
        weekLabel5.setSelected(false);
        dateCell5.setSelected(false);
        dateLabel6.setSelected(false);
        weekLabel6.setSelected(false);
        dateCell6.setSelected(false);
        dateLabel7.setSelected(false);
        weekLabel7.setSelected(false);
        dateCell7.setSelected(false);
    }

    // 选中指定的天
    public void selectDay(int dayNum) {
        // A dayNum outside 0 to 6 matches no case, so every day is left unselected; the listener
        // is never notified from here.
        clearSelection();
        switch (dayNum) {
            case 0:
                dateLabel1.setSelected(true);
                weekLabel1.setSelected(true);
                dateCell1.setSelected(true);
                break;
            case 1:
                dateLabel2.setSelected(true);
                weekLabel2.setSelected(true);
                dateCell2.setSelected(true);
                break;
            case 2:
                dateLabel3.setSelected(true);
                weekLabel3.setSelected(true);
                dateCell3.setSelected(true);
                break;
            case 3:
                dateLabel4.setSelected(true);
                weekLabel4.setSelected(true);
                dateCell4.setSelected(true);
                break;
            case 4:
                dateLabel5.setSelected(true);
                weekLabel5.setSelected(true);
                dateCell5.setSelected(true);
                break;
            case 5:
                dateLabel6.setSelected(true);
                weekLabel6.setSelected(true);
                dateCell6.setSelected(true);
                break;
            case 6:
                dateLabel7.setSelected(true);
                weekLabel7.setSelected(true);
                dateCell7.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click is ignored before clearSelection, so the current selection
        // stays as it was.
        if (dayListener != null) {
            clearSelection();
            // Maps each cell ID to a zero-based day: tapping ll_date3 clears all 21 flags, selects
            // week label, date label and cell 3, then calls onDaySelected(2), which matches
            // calendarListBeanList.get(2) from bindDays.
            switch (view.getId()){
                case R.id.ll_date1:
                    dateLabel1.setSelected(true);
                    weekLabel1.setSelected(true);
                    dateCell1.setSelected(true);
                    // The selection is updated before the callback runs, so the listener already
                    // sees the new state.
                    dayListener.onDaySelected(0);
                    break;
                case R.id.ll_date2:
                    dateLabel2.setSelected(true);
                    weekLabel2.setSelected(true);
                    dateCell2.setSelected(true);
                    dayListener.onDaySelected(1);
                    break;
                case R.id.ll_date3:
                    dateLabel3.setSelected(true);
                    weekLabel3.setSelected(true);
                    dateCell3.setSelected(true);
                    dayListener.onDaySelected(2);
                    break;
                case R.id.ll_date4:
                    dateLabel4.setSelected(true);
                    weekLabel4.setSelected(true);
                    dateCell4.setSelected(true);
                    dayListener.onDaySelected(3);
                    break;
                case R.id.ll_date5:
                    dateLabel5.setSelected(true);
                    weekLabel5.setSelected(true);
                    dateCell5.setSelected(true);
                    dayListener.onDaySelected(4);
                    break;
                case R.id.ll_date6:
                    dateLabel6.setSelected(true);
                    weekLabel6.setSelected(true);
                    dateCell6.setSelected(true);
                    dayListener.onDaySelected(5);
                    break;
                case R.id.ll_date7:
                    dateLabel7.setSelected(true);
                    weekLabel7.setSelected(true);
                    dateCell7.setSelected(true);
                    dayListener.onDaySelected(6);
                    break;
            }
        }
    }

    /**
     * dayNum is the zero-based position, from 0 for the 今日 cell through 6 for the last cell.
     */
    public interface DaySelectListener {
        public abstract void onDaySelected(int dayNum);
    }
}

/*
 * Draws a horizontal trim bar in which two handle rectangles, each filled with a stretched bitmap,
 * bound a selected span. The span gets white lines along its top and bottom, and the area outside
 * it gets a dark translucent mask. onLayout places the handles at the two ends on the first layout
 * only. Touch events then move whichever handle was pressed, and onDraw repaints from the same two
 * rectangles. While a handle is dragged, the listener receives the left edge of the left handle
 * and the right edge of the right handle, and it receives onTouchUp when the drag ends.
 */
package com.fenmeren.wujike.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.fenmeren.wujike.R;

/**
 * @Description: 视频编辑器缩略图面板控件
 *
 * 左右两边分别有一个小竖块用于调整截取的新视频区间，
 * 两个小竖块外侧有半透明阴影，表示不会被截取的内容。
 * 控件上下两根直线之间的内容，就是需要截取的新视频内容
 */
public class ThumbnailView extends View {

    public ThumbnailView(Context context) {
        super(context);
        initView();
    }

    public ThumbnailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThumbnailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 绘制用的画笔
     */
    private Paint paint;

    /**
     * 缩略图片，绘制在左右两个小竖块的范围内
     */
    private Bitmap thumbnail;

    /**
     * 控件宽度
     */
    private int width;

    /**
     * 控件高度
     */
    private int height;

    /**
     * 左边竖块的范围
     */
    private RectF leftHandleRect;

    /**
     * 右边竖块的范围
     */
    private RectF rightHandleRect;

    /**
     * 竖块的宽度
     */
    private int handleWidth;

    /**
     * 左边竖块左侧与右边竖块右侧之间的最小间距
     */
    private int minInterval;

    /**
     * 用于监听手指在拖动左边或者右边竖块时区间的变化
     */
    private OnScrollBorderListener listener;

    /**
     * 手指上次所在的横坐标
     */
    private float lastX;

    /**
     * 左边竖块是否选中了
     */
    private boolean leftTouched;

    /**
     * 右边竖块是否选中了
     */
    private boolean rightTouched;

    /**
     * Loads the paint, the handle bitmap and the sizes from resources. minInterval starts equal to
     * handleWidth, so by default the two outer edges can come within one handle width of each
     * other, which lets the handles overlap fully.
     */
    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        int stroke = (int) getResources().getDimension(R.dimen.dp5);
        paint.setStrokeWidth(stroke);
        thumbnail = BitmapFactory.decodeResource(getResources(), R.mipmap.video_thumbnail);
        handleWidth = (int) getResources().getDimension(R.dimen.dp10);
        minInterval = handleWidth;
    }

    public void setMinInterval(int minInterval) {
        // width stays 0 until the first layout, so a value set before then is stored unclamped.
        // After layout, a value wider than the view is capped at width.
        if(width > 0 && minInterval > width) {
            //超过控件最大长度
            this.minInterval = width;
        } else {
            this.minInterval = minInterval;
        }
    }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the span's left pixel edge. It is valid only after onLayout has created the
     * rectangles.
     */
    public float getLeftInterval() {
        return leftHandleRect.left;
    }

    /**
     * Returns the span's right pixel edge, measured from the view's left side.
     */
    public float getRightInterval() {
        return rightHandleRect.right;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //使用width是否为0，来确定是否是第一次进入，如果是第一次进入，则初始化左右竖块的位置
        if(width == 0) {
            width = getWidth();
            height = getHeight();

            // Both handles span the full height. With width 300 and handleWidth 10, the left
            // handle covers x 0–10 and the right handle covers 290–300, so the whole view starts
            // selected.
            leftHandleRect = new RectF();
            leftHandleRect.left = 0;
            leftHandleRect.top = 0;
            leftHandleRect.right = handleWidth;
            leftHandleRect.bottom = height;

            rightHandleRect = new RectF();
            rightHandleRect.left = width - handleWidth;
            rightHandleRect.top = 0;
            rightHandleRect.right = width;
            rightHandleRect.bottom = height;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        // Returning false when the press missed both handles means the view does not claim the
        // gesture, so its later move and up events are not delivered here. The result of
        // handleTouch is not used.
        return leftTouched || rightTouched;
    }

    /**
     * 处理触摸事件，判断手指操作的是哪个竖块
     * 取到手指在屏幕上的移动距离，然后把竖块同步移动
     * 最后通知当前的区间
     * @param event touch事件
     * @return  始终返回true
     */
    private boolean handleTouch(MotionEvent event) {
        switch ((event).getAction()) {
            //手指按下，记录点下的时候的位置，判断是点到了左边竖块还是右边竖块上
            case MotionEvent.ACTION_DOWN: {
                lastX = (event).getX();
                // The hit zone reaches half a handle width beyond each side. With handleWidth 10,
                // the left handle at 0–10 accepts x strictly between -5 and 15. Both flags can be
                // set when the zones overlap, and the move branch then moves only the left handle.
                if(lastX > leftHandleRect.left - handleWidth / 2
                        && lastX < leftHandleRect.right + handleWidth / 2) {
                    leftTouched = true;
                }
                if(lastX > rightHandleRect.left - handleWidth / 2
                        && lastX < rightHandleRect.right + handleWidth / 2) {
                    rightTouched = true;
                }
                break;
            }

            //手指抬起或是离开屏幕的时候，重置标志位，通知移动结束
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                lastX = 0;
                leftTouched = false;
                rightTouched = false;
                // onTouchUp fires only if a move actually shifted a handle during this gesture.
                if(dragging && listener != null) {
                    listener.onTouchUp();
                }
                dragging = false;
                break;
            }

            //手指移动的时候，判断当前是哪个滑块被按住了，需要处理哪个滑块的位置
            case MotionEvent.ACTION_MOVE: {
                float curX = (event).getX();
                //滑动的距离，滑动距离大于0，向右滑动，滑动距离小于0，向左滑动
                float xOffset = curX - lastX;
                if(leftTouched) {       //左侧滑块被按住了
                    // Both edges shift by the same offset, so the handle keeps its width. lastX is
                    // updated at the end of the case, so each move applies only the change since
                    // the previous event.
                    leftHandleRect.left += xOffset;
                    leftHandleRect.right += xOffset;
                    //左边滑块最多滑到屏幕的最左边
                    if (leftHandleRect.left < 0) {
                        leftHandleRect.left = 0;
                        leftHandleRect.right = handleWidth;
                    }
                    //左边滑块的左侧与右边滑块的右侧至少保留 minInterval 的距离
                    if (leftHandleRect.left > rightHandleRect.right - minInterval) {
                        leftHandleRect.left = rightHandleRect.right - minInterval;
                        leftHandleRect.right = leftHandleRect.left + handleWidth;
                    }
                    dragging = true;
                    invalidate();
                } else if(rightTouched) {       //右侧滑块被按住了
                    rightHandleRect.left += xOffset;
                    rightHandleRect.right += xOffset;
                    //右边滑块最多滑到屏幕的最右边
                    if (rightHandleRect.right > width) {
                        rightHandleRect.right = width;
                        rightHandleRect.left = rightHandleRect.right - handleWidth;
                    }
                    //右边滑块的右侧与左边滑块的左侧至少保留 minInterval 的距离
                    if (rightHandleRect.right < leftHandleRect.left + minInterval) {
                        rightHandleRect.right = leftHandleRect.left + minInterval;
                        rightHandleRect.left = rightHandleRect.right - handleWidth;
                    }
                    dragging = true;
                    invalidate();
                }
                // The interval is reported on every move event, even when neither handle is held,
                // so the listener may get the same values repeatedly.
                if(listener != null) {
                    listener.onIntervalChanged(leftHandleRect.left, rightHandleRect.right);
                }
                lastX = curX;
                break;
            }
        }
        return true;
    }

    /**
     * 标志位，当前用户是否处于拖动界面的状态
     */
    boolean dragging;

    @Override
    protected void onDraw(Canvas canvas) {
        // The color is set here because the previous draw left the mask color on the shared paint.
        paint.setColor(Color.WHITE);

        //画左边滑块，左边滑块是缩略图
        Rect leftRect = new Rect();
        leftRect.left = (int) leftHandleRect.left;
        leftRect.top = (int) leftHandleRect.top;
        leftRect.right = (int) leftHandleRect.right;
        leftRect.bottom = (int) leftHandleRect.bottom;
        // Passing null as the source draws the whole bitmap, scaled into the float handle
        // rectangle.
        canvas.drawBitmap(thumbnail, null, leftHandleRect, paint);

        //画右边滑块，右边滑块也是缩略图
        Rect rightRect = new Rect();
        rightRect.left = (int) rightHandleRect.left;
        rightRect.top = (int) rightHandleRect.top;
        rightRect.right = (int) rightHandleRect.right;
        rightRect.bottom = (int) rightHandleRect.bottom;
        canvas.drawBitmap(thumbnail, null, rightHandleRect, paint);

        //视频的上下两根线
        canvas.drawLine(leftHandleRect.left, 0, rightHandleRect.right, 0, paint);
        canvas.drawLine(leftHandleRect.left, height, rightHandleRect.right, height, paint);

        //显示两根线外部的半透明区域，代表不能截取的视频内容
        paint.setColor(Color.parseColor("#99313133"));
        // The masks run from the view's edges to the outer handle edges, so only the content
        // outside the selected span is darkened. The handles themselves stay uncovered.
        RectF leftMask = new RectF();
        leftMask.left = 0;
        leftMask.top = 0;
        leftMask.right = leftHandleRect.left;
        leftMask.bottom = height;
        canvas.drawRect(leftMask, paint);
        RectF rightMask = new RectF();
        rightMask.left = rightHandleRect.right;
        rightMask.top = 0;
        rightMask.right = width;
        rightMask.bottom = height;
        canvas.drawRect(rightMask, paint);
    }

    /**
     * @Description: 滑块滑动监听接口
     *
     */
    public interface OnScrollBorderListener {

        /**
         * 拖动竖块时回调
         * @param leftInterval 左边竖块的左侧位置
         * @param rightInterval 右边竖块的右侧位置
         */
        void onIntervalChanged(float leftInterval, float rightInterval);

        /**
         * 拖动结束时回调
         */
        void onTouchUp();
    }
}

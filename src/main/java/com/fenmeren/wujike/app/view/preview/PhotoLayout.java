/*
 * Shows a list of image paths as a grid of square tiles, with an optional trailing add tile,
 * per-tile delete badges and long-press drag to reorder. The constructor sets defaults first, then
 * lets XML attributes override them, then builds the grid layout manager, the spacing decoration,
 * the adapter and, if sorting is on, the drag helper. The inner adapter owns the path list and a
 * position-to-ImageView cache that it hands to preview clicks. Most list changes end in
 * clearImageCache, which empties that cache and rebinds every tile. The view is the adapter's
 * listener and passes add, preview and delete events on to an outside listener when one is set.
 */
package com.fenmeren.wujike.app.view.preview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.ScreenUtils;
import com.fenmeren.wujike.common.view.RoundImageView;
import com.fenmeren.wujike.common.view.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图布局 类似微信朋友圈
 * 添加图片，sortable拖动排序，
 * 可以配属性editable设置是否可编辑，edit=ture的情况下才显示删除按钮，edit=false的状态下只用于图片展示
 */

public class PhotoLayout extends RecyclerView implements PhotoClickListener {

    /**
     * Pixel gap between tiles: the default is 4dp converted to px, and the XML value is read with
     * getDimensionPixelSize.
     */
    private int spacing;
    private int spanCount;
    private int addDrawableResId;
    private int deleteDrawableResId;
    /**
     * Only decides whether the add tile appears (photo count below this value); setData and
     * addData do not trim the list to it.
     */
    private int maxItemCount;
    private boolean sortable;
    private boolean editable;
    /**
     * Has an effect only while editable is also true, since both the item count and isAddButton
     * check editable first.
     */
    private boolean addEnable;

    private PhotoAdapter adapter;
    private GridLayoutManager layoutManager;
    private PhotoClickListener photoClickListener;

    public PhotoLayout(@NonNull Context context) {
        this(context, null);
    }

    public PhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order is required: each attribute getter falls back to the current field, so defaults
     * must exist before parsing, and initViews reads spanCount, spacing and sortable, so it runs
     * last.
     */
    public PhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化默认数据
        initDefaults();
        //解析外部传来的数据，并将其绑定在自定义属性里面，并且要在使用过后立即销毁
        parseAttributes(context, attrs);
        //利用自定义属性进行view的初始化
        initViews();
    }

    private void initDefaults() {
        addEnable = true;               //设置支持添加操作
        sortable = true;                //设置支持拖拽排序操作
        editable = true;                //设置支持编辑操作  添加和删除操作
        deleteDrawableResId = R.mipmap.ic_image_delete;     //删除图标
        maxItemCount = 9;                                   //最多显示九张图片
        spanCount = 3;                                      //列数
        addDrawableResId =  R.mipmap.ic_image_add;          //添加图标
        spacing = ConvertUtils.dp2px(4); // 默认4dp间距
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhotoLayout);
        // getIndexCount and getIndex visit only attributes that were actually given, so any
        // attribute left unset keeps its default.
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            applyAttribute(attr, a);
        }
        // Returns the TypedArray to the framework's pool; it must not be read after this.
        a.recycle();
    }

    /**
     * 自定义属性的处理方法
     * @param attr
     * @param a
     */
    private void applyAttribute(int attr, TypedArray a) {
        // Each branch passes the field's current value as the fallback, so a lookup that fails
        // keeps the default.
        if (attr == R.styleable.PhotoLayout_add_enable) {                       //添加开关
            addEnable = a.getBoolean(attr, addEnable);
        } else if (attr == R.styleable.PhotoLayout_sortable) {                  //拖动排序开关
            sortable = a.getBoolean(attr, sortable);
        } else if (attr == R.styleable.PhotoLayout_delete_drawable_id) {        //删除图标id
            deleteDrawableResId = a.getResourceId(attr, deleteDrawableResId);
        } else if (attr == R.styleable.PhotoLayout_max_item_count) {           //允许最多显示的图片数量
            maxItemCount = a.getInteger(attr, maxItemCount);
        } else if (attr == R.styleable.PhotoLayout_span_count) {               //列数
            spanCount = a.getInteger(attr, spanCount);
        } else if (attr == R.styleable.PhotoLayout_add_drawable_id) {           //添加图标id
            addDrawableResId = a.getResourceId(attr, addDrawableResId);
        } else if (attr == R.styleable.PhotoLayout_spacing_dp) {                //item间的水平间距
            // Although the attribute is named in dp, it is read as a pixel size, so it matches the
            // pixel value used in the width formula.
            spacing = a.getDimensionPixelSize(attr, spacing);
        } else if (attr == R.styleable.PhotoLayout_editable) {
            editable = a.getBoolean(attr, editable);
        }
    }

    private void initViews() {
        setOverScrollMode(OVER_SCROLL_NEVER);                     //去掉滑动到边缘的阴影
        // The helper is attached only here, so a later setSortable(true) cannot enable dragging if
        // it was off at construction.
        if (sortable) {                                             //支持排序时绑定拖拽处理
            new ItemTouchHelper(new SwipeSortCallback()).attachToRecyclerView(this);
        }
        layoutManager = new GridLayoutManager(getContext(), spanCount);     //设置表格布局的列数
        setLayoutManager(layoutManager);
        // This decoration sits at index 0, which setItemSpanCount relies on when it removes it.
        addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        // The adapter constructor computes itemWidth from spanCount and spacing, so it must be
        // built after parseAttributes.
        adapter = new PhotoAdapter(this);             //初始化适配器
        setAdapter(adapter);                                        //绑定适配器
    }

    /**
     * 对外开放点击事件
     * @param listener
     */
    public void setOnPhotoClickListener(PhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    /**
     * 是否可以进行排序
     * @param sortable 是否可以排序
     */
    public void setSortable(boolean sortable) {
        // Read only by isLongPressDragEnabled on each long press; no rebind is needed.
        this.sortable = sortable;
    }

    /**
     * 是否可以进行编辑，编辑：添加和删除操作
     * @param editable 是否可以编辑
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        // A full rebind is needed because getItemCount, the add tile and the delete badge
        // visibility all depend on editable.
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否可以进行添加，前提是支持编辑
     * @param addEnable 是否可以添加
     */
    public void setAddEnable(boolean addEnable) {
        this.addEnable = addEnable;
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除某张图片
     * @param position item的位置
     */
    public void removePhoto(int position) {
        // The position must be a photo index, not the add tile; List.remove throws
        // IndexOutOfBoundsException past the end.
        adapter.removePhoto(position);
        adapter.clearImageCache();
    }

    /**
     * 获取当前的item个数
     * @return 当前item的个数
     */
    public int getItemCount() {
        // Counts photos only, excluding the add tile that the adapter's own count may include.
        return adapter.getPhotoList().size();
    }

    /**
     * 设置最多item显示的个数
     * @param maxItemCount 最多item显示的个数
     */
    public void setMaxItemCount(int maxItemCount) {
        // No rebind here, so the add tile appears or disappears only at the next full rebind.
        this.maxItemCount = maxItemCount;
    }

    /**
     * 获取最多item显示的个数
     * @return 最多item显示的个数
     */
    public int getMaxItemCount() {
        return this.maxItemCount;
    }

    /**
     * 设置横向上的最大个数
     * @param itemSpanCount 横向上的最大个数
     */
    public void setItemSpanCount(int itemSpanCount) {
        spanCount = itemSpanCount;
        layoutManager.setSpanCount(spanCount);
        // Removes the old spacing decoration so that spacing does not stack; this assumes it is
        // still the first decoration.
        removeItemDecorationAt(0);
        addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        // Same formula as the adapter constructor. Example: a 1080px screen at density 2 (12dp =
        // 24px), 8px spacing and 4 columns gives (1080 - 24*3 - 8*3) / 4 = 246px per tile.
        adapter.itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(12) *(spanCount -1) - spacing*(spanCount -1)) / spanCount;
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置添加图标id
     * @param addDrawableResId 添加图标id
     */
    public void setAddDrawableResId(@DrawableRes int addDrawableResId) {
        // No rebind, so the add tile shows the new icon only once it is next bound.
        this.addDrawableResId = addDrawableResId;
    }

    /**
     * 初始化数据
     * @param photoList
     */
    public void setData(List<String> photoList) {
        // The adapter keeps this list object itself, so getData returns it and addData and drags
        // change it in place.
        adapter.setPhotoList(photoList);
        adapter.clearImageCache();
    }

    /**
     * 填充数据
     * @param photoList
     */
    public void addData(List<String> photoList) {
        // A null list is ignored; otherwise clearImageCache triggers the rebind for the appended
        // paths.
        if(null != photoList){
            adapter.getPhotoList().addAll(photoList);
            adapter.clearImageCache();
        }
    }

    @Override
    public void onAddClick() {
        // With no outside listener set, the event is dropped.
        if (photoClickListener != null) {
            photoClickListener.onAddClick();
        }
    }

    @Override
    public void onPhotoPreview(List<String> photoList, SparseArray<ImageView> imageViewCache, int position) {
        if (photoClickListener != null) {
            photoClickListener.onPhotoPreview(photoList,imageViewCache, position);
        }
    }

    @Override
    public void onPhotoDelete(int position) {
        if (photoClickListener != null) {
            // Only forwards the event; the list stays unchanged until the listener calls
            // removePhoto.
            photoClickListener.onPhotoDelete(position);
        }
    }

    /**
     * Returns the adapter's live list, not a copy, so changing it bypasses the rebind.
     */
    public List<String> getData() {
        return adapter.getPhotoList();
    }

    /**
     * 适配器创建
     */
    private class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Starts empty so that counting and binding work before setData.
         */
        private List<String> photoList = new ArrayList<>();             //图片数据
        private int itemWidth;
        private PhotoClickListener listener;
        /**
         * Keyed by adapter position and filled during binding, so it holds only tiles bound since
         * the last clear; it is handed to the preview listener.
         */
        private SparseArray<ImageView> imageViewCache = new SparseArray<>();

        PhotoAdapter(PhotoClickListener listener) {
            this.listener = listener;
            // Computed here from spanCount and spacing, and again by setItemSpanCount.
            // Example: a 1080px screen at density 3 with spanCount 3 and 12px spacing gives (1080
            // - 36*2 - 12*2) / 3 = 328px per tile.
            itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(12) *(spanCount -1) - spacing*(spanCount -1)) / spanCount;
        }

        List<String> getPhotoList() {
            return photoList;
        }

        void setPhotoList(List<String> photoList) {
            this.photoList = photoList;
            this.clearImageCache();
        }

        void removePhoto(int position) {
            photoList.remove(position);
            this.clearImageCache();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createPhotoViewHolder(parent, viewType);
        }

        @NonNull
        public PhotoViewHolder createPhotoViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nine_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindPhotoViewHolder((PhotoViewHolder) holder, position);
        }

        public void bindPhotoViewHolder(@NonNull PhotoViewHolder holder, final int position) {
            // When shown, the add tile is always the last position.
            if (isAddButton(position)) {
                holder.deleteView.setVisibility(GONE);
                holder.photoImage.setImageResource(addDrawableResId);
                holder.photoImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddClick();
                    }
                });
            } else {
                if (editable) {
                    holder.deleteView.setVisibility(VISIBLE);
                    holder.deleteView.setImageResource(deleteDrawableResId);
                    holder.deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is captured at bind time; it stays aligned because list
                            // changes made through this class end in clearImageCache, which
                            // rebinds every tile.
                            listener.onPhotoDelete(position);
                        }
                    });
                } else {
                    holder.deleteView.setVisibility(GONE);

                }
                String filePath = photoList.get(position);

                // Loading is handed to ImageManager, with the placeholder color used both while
                // loading and on error.
                ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(holder.photoImage, filePath)
                        .setPlaceholder(R.color.image_placeholder)
                        .setErrorPlaceholder(R.color.image_placeholder)
                        .setAspectRatio(0.3f)
                        .setWidthDp(6)
                        .setRadiusDp(4);
                ImageManager.getInstance().request(builder.build());
                // Records the view for this position so a preview can reach the tiles that are on
                // screen.
                imageViewCache.put(position, holder.photoImage);
                holder.photoImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPhotoPreview(photoList,imageViewCache, position);
                    }
                });
            }
            // The cast requires the photo view in item_nine_photo to sit inside a RelativeLayout;
            // both the add tile and the photo tiles become itemWidth squares.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.photoImage.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            holder.photoImage.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            // Example: editable, add on, max 9 and 4 photos give 5 items (positions 0 to 3 are
            // photos, 4 is the add tile); 9 photos give 9 items with no add tile.
            if (editable && addEnable && photoList.size() < maxItemCount)
                return photoList.size() + 1;
            return photoList.size();
        }

        private boolean isAddButton(int position) {
            // Repeats the getItemCount condition, so the last position counts as the add tile only
            // when one exists; with 9 of 9 photos, position 8 is a photo.
            return editable && addEnable && photoList.size() < maxItemCount && position == getItemCount() - 1;
        }

        void clearImageCache() {
            // notifyDataSetChanged rebinds the visible tiles, which fills the cache again with
            // current positions.
            imageViewCache.clear();
            notifyDataSetChanged();
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            ImageView deleteView;
            RoundImageView photoImage;

            PhotoViewHolder(@NonNull View itemView) {
                super(itemView);
                photoImage = itemView.findViewById(R.id.iv_photo_photo);
                deleteView = itemView.findViewById(R.id.iv_photo_delete);
            }
        }
    }

    /**
     * 拖拽排序
     */
    private class SwipeSortCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean isLongPressDragEnabled() {
            // Needs at least two photos; the add tile is not counted.
            return editable && sortable && adapter.getPhotoList().size() > 1;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Although named swipeFlags, the value is passed as the drag argument and swipe is 0,
            // so photos drag in all four directions while the add tile cannot be picked up.
            int swipeFlags = adapter.isAddButton(viewHolder.getAdapterPosition()) ? 0 : ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            return makeMovementFlags(swipeFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // 不同Type不能交换位置
            if (viewHolder.getItemViewType() != target.getItemViewType() || adapter.isAddButton(target.getAdapterPosition()))
                return false;
            adapter.notifyItemChanged(viewHolder.getAdapterPosition());
            adapter.notifyItemChanged(target.getAdapterPosition());
            // Moves by removing and reinserting, for example [A,B,C] dragged from 0 to 2 becomes
            // [B,C] and then [B,C,A].
            adapter.getPhotoList().add(target.getAdapterPosition(),
                    adapter.getPhotoList().remove(viewHolder.getAdapterPosition()));
            adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }


        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // 不支持侧滑
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Delegates unchanged to the default drawing of the dragged tile.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The idle state is skipped here; clearView undoes the scale and tint instead.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                //拖动时放大Item并加深图片
                ViewCompat.setScaleX(viewHolder.itemView,1.2f);
                ViewCompat.setScaleY(viewHolder.itemView,1.2f);
                ((PhotoAdapter.PhotoViewHolder) viewHolder).photoImage.setColorFilter(Color.parseColor("#4D000000"));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            //拖动停止时恢复原来的大小和颜色
            ViewCompat.setScaleX(viewHolder.itemView,1.0f);
            ViewCompat.setScaleY(viewHolder.itemView,1.0f);
            ((PhotoAdapter.PhotoViewHolder) viewHolder).photoImage.setColorFilter(null);
            super.clearView(recyclerView, viewHolder);
            // A full rebind after the drop refreshes the position cache and each tile's click
            // closures for the new order.
            adapter.clearImageCache();
        }
    }




}

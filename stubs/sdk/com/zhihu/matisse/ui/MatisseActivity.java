/*
 * Stand-in for Matisse's picker (com.zhihu.matisse.ui.MatisseActivity), which no registry serves:
 * a grid of the device's images / videos of the chosen MIME types (MediaStore, newest first).
 * A tap selects or unselects, up to maxSelectable; the apply button returns the chosen file paths
 * (Matisse.obtainPathResult), back returns nothing.
 */
package com.zhihu.matisse.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeren.wujike.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatisseActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static final int SPAN_COUNT = 3;

    private SelectionSpec mSpec;
    private final List<Item> mItems = new ArrayList<>();
    private final List<Item> mSelected = new ArrayList<>();
    private GridAdapter mAdapter;
    private TextView mApply;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSpec = SelectionSpec.getInstance();
        if (mSpec.themeId != 0) {
            setTheme(mSpec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (mSpec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(mSpec.orientation);
        }
        setContentView(R.layout.matisse_activity);
        GridView grid = (GridView) findViewById(R.id.matisse_grid);
        grid.setNumColumns(SPAN_COUNT);
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        mEmpty = (TextView) findViewById(R.id.matisse_empty);
        mApply = (TextView) findViewById(R.id.matisse_apply);
        mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                for (Item item : mSelected) {
                    paths.add(item.path);
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
                finish();
            }
        });
        findViewById(R.id.matisse_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateApply();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Item> items = queryMedia();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mItems.addAll(items);
                        mAdapter.notifyDataSetChanged();
                        mEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private List<Item> queryMedia() {
        List<String> imageTypes = new ArrayList<>();
        List<String> videoTypes = new ArrayList<>();
        for (MimeType type : mSpec.mimeTypeSet) {
            (type.isVideo() ? videoTypes : imageTypes).add(type.toString());
        }
        List<Item> items = new ArrayList<>();
        if (!imageTypes.isEmpty()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageTypes, false, items);
        }
        if (!videoTypes.isEmpty()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoTypes, true, items);
        }
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return a.dateAdded == b.dateAdded ? 0 : (a.dateAdded > b.dateAdded ? -1 : 1);
            }
        });
        return items;
    }

    private void query(Uri base, List<String> mimeTypes, boolean video, List<Item> out) {
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED};
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
        for (int i = 0; i < mimeTypes.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(") AND ").append(MediaStore.MediaColumns.SIZE).append(" > 0");
        Cursor cursor = getContentResolver().query(base, projection, selection.toString(),
                mimeTypes.toArray(new String[0]), null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Item item = new Item();
                long id = cursor.getLong(0);
                item.uri = Uri.withAppendedPath(base, String.valueOf(id));
                item.path = cursor.getString(1);
                item.dateAdded = cursor.getLong(2);
                item.video = video;
                item.duration = video ? cursor.getLong(3) : 0;
                out.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = mItems.get(position);
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= mSpec.maxSelectable) {
            Toast.makeText(this, getString(R.string.matisse_error_over_count, mSpec.maxSelectable),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (item.video && mSpec.maxDuration > 0 && item.duration > mSpec.maxDuration) {
            Toast.makeText(this, getString(R.string.matisse_error_over_duration, mSpec.maxDuration / 1000),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(item);
        }
        mAdapter.notifyDataSetChanged();
        updateApply();
    }

    private void updateApply() {
        mApply.setEnabled(!mSelected.isEmpty());
        mApply.setText(getString(R.string.matisse_apply, mSelected.size(), mSpec.maxSelectable));
    }

    private static final class Item {
        Uri uri;
        String path;
        long dateAdded;
        boolean video;
        long duration;
    }

    private final class GridAdapter extends BaseAdapter {

        private final ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.matisse_grid_item, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            Item item = mItems.get(position);
            ImageView thumbnail = (ImageView) convertView.findViewById(R.id.matisse_thumbnail);
            mSpec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (size * mSpec.thumbnailScale),
                    placeholder, thumbnail, item.uri);
            TextView duration = (TextView) convertView.findViewById(R.id.matisse_duration);
            duration.setVisibility(item.video ? View.VISIBLE : View.GONE);
            long seconds = item.duration / 1000;
            duration.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            TextView check = (TextView) convertView.findViewById(R.id.matisse_check);
            int index = mSelected.indexOf(item);
            check.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            check.setText(mSpec.countable ? String.valueOf(index + 1) : "\u2713");
            thumbnail.setAlpha(index >= 0 ? 0.6f : 1f);
            return convertView;
        }
    }
}

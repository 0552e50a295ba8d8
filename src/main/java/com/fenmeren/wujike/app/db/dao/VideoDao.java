/*
 * Stores and reads downloaded-video records in the video_manager table of a database opened
 * through VideoDbHelper. insert builds a VideoItem whose id is the download id of its url and
 * path, writes it with toContentValues and returns it. queryAll rebuilds items from every row, and
 * deleteVideo removes one by that id, so the same url and path lead back to the same record.
 */
package com.fenmeren.wujike.app.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenmeren.wujike.app.AppContext;
import com.fenmeren.wujike.app.db.VideoDbHelper;
import com.fenmeren.wujike.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDao {

    /**
     * One writable connection is opened when the dao is created and is shared by all its methods.
     */
    private final SQLiteDatabase db = new VideoDbHelper(AppContext.getInstance()).getWritableDatabase();

    /**
     * Returns rows in the reverse of the order the query yields them; an empty table gives an
     * empty list, and the cursor is closed in every case.
     */
    public List<VideoItem> queryAll() {
        Cursor cursor = db.rawQuery("SELECT * FROM video_manager", null);
        List<VideoItem> list = new ArrayList<>();
        try {
            if (!cursor.moveToLast()) {
                return list;
            }
            // walk from the last row back to the first
            do {
                VideoItem item = new VideoItem();
                item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setVideoId(cursor.getInt(cursor.getColumnIndex("video_id")));
                item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                item.setCover(cursor.getString(cursor.getColumnIndex("cover")));
                item.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                item.setPath(cursor.getString(cursor.getColumnIndex("path")));
                list.add(item);
            } while (cursor.moveToPrevious());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public VideoItem insert(String url, int videoId, String path, String title, String detail, String cover) {
        VideoItem item;
        // Returns null without touching the database when url or path is null or empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            item = null;
        } else {
            // The row id is the download's id made from url and path, not one from the database.
            int id = FileDownloadUtils.generateId(url, path);
            item = new VideoItem();
            item.setId(id);
            item.setVideoId(videoId);
            item.setTitle(title);
            item.setCover(cover);
            item.setDetail(detail);
            item.setPath(path);
            item.setUrl(url);
            long rowId = db.insert("video_manager", null, item.toContentValues());
            // db.insert reports any failure, such as a constraint violation, as -1, and the caller
            // then gets null instead of an item.
            boolean ret = rowId != -1;
            if (!ret) {
                item = null;
            }
        }
        return item;
    }

    public boolean deleteVideo(VideoItem video) {
        boolean deleted = false;
        if (video != null) {
            // Matches on id only; returns false when video is null or no row had that id.
            deleted = db.delete("video_manager", "id=?", new String[]{String.valueOf(video.getId())}) > 0;
        }
        return deleted;
    }

    public boolean clearAll() {
        return db.delete("video_manager", null, null) != -1;
    }
}

package com.fenmeren.wujike.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of offline videos: table video_manager, one row per download (VideoDao, VideoItem).
 * id is the download's id (FileDownloadUtils.generateId of url and path).
 */
public class VideoDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "video_manager.db";
    private static final int DB_VERSION = 1;

    public VideoDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS video_manager (id INTEGER PRIMARY KEY, video_id INTEGER, "
                + "title TEXT, url TEXT, cover TEXT, detail TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Provides one shared Room database stored in the file "video-db", built on the first request and
 * handing out the RecorderDao for its RecorderParam rows.
 */
package com.fenmeren.wujike.common.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * @Description: 数据库管理
 */
@Database(entities = {RecorderParam.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    // Volatile, so a thread that skips the lock still sees a fully built instance.
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (null == instance) {
            synchronized (AppDatabase.class) {
                if (null == instance) {
                    // Passing the application context keeps the singleton from holding on to an
                    // Activity.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public abstract RecorderDao getRecorderDao();

    private static AppDatabase buildDatabase(Context appContext) {
        // Room would otherwise throw when a query runs on the main thread.
        return Room.databaseBuilder(appContext, AppDatabase.class, "video-db")
                .allowMainThreadQueries()
                .build();
    }

}

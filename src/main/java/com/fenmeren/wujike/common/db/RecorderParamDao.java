/*
 * Stores and loads RecorderParam records in the recorder_info table of a Room database. The
 * constructor builds two adapters against the same database. The insertion adapter writes all 26
 * columns through one INSERT OR REPLACE, and the deletion adapter keys a DELETE on the id column
 * alone. insert and delete each wrap a single adapter call in a transaction on that database.
 * getAll reads every row back, newest first, and maps each column onto a new RecorderParam by
 * column name.
 */
package com.fenmeren.wujike.common.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for the recorder_info table.
 */
public class RecorderParamDao implements RecorderDao {

    /**
     * Holds the RoomDatabase passed to the constructor; every transaction, adapter and query in
     * this class goes through this one instance.
     */
    private final RoomDatabase TAG;
    /**
     * Built once and reused for every insert. Its createQuery text defines the statement, and bind
     * fills the placeholders for each entity passed in.
     */
    private final EntityInsertionAdapter insertionAdapterOfRecorderParam;
    /**
     * Built once and reused for every delete. It matches rows only on id, so every other field of
     * the entity passed to delete is ignored.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapterOfRecorderParam;

    public RecorderParamDao(RoomDatabase database) {
        this.TAG = database;
        this.insertionAdapterOfRecorderParam = new EntityInsertionAdapter<RecorderParam>(database) {
            @Override
            public String createQuery() {
                // The 26 column names and 26 placeholders must stay in the same order as the
                // indices used in bind. With OR REPLACE, a row that conflicts with an existing one
                // on a uniqueness constraint replaces it instead of making the insert fail.
                return "INSERT OR REPLACE INTO `recorder_info`(`id`,`createTime`,`videoPath`,`videoDuration`,`videoTime`,`musicPath`,`localMusicPath`,`coverPath`,`coverTime`,`coverTimeXPosition`,`coverWidth`,`coverHeight`,`tempVideoPath`,`tempMusicPath`,`tempCorpVideoPath`,`musicId`,`musicStart`,`musicEnd`,`useOnlineMusic`,`useMusic`,`isSelectType`,`ratioMode`,`projectUriPath`,`description`,`videoHeight`,`videoWidth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecorderParam value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
                // createTime is the sort key in getAll, so the value written here decides where
                // the record appears in that list.
                statement.bindLong(2, value.getCreateTime());
                if (value.getPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPath());
                }
                if (value.getVideoDuration() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getVideoDuration());
                }
                statement.bindLong(5, value.getVideoTime());
                if (value.getMusicPath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getMusicPath());
                }
                if (value.getLocalMusicPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLocalMusicPath());
                }
                if (value.getCoverPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getCoverPath());
                }
                statement.bindLong(9, value.getCoverTime());
                // This value is written as a double but read back with getFloat in getAll, so only
                // float precision survives a round trip.
                statement.bindDouble(10, value.getCoverTimeXPosition());
                statement.bindLong(11, value.getCoverWidth());
                statement.bindLong(12, value.getCoverHeight());
                if (value.getTempVideoPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getTempVideoPath());
                }
                if (value.getTempMusicPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getTempMusicPath());
                }
                if (value.getTempCorpVideoPath() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getTempCorpVideoPath());
                }
                statement.bindLong(16, value.getMusicId());
                statement.bindLong(17, value.getMusicStart());
                statement.bindLong(18, value.getMusicEnd());
                // Booleans are stored as 0/1
                statement.bindLong(19, value.getUseOnlineMusic() ? 1 : 0);
                statement.bindLong(20, value.getUseMusic() ? 1 : 0);
                statement.bindLong(21, value.getIsSelectType() ? 1 : 0);
                statement.bindLong(22, value.getRatioMode());
                if (value.getProjectUriPath() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getProjectUriPath());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getDescription());
                }
                statement.bindLong(25, value.getVideoHeight());
                statement.bindLong(26, value.getVideoWidth());
            }
        };
        // Deletes by id only. If the entity's uuid is null, the statement compares id = NULL,
        // which in SQL matches no row, so nothing is deleted.
        this.deletionAdapterOfRecorderParam = new EntityDeletionOrUpdateAdapter<RecorderParam>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `recorder_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecorderParam value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
            }
        };
    }

    @Override
    public void insert(RecorderParam project) {
        // The insert runs inside a transaction. endTransaction in the finally block commits only
        // if setTransactionSuccessful was reached, so an exception from the adapter rolls the
        // write back.
        this.TAG.beginTransaction();
        try {
            this.insertionAdapterOfRecorderParam.insert(project);
            this.TAG.setTransactionSuccessful();
        } finally {
            this.TAG.endTransaction();
        }
    }

    @Override
    public void delete(RecorderParam project) {
        this.TAG.beginTransaction();
        try {
            // The affected-row count that handle returns is discarded, so deleting a record that
            // is not in the table completes silently.
            this.deletionAdapterOfRecorderParam.handle(project);
            this.TAG.setTransactionSuccessful();
        } finally {
            this.TAG.endTransaction();
        }
    }

    @Override
    public List<RecorderParam> getAll() {
        // The query takes no bound arguments, hence the 0. The statement comes from a pool and
        // must be released in the finally block below. DESC puts the newest first: rows with
        // createTime 200 and 100 come back in that order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recorder_info ORDER BY createTime DESC", 0);
        Cursor _cursor = this.TAG.query(_statement);
        try {
            // Indices are looked up by name, so the column order that SELECT * returns does not
            // matter. A column missing from the table makes this throw before any row is read.
            int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("videoPath");
            int _cursorIndexOfVideoDuration = _cursor.getColumnIndexOrThrow("videoDuration");
            int _cursorIndexOfVideoTime = _cursor.getColumnIndexOrThrow("videoTime");
            int _cursorIndexOfMusicPath = _cursor.getColumnIndexOrThrow("musicPath");
            int _cursorIndexOfLocalMusicPath = _cursor.getColumnIndexOrThrow("localMusicPath");
            int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("coverPath");
            int _cursorIndexOfCoverTime = _cursor.getColumnIndexOrThrow("coverTime");
            int _cursorIndexOfCoverTimeXPosition = _cursor.getColumnIndexOrThrow("coverTimeXPosition");
            int _cursorIndexOfCoverWidth = _cursor.getColumnIndexOrThrow("coverWidth");
            int _cursorIndexOfCoverHeight = _cursor.getColumnIndexOrThrow("coverHeight");
            int _cursorIndexOfTempVideoPath = _cursor.getColumnIndexOrThrow("tempVideoPath");
            int _cursorIndexOfTempMusicPath = _cursor.getColumnIndexOrThrow("tempMusicPath");
            int _cursorIndexOfTempCorpVideoPath = _cursor.getColumnIndexOrThrow("tempCorpVideoPath");
            int _cursorIndexOfMusicId = _cursor.getColumnIndexOrThrow("musicId");
            int _cursorIndexOfMusicStart = _cursor.getColumnIndexOrThrow("musicStart");
            int _cursorIndexOfMusicEnd = _cursor.getColumnIndexOrThrow("musicEnd");
            int _cursorIndexOfUseOnlineMusic = _cursor.getColumnIndexOrThrow("useOnlineMusic");
            int _cursorIndexOfUseMusic = _cursor.getColumnIndexOrThrow("useMusic");
            int _cursorIndexOfIsSelectType = _cursor.getColumnIndexOrThrow("isSelectType");
            int _cursorIndexOfRatioMode = _cursor.getColumnIndexOrThrow("ratioMode");
            int _cursorIndexOfProjectUriPath = _cursor.getColumnIndexOrThrow("projectUriPath");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfVideoHeight = _cursor.getColumnIndexOrThrow("videoHeight");
            int _cursorIndexOfVideoWidth = _cursor.getColumnIndexOrThrow("videoWidth");
            // The list is presized to the row count. An empty table yields an empty list, never
            // null.
            List<RecorderParam> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                RecorderParam _item = new RecorderParam();
                // getString returns null for a NULL column, so the nulls written in bind come back
                // as null fields.
                _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
                _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _item.setPath(_cursor.getString(_cursorIndexOfPath));
                _item.setVideoDuration(_cursor.getString(_cursorIndexOfVideoDuration));
                _item.setVideoTime(_cursor.getLong(_cursorIndexOfVideoTime));
                _item.setMusicPath(_cursor.getString(_cursorIndexOfMusicPath));
                _item.setLocalMusicPath(_cursor.getString(_cursorIndexOfLocalMusicPath));
                _item.setCoverPath(_cursor.getString(_cursorIndexOfCoverPath));
                _item.setCoverTime(_cursor.getLong(_cursorIndexOfCoverTime));
                _item.setCoverTimeXPosition(_cursor.getFloat(_cursorIndexOfCoverTimeXPosition));
                _item.setCoverWidth(_cursor.getInt(_cursorIndexOfCoverWidth));
                _item.setCoverHeight(_cursor.getInt(_cursorIndexOfCoverHeight));
                _item.setTempVideoPath(_cursor.getString(_cursorIndexOfTempVideoPath));
                _item.setTempMusicPath(_cursor.getString(_cursorIndexOfTempMusicPath));
                _item.setTempCorpVideoPath(_cursor.getString(_cursorIndexOfTempCorpVideoPath));
                _item.setMusicId(_cursor.getInt(_cursorIndexOfMusicId));
                _item.setMusicStart(_cursor.getLong(_cursorIndexOfMusicStart));
                _item.setMusicEnd(_cursor.getLong(_cursorIndexOfMusicEnd));
                // Any non-zero stored value reads as true, matching the 1/0 encoding used when
                // binding.
                _item.setUseOnlineMusic(_cursor.getInt(_cursorIndexOfUseOnlineMusic) != 0);
                _item.setUseMusic(_cursor.getInt(_cursorIndexOfUseMusic) != 0);
                _item.setIsSelectType(_cursor.getInt(_cursorIndexOfIsSelectType) != 0);
                _item.setRatioMode(_cursor.getInt(_cursorIndexOfRatioMode));
                _item.setProjectUriPath(_cursor.getString(_cursorIndexOfProjectUriPath));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setVideoHeight(_cursor.getInt(_cursorIndexOfVideoHeight));
                _item.setVideoWidth(_cursor.getInt(_cursorIndexOfVideoWidth));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement both sit in the finally block,
            // so they happen even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}

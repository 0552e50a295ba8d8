package com.fenmeren.wujike.common.db;

import android.content.Context;

import java.util.List;

/**
 * 视频草稿的存取
 */
public class RecorderRepository {
    private final RecorderDao recorderDao;

    public RecorderRepository(Context context) {
        recorderDao = AppDatabase.getInstance(context).getRecorderDao();
    }

    /** Newest first. */
    public List<RecorderParam> getAll() {
        return recorderDao.getAll();
    }

    /** Inserts the draft, or replaces the one with the same id. */
    public void save(RecorderParam param) {
        recorderDao.insert(param);
    }

    public void delete(RecorderParam param) {
        recorderDao.delete(param);
    }
}

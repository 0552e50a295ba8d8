package com.fenmeren.wujike.common.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * 草稿表 recorder_info 的访问接口，实现见 RecorderParamDao。
 */
@Dao
public interface RecorderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecorderParam project);

    @Delete
    void delete(RecorderParam project);

    @Query("SELECT * FROM recorder_info ORDER BY createTime DESC")
    List<RecorderParam> getAll();
}

package com.fenmeren.wujike.common.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Drafts go through the checked-in Room code (AppDatabase_Impl, RecorderParamDao). */
@RunWith(RobolectricTestRunner.class)
public class RecorderRepositoryTest {

    @Test
    public void savesListsNewestFirstReplacesAndDeletes() {
        RecorderRepository repository = new RecorderRepository(RuntimeEnvironment.getApplication());
        for (RecorderParam left : repository.getAll()) {
            repository.delete(left); // the database outlives a test
        }
        RecorderParam older = new RecorderParam.Builder().setPath("/v/1.mp4").setCoverPath("/c/1.png").build();
        older.setCreateTime(1000L);
        older.setTitle("first");
        older.setWidth(720);
        older.setHeight(1280);
        RecorderParam newer = new RecorderParam.Builder().setPath("/v/2.mp4").build();
        newer.setCreateTime(2000L);
        repository.save(older);
        repository.save(newer);

        List<RecorderParam> drafts = repository.getAll();
        assertEquals(2, drafts.size());
        assertEquals(newer.getUuid(), drafts.get(0).getUuid());
        RecorderParam read = drafts.get(1);
        assertEquals("/v/1.mp4", read.getPath());
        assertEquals("/c/1.png", read.getCoverPath());
        assertEquals("first", read.getTitle());
        assertEquals(720, read.getWidth());
        assertEquals(1280, read.getHeight());

        // saving a draft again replaces its row
        older.setPath("/v/1b.mp4");
        repository.save(older);
        drafts = repository.getAll();
        assertEquals(2, drafts.size());
        assertEquals("/v/1b.mp4", drafts.get(1).getPath());

        repository.delete(drafts.get(0));
        drafts = repository.getAll();
        assertEquals(1, drafts.size());
        assertEquals(older.getUuid(), drafts.get(0).getUuid());
    }
}

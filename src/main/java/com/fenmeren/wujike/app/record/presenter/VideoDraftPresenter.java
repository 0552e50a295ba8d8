/*
 * Loads every draft from the application's repository and pushes the list to the view. The
 * constructor hands itself to the view through onResult, subscribe runs the first query, and
 * unsubscribe drops the view. Deleting a draft removes its video and cover files, then its record,
 * then queries again.
 */
package com.fenmeren.wujike.app.record.presenter;

import android.content.Context;

import com.fenmeren.wujike.common.base.BaseApplication;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.db.RecorderRepository;
import com.fenmeren.wujike.common.utils.code.FileUtils;

import java.util.List;

public class VideoDraftPresenter implements VideoDraftContract.Presenter {
    private static final String TAG = VideoDraftPresenter.class.getSimpleName();
    private VideoDraftContract.VideoDraftView view;
    private RecorderRepository dataModel;
    private List<RecorderParam> drafts;

    public VideoDraftPresenter(Context applicationContext, VideoDraftContract.VideoDraftView view) {
        // The application context must be a BaseApplication, or this cast throws
        // ClassCastException.
        this.dataModel = ((BaseApplication) applicationContext.getApplicationContext()).getDataHelper();
        this.view = view;
        this.view.onResult(this);
    }


    @Override
    public void subscribe() {
        queryDrafts();
    }

    @Override
    public void unsubscribe() {
        // After this, queryDrafts and deleteDraft must not be called, since both reach the view.
        this.view = null;
    }


    public void queryDrafts() {
        this.drafts = dataModel.getAll();
        view.showDrafts(drafts);
    }

    @Override
    public void deleteDraft(RecorderParam param) {
        FileUtils.deleteFile(param.getPath());
        FileUtils.deleteFile(param.getCoverPath());
        dataModel.delete(param);
        // Re-querying is what removes the deleted entry from the displayed list.
        queryDrafts();
    }

}

/*
 * Pairs a view that receives its presenter through Callback and shows the draft list with a
 * presenter that can delete one draft.
 */
package com.fenmeren.wujike.app.record.presenter;

import com.fenmeren.wujike.common.base.contract.BasePresenter;
import com.fenmeren.wujike.common.base.contract.Callback;
import com.fenmeren.wujike.common.db.RecorderParam;

import java.util.List;

public interface VideoDraftContract {
    interface VideoDraftView extends Callback<Presenter> {
        void showDrafts(List<RecorderParam> recorderParams);
    }

    interface Presenter extends BasePresenter {
        void deleteDraft(RecorderParam param);
    }
}

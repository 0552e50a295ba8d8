/*
 * Adapts a background compression task to a share flow as a Bolts continuation: a failed or empty
 * compression reports an error through the listener with the code given at construction, and
 * otherwise hands the bytes to the subclass.
 */
package com.fenmeren.wujike.feature.share.image;

import bolts.Continuation;
import bolts.Task;

import com.fenmeren.wujike.feature.share.callback.ShareResultListener;

public abstract class CompressTask implements Continuation<byte[], Object> {
    protected CompressTask(ShareResultListener reporter,int ecode) {
       this.reporter=reporter;
       this.errorCode=ecode;
    }
    private ShareResultListener reporter;
    private  int errorCode;
    @Override
    public Object then(Task<byte[]> task) throws Exception {
        // A null result counts as a failure, so subclasses only ever receive non-null data in
        // onCompressed.
        if (task.isFaulted() || task.getResult() == null) {
            reporter.onError(new Throwable("图片压缩失败"),errorCode) ;
        } else {
            onCompressed(task.getResult());
        }
        return null;
    }

    public abstract void onCompressed(byte[] data);
}

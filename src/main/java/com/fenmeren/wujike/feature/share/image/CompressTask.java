package com.fenmeren.wujike.feature.share.image;

import a.f;
import a.h;

import com.fenmeren.wujike.feature.share.callback.ShareResultListener;

public abstract class CompressTask implements f<byte[], Object> {
    protected CompressTask(ShareResultListener reporter,int ecode) {
       this.reporter=reporter;
       this.errorCode=ecode;
    }
    private ShareResultListener reporter;
    private  int errorCode;
    @Override
    public Object Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(h<byte[]> task) throws Exception {
        // Either condition sends the error, with the code given at construction, to reporter.
        // onCompressed never receives null.
        if (task.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() || task.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() == null) {
            reporter.onError(new Throwable("图片压缩失败"),errorCode) ;
        } else {
            onCompressed(task.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww());
        }
        // The result is always null.
        return null;
    }

    public abstract void onCompressed(byte[] data);
}

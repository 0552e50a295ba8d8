package common;

import bolts.Task;

import java.util.concurrent.Executor;

/**
 * Executors the share handlers hand to their image-compression continuations. Both run on the
 * main thread, where the SDK sends and the ShareResultListener callbacks belong.
 */
public final class ShareConstants {

    public static final Executor HANDLER = Task.UI_THREAD_EXECUTOR;

    public static final Executor COMPRESS_TARGET = Task.UI_THREAD_EXECUTOR;

    private ShareConstants() {
    }
}

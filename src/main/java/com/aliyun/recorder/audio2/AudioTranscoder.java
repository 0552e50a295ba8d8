/*
 * Runs a native hardware-AAC audio transcode of one source range and blocks the caller on a latch
 * until the native side reports exit or error. Those callbacks post release tasks to the main
 * looper, and the tasks open the latch, so transcode must be called off the main thread. The
 * result is false if start fails, the wait is interrupted, or an error was reported.
 */
package com.aliyun.recorder.audio2;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.common.utils.FileUtils;
import com.duanqu.transcode.NativeTranscode;
import com.transcode.params.AudioCodec;
import com.transcode.params.ExtraParamKey;

import java.util.concurrent.CountDownLatch;

public class AudioTranscoder {
	NativeTranscode transcoder = new NativeTranscode();
	private String tempDir = FileUtils.getTempDirectoryPath();
	CountDownLatch latch;
	volatile boolean failed;
	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public boolean transcode(String source, String output, long start, long end) {
		// A fresh latch and flag on each call let one instance run transcodes one after another.
		latch = new CountDownLatch(1);
		failed = false;
		transcoder.setExtraParam(ExtraParamKey.AudioCodecIdKey.getKey(), AudioCodec.HardwareAAC.getValue());
		transcoder.setElementParam(source, start * 1000, (start + end) * 1000, 0, 0, 0, 0, 0, 0);
		transcoder.init(0, 1, 0, 0, output, tempDir);
		transcoder.setCallback(new TranscodeListener(this));
		// A negative start result returns at once, without waiting for callbacks.
		if(transcoder.start() < 0) {
			return false;
		}
		try {
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return false;
		}
		// False after an error callback.
		return !failed;
	}
	
	public void release() {
		transcoder.dispose();
	}
}

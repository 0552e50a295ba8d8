/*
 * Runs on the main thread after a transcode error: it releases the transcoder and sets failed
 * before opening the latch, so the waiter sees the failure.
 */
package com.aliyun.recorder.audio2;

class ErrorReleaseTask implements Runnable {
	final TranscodeListener owner;
	ErrorReleaseTask(TranscodeListener listener) {
		this.owner = listener;
	}
	@Override
	public void run() {
		owner.owner.transcoder.release();
		owner.owner.failed = true;
		owner.owner.latch.countDown();
	}
}

/*
 * Runs on the main thread when transcoding exits: it releases the transcoder, then wakes the
 * waiting transcode call.
 */
package com.aliyun.recorder.audio2;

class ExitReleaseTask implements Runnable {
	final TranscodeListener owner;
	ExitReleaseTask(TranscodeListener listener) {
		this.owner = listener;
	}
	@Override
	public void run() {
		owner.owner.transcoder.release();
		owner.owner.latch.countDown();
	}
}

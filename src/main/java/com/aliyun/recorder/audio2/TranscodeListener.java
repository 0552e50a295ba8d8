/*
 * Moves the native transcoder's error and exit callbacks onto the owning AudioTranscoder's
 * main-thread handler, where a release task opens its latch. Progress, part and render events are
 * ignored.
 */
package com.aliyun.recorder.audio2;

import com.duanqu.transcode.NativeTranscode;

class TranscodeListener implements NativeTranscode.TranscodeCallback {
	final AudioTranscoder owner;
	TranscodeListener(AudioTranscoder transcoder) {
		this.owner = transcoder;
	}
	
	@Override
	public void onProgress(int progress) {
		
	}

	@Override
	public void onError(int err) {
		owner.mainHandler.post(new ErrorReleaseTask(this));
	}

	@Override
	public void onExit(long frameNum) {
		owner.mainHandler.post(new ExitReleaseTask(this));
	}

	@Override
	public void onPartComplete(int partId) {
		
	}

	@Override
	public void onRender() {
	}

}

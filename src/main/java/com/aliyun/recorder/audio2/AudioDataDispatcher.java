/*
 * Runs on the recorder's handler thread and hands one copied chunk of PCM audio, with the byte
 * count actually read, to the recorder's data callback.
 */
package com.aliyun.recorder.audio2;

class AudioDataDispatcher implements Runnable {
    	final AudioRecorder.AudioReadThread readThread;
    	final byte[] data;
    	final int length;
    	AudioDataDispatcher(AudioRecorder.AudioReadThread thread, byte[] audioData, int readSize) {
    		this.readThread = thread;
    		this.data = audioData;
    		this.length = readSize;
    	}
		@Override
		public void run() {
			// The callback is checked here on the handler thread, so chunks still queued after it
			// is cleared are dropped.
			if(readThread.getRecorder().dataCallback != null) {
    			readThread.getRecorder().dataCallback.onAudioDataBack(data, length);
    		}
		}
    }

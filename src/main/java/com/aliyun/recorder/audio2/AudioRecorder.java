/*
 * Records 44100 Hz mono 16-bit microphone audio on a background thread until stop() clears the
 * volatile running flag. start() sizes the buffer, creates a handler thread only if a data
 * callback is already set, and launches the read thread. Each read is copied and posted to that
 * handler, and is fed to the native audio processor with a microsecond timestamp measured from
 * reportStart(). When the loop ends, the read thread releases the AudioRecord, quits the handler
 * thread and calls onStop if stop(true) was used. setNativeAudio and setDataCallback therefore
 * belong before start().
 */
package com.aliyun.recorder.audio2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.duanqu.qupai.audio.NativeAudio;
import com.qu.preview.callback.OnAudioCallBack;

import java.util.Arrays;

/**
 *
 * 音频录制类
 *
 */
public class AudioRecorder {
    private NativeAudio nativeAudio;		// 调用本地的音频处理
    private AudioRecorderListener listener;	// 音频录制回调
    private AudioRecord audioRecord;
    private volatile boolean running = false;	// 音频录制是否正在进行
    private boolean stopFlag;				// 停止时是否回调
    private AudioReadThread readThread;
    private byte[] audioBuffer;
    private int bufferSize;
    /**
     * Stays 0 when no native audio is set.
     */
    private int soundId = 0;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Package-private so AudioDataDispatcher can read it.
     */
    OnAudioCallBack dataCallback;

    /**
     * 录制音频回调
     */
    public interface AudioRecorderListener{
        void onRecordStarted(long beginTimeNanos);	// 录制开始
        void onRecordFailed();
        void onStop();					// 录制停止
        void onError();					// 错误回调
    }

    /**
     * 设置 native的音频数据处理器
     */
    public void setNativeAudio(NativeAudio nativeAudio){
        this.nativeAudio = nativeAudio;
        if(null != nativeAudio){
            soundId = nativeAudio.getSoundId();
        }

    }

    public void setDataCallback(OnAudioCallBack callback){
        dataCallback = callback;
    }

    public int getSoundId() {
		return soundId;
	}

	/**
     * 开始录制音频
     * @param listener  录制回调
     */
    public void start(AudioRecorderListener listener){
        this.listener = listener;
        running = true;
        // getMinBufferSize returns a negative error code on failure, and doubling keeps it
        // negative. If the minimum is 3584 bytes, the buffer is 7168 bytes, about 81 ms of audio.
        bufferSize = 2 * AudioRecord.getMinBufferSize(44100,AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if(bufferSize < 0) {
            Log.e("AudioRecorder", "audio buffer size error");
        } else {
            audioBuffer = new byte[bufferSize];
        }

		// A callback set after start() gets no data for this recording, because no handler exists.
		if (dataCallback != null) {
			handlerThread = new HandlerThread("audio data thread");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
		}
        readThread = new AudioReadThread();
        readThread.start();
    }

    /**
     * 停止录制
     * @param withCallback  是否回调
     */
    public void stop(boolean withCallback){
        // Written before the volatile running flag, so the read thread sees it once it sees
        // running as false.
        stopFlag = withCallback;
        running = false;
    }

    /**
     * Sets the time base for timestamps and calls onRecordStarted on the caller's thread. It
     * expects start() to have run with a listener.
     */
    public void reportStart(){
        if(null != readThread){
            readThread.notifyStart();
        }
    }

    /**
     * 音频录制和音频数据处理线程
     */
    class AudioReadThread extends Thread{
        private long startTimeNanos;
        /**
         * Cleared if the AudioRecord cannot be opened or no native audio is set.
         */
        private boolean startOk = true;

        private AudioReadThread() {}

        public void notifyStart(){
            startTimeNanos = System.nanoTime();
            listener.onRecordStarted(startTimeNanos);
        }

        AudioRecorder getRecorder() {
            return AudioRecorder.this;
        }

        @Override
        public void run() {
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                audioRecord.startRecording();
            } catch (Exception e) {
                startOk = false;
            }

            if(nativeAudio == null) {
            	startOk = false;
            }

            // One failure callback fires only when setup failed: onRecordFailed while reportStart()
            // has not run yet (startTimeNanos still 0), onError after it.
            if (!startOk && listener != null) {
				if (startTimeNanos == 0) {
					listener.onRecordFailed();
				} else {
					listener.onError();
				}
            }

            while(running){
                int audioDataSize = 0;
            	try {
            		audioDataSize = audioRecord.read(audioBuffer, 0, bufferSize);
            		// Each read is copied so that the next read cannot overwrite a chunk still
            		// queued. The copy is always bufferSize long, and audioDataSize says how many
            		// bytes are valid.
            		final byte[] audioData = Arrays.copyOf(audioBuffer, bufferSize);
        			if(handler != null && dataCallback != null) {
            			handler.post(new AudioDataDispatcher(this, audioData, audioDataSize));
            		}
            	} catch (Exception e) {
            		// nothing to read: wait for stop() without spinning, so its callback still fires
            		try { Thread.sleep(10); } catch (InterruptedException ie) { break; }
				}
            	
                // Zero and negative AudioRecord error codes are not passed to native audio.
                if(audioDataSize > 0){
                    long now = System.nanoTime();
                    // Microseconds since reportStart(), so a read 0.5 s later gives 500000.
                    long timestamp = (now - startTimeNanos) / 1000;
                    if(null != nativeAudio){
                        // Sample count is bytes / 2 for 16-bit mono, so 7168 bytes give 3584
                        // samples. The live buffer is passed, not the copy.
                        nativeAudio.addSound(soundId, audioDataSize, audioDataSize / 2, audioBuffer, timestamp);
                    }
                }
            }

            // Swallows the exception raised when audioRecord was never created.
            try {
                audioRecord.stop();
                audioRecord.release();
				audioRecord = null;
            } catch (Exception e) {	}
			if (handlerThread != null) {
				handlerThread.quit();
				handlerThread = null;
			}
            if(listener != null && stopFlag){	// 录制停止
                Log.e("AliyunMediaRecorder", "onStop");
                listener.onStop();
            }
            // Reset so that a failed setup on the next run reports onRecordFailed again.
            startTimeNanos = 0;
        }
    }
}

package com.fenmeren.wujike.filedownloader.upload;

import android.app.Application;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.fenmeren.wujike.api.client.Setting;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Uploads go to the address the serverUrl setting names; the registered listener hears progress and success. */
@RunWith(RobolectricTestRunner.class)
public class VodUploadManagerTest {
    private HttpServer server;
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private final VodUploadManager.UploadListener listener = new VodUploadManager.UploadListener() {
        @Override
        public void onVideoUploaded(UploadFileInfo fileInfo, String videoName) {
            events.add("video");
        }

        @Override
        public void onAudioUploaded(UploadFileInfo fileInfo, String audioName) {
            events.add("audio");
        }

        @Override
        public void onImageUploaded(UploadFileInfo fileInfo, String url) {
            events.add("image " + url);
        }

        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo) {
            events.add("failed");
        }

        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, int percent) {
            events.add("progress " + percent);
        }
    };

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                long size = 0;
                while (in.read() >= 0) {
                    size++;
                }
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                        + exchange.getRequestHeaders().getFirst("Authorization") + " " + size);
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        VodUploadManager.getInstance().removeListener(listener);
        server.stop(0);
    }

    @Test
    public void uploadsCoverThenVideoReportingProgressAndSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Setting.updateServerUrl(app, serverUrl);
        VodUploadManager manager = VodUploadManager.getInstance().init(app);
        manager.addListener(listener);

        File cover = file("cover.png", 300 * 1024);
        manager.uploadImage("STS.key", "secret", "token", "2030-01-01T00:00:00Z", 4, cover.getPath());
        List<String> coverEvents = eventsUntilDone();
        String put = requests.poll(5, TimeUnit.SECONDS);
        assertTrue(put, put.matches("PUT /files/example-app/cover/video-cover/\\d+\\.png OSS STS\\.key 307200"));
        String object = put.split(" ")[1].substring("/files/".length());
        assertEquals("image " + serverUrl + "files/" + object, coverEvents.get(coverEvents.size() - 1));
        assertEquals("progress 100", coverEvents.get(coverEvents.size() - 2));

        // a smaller file afterwards still reports its progress
        File video = file("clip.mp4", 200 * 1024);
        manager.uploadVideo(video.getPath(), "auth-1", serverUrl + "files/vod/1/clip.mp4");
        List<String> videoEvents = eventsUntilDone();
        assertEquals("PUT /files/vod/1/clip.mp4 auth-1 204800", requests.poll(5, TimeUnit.SECONDS));
        assertEquals("video", videoEvents.get(videoEvents.size() - 1));
        assertEquals("progress 100", videoEvents.get(videoEvents.size() - 2));
        assertFalse(videoEvents.contains("failed"));
    }

    private List<String> eventsUntilDone() throws InterruptedException {
        List<String> got = new ArrayList<>();
        String event;
        do {
            event = events.poll(10, TimeUnit.SECONDS);
            assertTrue("no upload result", event != null);
            got.add(event);
        } while (event.startsWith("progress"));
        return got;
    }

    private static File file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(size);
        out.close();
        return file;
    }
}

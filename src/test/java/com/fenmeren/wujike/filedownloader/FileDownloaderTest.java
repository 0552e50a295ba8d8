package com.fenmeren.wujike.filedownloader;

import android.os.Looper;

import com.fenmeren.wujike.filedownloader.util.FileDownloadUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline video downloads (J43) and the update package download (J70) over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    private static final int SIZE = 256 * 1024;
    private static final int HALF = SIZE / 2;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final byte[] body = new byte[SIZE];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /** When set, the first full response stops after HALF bytes until released. */
    private volatile CountDownLatch gate;
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws IOException {
        new Random(7).nextBytes(body);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video/1.mp4", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                ranges.add(range);
                int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
                if (from > 0) {
                    exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
                }
                exchange.sendResponseHeaders(from > 0 ? 206 : 200, SIZE - from);
                OutputStream out = exchange.getResponseBody();
                try {
                    CountDownLatch wait = gate;
                    if (from == 0 && wait != null) {
                        out.write(body, 0, HALF);
                        out.flush();
                        wait.await(10, TimeUnit.SECONDS);
                        from = HALF;
                    }
                    out.write(body, from, SIZE - from);
                    out.close();
                } catch (IOException | InterruptedException ignored) {
                    // the client went away (paused)
                }
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/video/1.mp4";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadLandsOnDiskWithProgressAndCompletion() throws Exception {
        String path = folder.getRoot() + "/download/舞蹈.mp4";
        assertEquals(DownloadTask.INVALID, FileDownloader.getInstance().checkDownloadState(url, path));

        Recorder recorder = new Recorder();
        FileDownloader.getImpl().create(url).setPath(path).setListener(recorder).start();
        waitFor(recorder, "completed");

        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        assertFalse(new File(FileDownloadUtils.getTempPath(path)).exists());
        assertEquals("pending", recorder.events.get(0));
        assertEquals("connected", recorder.events.get(1));
        assertTrue(recorder.progress.size() > 1);
        for (int i = 1; i < recorder.progress.size(); i++) {
            assertTrue(recorder.progress.get(i) > recorder.progress.get(i - 1));
        }
        assertEquals(SIZE, recorder.total);
        assertEquals(DownloadTask.COMPLETED, FileDownloader.getInstance().checkDownloadState(url, path));
    }

    @Test
    public void pausedDownloadResumesFromItsOffset() throws Exception {
        gate = new CountDownLatch(1);
        String path = folder.getRoot() + "/v.mp4";
        File temp = new File(FileDownloadUtils.getTempPath(path));
        Recorder recorder = new Recorder();
        int id = FileDownloader.getImpl().create(url).setPath(path).setListener(recorder).start();
        for (int i = 0; i < 1000 && temp.length() < HALF; i++) {
            Thread.sleep(10);
        }
        assertEquals(HALF, temp.length());

        FileDownloader.getImpl().pause(id);
        gate.countDown();
        waitFor(recorder, "paused");
        assertEquals(HALF, temp.length());
        assertFalse(new File(path).exists());
        assertEquals(DownloadTask.PAUSED, FileDownloader.getInstance().checkDownloadState(url, path));

        Recorder resumed = new Recorder();
        FileDownloader.getImpl().create(url).setPath(path).setListener(resumed).start();
        waitFor(resumed, "completed");

        assertEquals(2, ranges.size());
        assertEquals(null, ranges.get(0));
        assertEquals("bytes=" + HALF + "-", ranges.get(1));
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        assertEquals(SIZE, resumed.total);
    }

    private static void waitFor(Recorder recorder, String event) throws InterruptedException {
        for (int i = 0; i < 1000 && !recorder.events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(recorder.events + " has no " + event, recorder.events.contains(event));
    }

    private static class Recorder extends DownloadListener {
        final List<String> events = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();
        int total;

        @Override
        protected void pending(DownloadTask task, int soFarBytes, int totalBytes) {
            events.add("pending");
        }

        @Override
        protected void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            events.add("connected");
            total = totalBytes;
        }

        @Override
        protected void progress(DownloadTask task, int soFarBytes, int totalBytes) {
            progress.add(soFarBytes);
        }

        @Override
        protected void blockComplete(DownloadTask task) {
        }

        @Override
        protected void retry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        }

        @Override
        protected void completed(DownloadTask task) {
            events.add("completed");
        }

        @Override
        protected void paused(DownloadTask task, int soFarBytes, int totalBytes) {
            events.add("paused");
        }

        @Override
        protected void error(DownloadTask task, Throwable e) {
            events.add("error " + e);
        }

        @Override
        protected void warn(DownloadTask task) {
            events.add("warn");
        }
    }
}

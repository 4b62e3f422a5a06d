/*
 * Drives PlaybackDownloader against the fake Camera and local HTTP servers. It covers saving an
 * SD-card recording through a temp file, turning a cloud clip's playlist into one file, resolving
 * relative segment names, and giving up when a segment fails. Each test starts from a reset camera
 * and a registered SDK, and waits on background work with Await or a bounded future.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.camera.Camera;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.fenrevo.iotvideo.vas.VasMgr;
import com.google.gson.JsonObject;
import com.solderix.jinheapp.Await;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.download.DownloadObserver;
import app.util.MediaScanner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackDownloaderTest {

    private static final String TID = "031400005f4b1c70";

    @Before
    public void setUp() {
        // Reset before registering, so each test sees only the recordings and clips it adds
        // itself.
        Camera.reset();
        IoTVideoSdk.register(7_000_001L, "token");
    }

    @Test
    public void anSdRecordingIsSavedWholeWhereTheAlbumLooks() throws Exception {
        // SD recording times are in milliseconds; this recording covers the 20 seconds that began
        // 30 seconds ago.
        long start = System.currentTimeMillis() - 30_000;
        Camera.Recording recording = Camera.of(TID).addRecording(start, start + 20_000, "PIR");
        File target = new File(MediaScanner.getMediaDir(), "12_34_" + start + ".sd.mp4");
        // The temp name is the target's stem plus "_0" under sd_temp. Creating the file beforehand
        // lets the test check that the downloader removes it.
        File temp = new File(MediaScanner.getMediaDir() + "/sd_temp", "12_34_" + start + "_0");
        temp.getParentFile().mkdirs();
        temp.createNewFile();
        AtomicReference<Boolean> moved = new AtomicReference<>();
        PlaybackDownloader.getInstance().downloadPlaybackFile(TID, start, new DownloadObserver(target, temp, start) {
            @Override
            public void onNext(Boolean isMove) {
                moved.set(isMove);
            }

            @Override
            public void onError(Throwable e) {
                // A failure also ends the wait, so the assertions report it instead of Await
                // hanging.
                moved.set(false);
            }

            @Override
            public void onComplete() {
            }
        });
        Await.until(() -> moved.get() != null);

        assertTrue(moved.get());
        // The saved file must hold every byte of the recording, not a partial write.
        assertEquals(recording.bytes().length, target.length());
        assertTrue(!temp.exists());
    }

    @Test
    public void aOneSegmentCloudClipBecomesTheFileItsCallerIsGiven() throws Exception {
        // Cloud clip times are in seconds, unlike the millisecond SD times above; this clip is 8
        // seconds long and ended 92 seconds ago.
        long start = System.currentTimeMillis() / 1000 - 100;
        Camera.of(TID).addClip(start, start + 8, 1);
        AtomicReference<String> url = new AtomicReference<>();
        VasMgr.getVasService().getVideoPlayAddressWithDeviceId(TID, start, start + 8, new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonObject response) {
                url.set(response.getAsJsonObject("data").get("url").getAsString());
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
        Await.until(() -> url.get() != null);

        // The second argument, 34, becomes the file name's prefix, followed by the start and end
        // seconds.
        String path = PlaybackDownloader.getInstance().downloadM3u8(url.get(), 34, start, start + 8);

        assertTrue(path, path.endsWith("34_" + start + "_" + (start + 8) + ".ts.mp4"));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void segmentsNamedRelativeToAPlaylistOnAnAddressAreFetchedBesideIt() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The playlist names its segment relatively, so the downloader must resolve it against the
        // playlist URL to reach /clips/clip_0.ts.
        byte[] playlist = "#EXTM3U\n#EXTINF:10.0,\nclip_0.ts\n#EXT-X-ENDLIST\n".getBytes();
        byte[] segment = "segment bytes".getBytes();
        server.createContext("/clips/", exchange -> {
            // Any other path under /clips/, such as list.m3u8, gets the playlist.
            byte[] body = exchange.getRequestURI().getPath().equals("/clips/clip_0.ts") ? segment : playlist;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Runs off the test thread with a 20-second cap, so a stuck download fails the test
            // instead of blocking it.
            String path = CompletableFuture.supplyAsync(() -> PlaybackDownloader.getInstance()
                    .downloadM3u8(base + "/clips/list.m3u8", 34, 3, 4)).get(20, TimeUnit.SECONDS);

            assertTrue(path, path.endsWith("34_3_4.ts.mp4"));
            // The output holds exactly the 13 segment bytes, so nothing from the playlist got into
            // it.
            assertEquals(segment.length, new File(path).length());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aSegmentTheServerRefusesEndsTheDownloadEmpty() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Only the playlist path is served, so the absolute segment URL gets the server's 404
        // answer.
        byte[] playlist = ("#EXTM3U\n#EXTINF:10.0,\n" + base + "/clips/gone_0.ts\n#EXT-X-ENDLIST\n").getBytes();
        server.createContext("/clips/list.m3u8", exchange -> {
            exchange.sendResponseHeaders(200, playlist.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(playlist);
            }
        });
        server.start();
        try {
            String path = CompletableFuture.supplyAsync(() -> PlaybackDownloader.getInstance()
                    .downloadM3u8(base + "/clips/list.m3u8", 34, 1, 2)).get(20, TimeUnit.SECONDS);

            // An empty path means failure, and no partial output file is left behind.
            assertEquals("", path);
            assertTrue(!Files.exists(new File(MediaScanner.getMediaDir(), "34_1_2.ts.mp4").toPath()));
        } finally {
            server.stop(0);
        }
    }
}

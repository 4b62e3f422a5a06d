/*
 * Exercises the SDK end to end against the fake Camera: writing and reading model properties,
 * formatting the card, live view and playback state changes, connection errors, recording download
 * and cloud play addresses. Each test resets the camera and registers the app first. It then waits
 * for callbacks that arrive on other threads by polling with Await. Results land in a
 * CopyOnWriteArrayList or the Result helper so the polling thread sees them. Listeners added to
 * the static message manager are removed at the end so they don't hear later tests.
 */
package com.fenrevo.iotvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrevo.iotvideo.camera.Camera;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackFileDownloader;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.DownloadFileHead;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.messagemgr.IPlaybackInnerUserDataLister;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.fenrevo.iotvideo.vas.VasMgr;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solderix.jinheapp.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class IoTVideoSdkTest {

    private static final String TID = "031400005f4b1c6e";

    @Before
    public void setUp() {
        Camera.reset();
        // Registration comes after the reset; a later test shows that registering with 0 and ""
        // makes play fail.
        IoTVideoSdk.register(7_000_001L, "token");
    }

    @Test
    public void aWrittenPropertyIsReadBackAndHeardByModelListeners() {
        List<ModelMessage> heard = new CopyOnWriteArrayList<>();
        IModelListener listener = heard::add;
        IoTVideoSdk.getMessageMgr().addModelListener(listener);
        Result<ModelMessage> write = new Result<>();
        // The path names the group and the property, and the value is the JSON written under it.
        IoTVideoSdk.getMessageMgr().writeProperty(TID, "ProWritable.talkVolume", "{\"setVal\":80}", write);
        Await.until(() -> write.done());
        Result<ModelMessage> read = new Result<>();
        // An empty path reads the whole model as one JSON object, which is checked below by
        // walking ProWritable.talkVolume.
        IoTVideoSdk.getMessageMgr().readProperty(TID, "", read);
        // The model listener hears the write asynchronously, so the wait also needs it to have
        // heard something.
        Await.until(() -> read.done() && !heard.isEmpty());
        IoTVideoSdk.getMessageMgr().removeModelListener(listener);

        assertEquals("ProWritable.talkVolume", write.value.path);
        JsonObject model = JsonParser.parseString(read.value.data).getAsJsonObject();
        assertEquals(80, model.getAsJsonObject("ProWritable").getAsJsonObject("talkVolume").get("setVal").getAsInt());
        // The listener receives the written JSON unchanged.
        assertEquals("{\"setVal\":80}", heard.get(0).data);
    }

    @Test
    public void writesToAnOfflineCameraOrAReadOnlyPropertyFail() {
        Result<ModelMessage> readOnly = new Result<>();
        // Written while the camera is still online, so this error comes from the read-only
        // property and not from being offline.
        IoTVideoSdk.getMessageMgr().writeProperty(TID, "ProReadonly._online", "{\"stVal\":0}", readOnly);
        Await.until(() -> readOnly.done());
        // Sets the online flag straight on the fake camera, bypassing the SDK.
        Camera.of(TID).set("ProReadonly._online", "{\"stVal\":0}");
        Result<ModelMessage> offline = new Result<>();
        IoTVideoSdk.getMessageMgr().writeProperty(TID, "ProWritable.ledIndicator", "{\"setVal\":0}", offline);
        Await.until(() -> offline.done());

        assertEquals(Camera.ERROR_NO_PROPERTY, readOnly.error);
        assertEquals(Camera.ERROR_OFFLINE, offline.error);
    }

    @Test
    public void formattingTheCardReportsFormattingThenNormalAndEmptiesIt() {
        long now = System.currentTimeMillis();
        // A recording that ended 30 seconds ago, so the card has something to lose.
        Camera.of(TID).addRecording(now - 60_000, now - 30_000, "PIR");
        List<String> storage = new CopyOnWriteArrayList<>();
        IModelListener listener = message -> storage.add(message.path + " " + message.data);
        IoTVideoSdk.getMessageMgr().addModelListener(listener);
        IoTVideoSdk.getMessageMgr().writeProperty(TID, "Action.tfFormat", "{\"stVal\":1}", new Result<>());
        // The format write is followed by at least three model messages, each stored as its path
        // and data joined by a space; the first one is not checked.
        Await.until(() -> storage.size() >= 3);
        Result<PlaybackMessage> list = new Result<>();
        // Lists the last 24 hours (86,400,000 ms), which must now hold no recordings.
        PlaybackPlayer.getPlaybackListV2(TID, now - 86_400_000, now, 0, 100, "", list);
        Await.until(() -> list.done());
        IoTVideoSdk.getMessageMgr().removeModelListener(listener);

        // The storage property reports state 4 first and state 1 after it.
        assertTrue(storage.get(1), storage.get(1).startsWith("ProReadonly.storage {\"stVal\":{\"state\":4"));
        assertTrue(storage.get(2), storage.get(2).startsWith("ProReadonly.storage {\"stVal\":{\"state\":1"));
        assertEquals(0, list.value.playbackList.size());
    }

    @Test
    public void theLiveViewConnectsPlaysAndStops() {
        MonitorPlayer player = new MonitorPlayer(null);
        List<Integer> states = new CopyOnWriteArrayList<>();
        // Status callbacks come from SDK threads, hence the copy-on-write list.
        player.setStatusListener(states::add);
        player.setDataResource(TID, 1);
        player.play();
        // Stop is called only after status 5 arrives. The full sequence must then be 2, 3, 4, 5,
        // and 7 after stopping.
        Await.until(() -> states.contains(5));
        player.stop();
        Await.until(() -> states.contains(7));

        assertEquals(List.of(2, 3, 4, 5, 7), states);
    }

    @Test
    public void anOfflineCameraOrAnUnregisteredAppEndsTheConnectionWithAnError() {
        List<Integer> errors = new CopyOnWriteArrayList<>();
        // The first play fails because the camera is offline.
        Camera.of(TID).set("ProReadonly._online", "{\"stVal\":0}");
        MonitorPlayer player = new MonitorPlayer(null);
        player.setErrorListener(errors::add);
        player.setDataResource(TID, 1);
        player.play();
        Await.until(() -> errors.size() == 1);
        // Re-registering with 0 and an empty token makes the second play fail, with 20015.
        IoTVideoSdk.register(0, "");
        player.play();
        Await.until(() -> errors.size() == 2);

        assertEquals(List.of(Camera.ERROR_OFFLINE, 20015), errors);
        // After both failures the player reports state 7, the same state a stop leaves in the live
        // view test.
        assertEquals(7, player.getPlayState());
    }

    @Test
    public void aRecordingIsListedThenPlayedToItsEnd() {
        long start = System.currentTimeMillis() - 10_000;
        // A 600 ms recording that started ten seconds ago; the listing window runs one second
        // either side of its start.
        Camera.of(TID).addRecording(start, start + 600, "ALLTIME");
        Result<PlaybackMessage> list = new Result<>();
        PlaybackPlayer.getPlaybackListV2(TID, start - 1000, start + 1000, 0, 100, "", list);
        Await.until(() -> list.done());
        PlaybackMessage.PlaybackNode node = list.value.playbackList.get(0);
        PlaybackPlayer player = new PlaybackPlayer();
        List<Integer> states = new CopyOnWriteArrayList<>();
        AtomicReference<Long> finished = new AtomicReference<>();
        player.setStatusListener(states::add);
        player.setPlaybackInnerUserDataLister(new IPlaybackInnerUserDataLister() {
            @Override
            public void onPlayFileStart(long fileStartTime) {
            }

            @Override
            public void onPlayFileFinished(long fileStartTime) {
                finished.set(fileStartTime);
            }

            @Override
            public void onSeekRet(boolean success, long time) {
            }

            @Override
            public void onViewerNumberChanged(byte number) {
            }
        });
        // Playback starts at the node's start time, as returned by the listing.
        player.setDataResource(TID, node.startTime, node);
        player.play();
        Await.until(() -> finished.get() != null);

        assertEquals("ALLTIME", node.recordType);
        // Playing to the end yields 2 through 5 with no 7, unlike an explicit stop.
        assertEquals(List.of(2, 3, 4, 5), states);
        // The finished callback carries the recording's start in milliseconds, equal to the value
        // that was added.
        assertEquals(start, (long) finished.get());
    }

    @Test
    public void aRecordingIsDownloadedWhole() {
        long start = System.currentTimeMillis() - 30_000;
        Camera.Recording recording = Camera.of(TID).addRecording(start, start + 30_000, "PIR");
        PlaybackFileDownloader downloader = new PlaybackFileDownloader();
        downloader.initDownloader(TID);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        AtomicBoolean done = new AtomicBoolean();
        downloader.setDownloadListener(new IPlaybackDownloadListener() {
            @Override
            public void onPrepared(DownloadFileHead fileHead) {
            }

            @Override
            public void onReceiveFileData(byte[] data) {
                received.write(data, 0, data.length);
            }

            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failure also ends the wait, and the state and byte checks then report it.
                done.set(true);
            }

            @Override
            public void onPause() {
            }
        });
        // The start time picks the recording to fetch; the second argument is 0 here.
        downloader.downloadPlaybackFile(start, 0);
        Await.until(done::get);

        assertEquals(PlaybackFileDownloader.DOWNLOAD_STATE_FINISHED, downloader.getDownloadState());
        // The chunks handed to onReceiveFileData, joined in order, equal the recording exactly.
        assertArrayEquals(recording.bytes(), received.toByteArray());
    }

    @Test
    public void theAppStartsCloudStorageSoACloudClipGetsAPlayAddress() {
        // Cloud clip times are in seconds; this 30-second clip ended 70 seconds ago.
        long start = System.currentTimeMillis() / 1000 - 100;
        Camera.of(TID).addClip(start, start + 30, 131072);
        AtomicReference<JsonObject> reply = new AtomicReference<>();
        VasMgr.getVasService().getVideoPlayAddressWithDeviceId(TID, start, start + 30, new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonObject response) {
                reply.set(response);
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
        Await.until(() -> reply.get() != null);

        // The play address points at an HLS playlist.
        assertTrue(reply.get().getAsJsonObject("data").get("url").getAsString().endsWith(".m3u8"));
    }

    /** A listener that keeps what it heard. */
    private static final class Result<T> implements IResultListener<T> {
        /**
         * Callbacks run on SDK threads while Await polls from the test thread, so these fields are
         * volatile.
         */
        volatile T value;
        volatile int error;
        private volatile boolean done;

        boolean done() {
            return done;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T t) {
            value = t;
            // done is written after value, so once done() reads true the value is visible to the
            // reader.
            done = true;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            error = errorCode;
            // An error sets done too, so a wait on done() ends on failure as well as success;
            // value then stays null.
            done = true;
        }
    }
}

// Stand-in for the IoT video SDK's native player (the SDK's core can't be had): connects to the
// camera stand-in of its device id over the app link and reports what a player reports: states (2
// connecting, 3 connected, 4 loading, 5 playing, 6 paused, 7 stopped), errors, the playback
// position, the camera's answers to user data, snapshots and recordings written to the paths given,
// and a recording's bytes for a download. No video is received, decoded or drawn; callbacks come on
// the main thread.
package com.fenrevo.iotvideo.iotvideoplayer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.fenrevo.iotvideo.IPropertySettingListener;
import com.fenrevo.iotvideo.camera.Camera;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTVideoRenderView;
import com.fenrevo.iotvideo.iotvideoplayer.player.IIoTVideoPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlayerUserData;
import com.fenrevo.iotvideo.messagemgr.DownloadFileHead;
import com.fenrevo.iotvideo.messagemgr.IFileDownloadInnerDataListener;
import com.fenrevo.iotvideo.messagemgr.IMonitorInnerUserDataLister;
import com.fenrevo.iotvideo.messagemgr.IPlaybackInnerUserDataLister;
import com.fenrevo.iotvideo.messagemgr.MessageMgr;
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class IoTVideoPlayer implements IIoTVideoPlayer {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_LOADING = 4;
    public static final int STATE_PLAY = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_STOP = 7;

    /** Resource types: the live stream, a recording, a recording's file. */
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_PLAYBACK = 2;
    private static final int TYPE_DOWNLOAD = 6;
    /** MessageMgr's status for an app link that is online. */
    private static final int LINK_ONLINE = 1;
    private static final int ERROR_TOKEN = 20015;
    private static final int ERROR_NOT_PLAYING = 22074;
    private static final int CHUNK = 16 * 1024;
    private static final long TICK = 200;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String deviceId;
    private int resourceType;
    private PlayerUserData userData;
    private volatile int state = STATE_IDLE;
    /** Bumped on each play and stop, so the tasks of an earlier connection end. */
    private volatile int session;
    private volatile Camera camera;
    private boolean mute;
    private byte strategy;
    private float speed = 1;

    private Camera.Recording playing;
    private long position;
    private boolean finished;
    private ScheduledFuture<?> ticks;
    private ScheduledFuture<?> transfer;

    private String recordFile;
    private long recordStart;
    private IRecordListener recordListener;
    private ScheduledFuture<?> recordTicks;

    private IStatusListener statusListener;
    private IErrorListener errorListener;
    private ITimeListener timeListener;
    private IUserDataListener userDataListener;
    private IMonitorInnerUserDataLister monitorListener;
    private IPlaybackInnerUserDataLister playbackListener;
    private IFileDownloadInnerDataListener fileListener;

    @Override
    public void setDataResource(String deviceId, int resourceType, PlayerUserData userData) {
        this.deviceId = deviceId;
        this.resourceType = resourceType;
        this.userData = userData;
    }

    @Override
    public void prepare() {
    }

    @Override
    public synchronized void play() {
        if (isConnectingOrConnectedDev()) {
            return;
        }
        int current = ++session;
        setState(STATE_PREPARING);
        Camera.LINK.schedule(() -> connect(current), 300, TimeUnit.MILLISECONDS);
    }

    private synchronized void connect(int current) {
        if (current != session) {
            return;
        }
        if (MessageMgr.getSdkStatus() != LINK_ONLINE) {
            fail(ERROR_TOKEN);
            return;
        }
        Camera camera = Camera.of(deviceId);
        if (!camera.isOnline()) {
            fail(Camera.ERROR_OFFLINE);
            return;
        }
        this.camera = camera;
        setState(STATE_READY);
        if (resourceType == TYPE_LIVE) {
            setState(STATE_LOADING);
            setState(STATE_PLAY);
            byte viewers = (byte) camera.join(this);
            post(() -> {
                if (monitorListener != null) {
                    monitorListener.onViewerNumberChanged(viewers);
                }
            });
        } else if (resourceType == TYPE_PLAYBACK) {
            Camera.Recording recording = camera.recording(userData.fileStartTime);
            if (recording == null) {
                fail(Camera.ERROR_NO_RECORDING);
                return;
            }
            setState(STATE_LOADING);
            startFile(recording, userData.playTime);
            setState(STATE_PLAY);
            ticks = Camera.LINK.scheduleAtFixedRate(this::tick, TICK, TICK, TimeUnit.MILLISECONDS);
        } else if (resourceType == TYPE_DOWNLOAD) {
            sendFile(userData.fileStartTime, userData.offset);
        }
    }

    /** The connection failed: the error, then the stopped state. */
    private void fail(int errorCode) {
        state = STATE_STOP;
        post(() -> {
            if (errorListener != null) {
                errorListener.onError(errorCode);
            }
        });
        postState(STATE_STOP);
    }

    private void setState(int state) {
        this.state = state;
        postState(state);
    }

    private void postState(int state) {
        post(() -> {
            if (statusListener != null) {
                statusListener.onStatus(state);
            }
        });
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    // ------------------------------------------------------------------ playback

    private void startFile(Camera.Recording recording, long from) {
        playing = recording;
        position = Math.max(recording.startTime, Math.min(from, recording.endTime));
        finished = false;
        post(() -> {
            if (playbackListener != null) {
                playbackListener.onPlayFileStart(recording.startTime);
            }
        });
    }

    private synchronized void tick() {
        if (state != STATE_PLAY || finished) {
            return;
        }
        position = Math.min(playing.endTime, position + (long) (TICK * speed));
        long time = position;
        post(() -> {
            if (timeListener != null) {
                timeListener.onTime(time);
            }
        });
        if (position == playing.endTime) {
            finished = true;
            long fileStart = playing.startTime;
            post(() -> {
                if (playbackListener != null) {
                    playbackListener.onPlayFileFinished(fileStart);
                }
            });
        }
    }

    public synchronized void seek(long time, PlaybackMessage.PlaybackNode node) {
        if (!isConnectedDevice() || resourceType != TYPE_PLAYBACK) {
            return;
        }
        Camera.Recording recording = camera.recording(node.startTime);
        boolean found = recording != null;
        if (found) {
            if (recording != playing) {
                startFile(recording, time);
            } else {
                position = Math.max(recording.startTime, Math.min(time, recording.endTime));
                finished = false;
            }
        }
        post(() -> {
            if (playbackListener != null) {
                playbackListener.onSeekRet(found, time);
            }
        });
    }

    public synchronized void pause(IPropertySettingListener listener) {
        boolean wasPlaying = state == STATE_PLAY;
        if (wasPlaying) {
            setState(STATE_PAUSE);
        }
        answer(listener, wasPlaying ? 0 : ERROR_NOT_PLAYING);
    }

    public synchronized void resume(IPropertySettingListener listener) {
        boolean paused = state == STATE_PAUSE;
        if (paused) {
            setState(STATE_PLAY);
        }
        answer(listener, paused ? 0 : ERROR_NOT_PLAYING);
    }

    public void setPlaybackSpeed(float speed, IPropertySettingListener listener) {
        this.speed = speed;
        answer(listener, 0);
    }

    public float nativeGetPlaybackSpeed() {
        return speed;
    }

    public void setPlaybackStrategy(byte strategy, IResultListener<Boolean> listener) {
        this.strategy = strategy;
        if (listener != null) {
            post(() -> listener.onSuccess(true));
        }
    }

    public int getPlayStrategy() {
        return strategy;
    }

    private void answer(IPropertySettingListener listener, int code) {
        if (listener != null) {
            post(() -> listener.onResult(code, null));
        }
    }

    // ------------------------------------------------------------------ download

    /** Sends the recording's bytes from the offset: its head, then the data in chunks. */
    private synchronized void sendFile(long fileStartTime, long offset) {
        Camera.Recording recording = camera.recording(fileStartTime);
        if (recording == null) {
            post(() -> {
                if (fileListener != null) {
                    fileListener.onDownloadError(fileStartTime, Camera.ERROR_NO_RECORDING);
                }
            });
            return;
        }
        byte[] bytes = recording.bytes();
        int from = (int) Math.min(offset, bytes.length);
        DownloadFileHead head = new DownloadFileHead(fileStartTime, bytes.length, bytes.length - from);
        post(() -> {
            if (fileListener != null) {
                fileListener.onReceiveAvFileHead(head);
            }
        });
        sendChunk(bytes, from, session);
    }

    private synchronized void sendChunk(byte[] bytes, int from, int current) {
        if (current != session || from >= bytes.length) {
            return;
        }
        byte[] chunk = Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + CHUNK));
        post(() -> {
            if (fileListener != null) {
                fileListener.onReceiveAVFileData(chunk);
            }
        });
        transfer = Camera.LINK.schedule(() -> sendChunk(bytes, from + chunk.length, current), 20,
                TimeUnit.MILLISECONDS);
    }

    public synchronized void pauseFileDownload() {
        if (transfer != null) {
            transfer.cancel(false);
        }
    }

    public void resumeFileDownload(long fileStartTime, int offset, IResultListener listener) {
        Camera.LINK.execute(() -> {
            sendFile(fileStartTime, offset);
            post(() -> listener.onSuccess(null));
        });
    }

    public void setFileDownloadInnerDataListener(IFileDownloadInnerDataListener listener) {
        fileListener = listener;
    }

    // ------------------------------------------------------------------ stop

    @Override
    public synchronized void stop() {
        session++;
        if (ticks != null) {
            ticks.cancel(false);
        }
        if (isRecording()) {
            stopRecord();
        }
        if (camera != null) {
            camera.leave(this);
            camera = null;
        }
        if (state != STATE_IDLE && state != STATE_STOP) {
            setState(STATE_STOP);
        }
    }

    @Override
    public void release() {
        stop();
        statusListener = null;
        errorListener = null;
        timeListener = null;
        userDataListener = null;
        monitorListener = null;
        playbackListener = null;
        fileListener = null;
    }

    @Override
    public int getPlayState() {
        return state;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAY;
    }

    @Override
    public boolean isConnectedDevice() {
        return state >= STATE_READY && state <= STATE_PAUSE;
    }

    @Override
    public boolean isConnectingOrConnectedDev() {
        return state >= STATE_PREPARING && state <= STATE_PAUSE;
    }

    // ------------------------------------------------------------------ the camera's answers

    /** 0 once sent; -1 without a connection. The camera answers to the user-data listener. */
    @Override
    public int sendUserData(byte[] data) {
        Camera camera = this.camera;
        if (camera == null || !isConnectedDevice()) {
            return -1;
        }
        Camera.LINK.execute(() -> {
            byte[] reply = camera.userData(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            post(() -> {
                if (userDataListener != null) {
                    userDataListener.onReceive(reply);
                }
            });
        });
        return 0;
    }

    /** Tells the camera the app talks (or stops); 20151 while another viewer talks. */
    public void notifyDevAppTalkStatus(boolean talking, IPropertySettingListener listener) {
        Camera camera = this.camera;
        if (camera == null) {
            answer(listener, ERROR_NOT_PLAYING);
            return;
        }
        Camera.LINK.execute(() -> {
            int code = camera.talk(this, talking);
            answer(listener, code);
            post(() -> {
                if (code != 0 && errorListener != null) {
                    errorListener.onError(code);
                } else if (code == 0 && monitorListener != null) {
                    monitorListener.onTalkerNumberChanged((byte) (talking ? 1 : 0));
                }
            });
        });
    }

    public void nativeStartTalk() {
    }

    public void nativeStopTalk() {
    }

    public void nativeSetCaptureHeader(AVHeader header) {
    }

    public void nativeSendAudioData(AVData data) {
    }

    public void nativeSendVideoData(AVData data) {
    }

    /** The stream carries no video, so every definition is served. */
    @Override
    public void changeDefinition(byte definition) {
    }

    public void changeDefinition(byte definition, IResultListener<Boolean> listener) {
        if (listener != null) {
            post(() -> listener.onSuccess(true));
        }
    }

    // ------------------------------------------------------------------ snapshot and recording

    /** A small picture of the (empty) stream at the path; 0 and the path, or -1. */
    @Override
    public void snapShot(String path, ISnapShotListener listener) {
        if (!isPlaying()) {
            post(() -> listener.onResult(ERROR_NOT_PLAYING, null));
            return;
        }
        Camera.LINK.execute(() -> {
            Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            boolean written;
            try (OutputStream out = new FileOutputStream(file(path))) {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                written = false;
            }
            boolean ok = written;
            post(() -> listener.onResult(ok ? 0 : -1, ok ? path : null));
        });
    }

    @Override
    public boolean startRecord(String path, String fileName, IRecordListener listener) {
        return startRecord(path, fileName, true, listener);
    }

    /** Records the stream to path/fileName until stopRecord; false when not playing. */
    @Override
    public synchronized boolean startRecord(String path, String fileName, boolean withAudio, IRecordListener listener) {
        if (!isPlaying() || isRecording()) {
            return false;
        }
        recordFile = path + File.separator + fileName;
        recordListener = listener;
        recordStart = System.currentTimeMillis();
        post(listener::onStartRecord);
        recordTicks = Camera.LINK.scheduleAtFixedRate(() -> {
            long length = System.currentTimeMillis() - recordStart;
            post(() -> listener.onPositionUpdated(length, length));
        }, 500, 500, TimeUnit.MILLISECONDS);
        return true;
    }

    @Override
    public synchronized void stopRecord() {
        if (!isRecording()) {
            return;
        }
        recordTicks.cancel(false);
        String path = recordFile;
        IRecordListener listener = recordListener;
        long seconds = (System.currentTimeMillis() - recordStart) / 1000;
        recordFile = null;
        Camera.LINK.execute(() -> {
            boolean ok;
            try (OutputStream out = new FileOutputStream(file(path))) {
                out.write(Camera.nullPackets((int) Math.max(1, seconds * 8)));
                ok = true;
            } catch (IOException e) {
                ok = false;
            }
            boolean written = ok;
            post(() -> listener.onResult(written ? 0 : -1, path));
        });
    }

    @Override
    public boolean isRecording() {
        return recordFile != null;
    }

    private static File file(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        return file;
    }

    // ------------------------------------------------------------------ settings

    @Override
    public void mute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    /** No video arrives, so none of these has anything to show. */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getAvBytesPerSec() {
        return 0;
    }

    @Override
    public void setPlayerVolume(float volume) {
    }

    @Override
    public void updateAccessIdAndToken(long accessId, String token) {
    }

    @Override
    public void setOption(String name, String value) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setVideoView(IoTVideoView view) {
    }

    public void setVideoRenderView(IoTVideoRenderView view) {
    }

    @Override
    public void setVideoRender(IVideoRender render) {
    }

    @Override
    public void setAudioRender(IAudioRender render) {
    }

    @Override
    public void setVideoDecoder(IVideoDecoder decoder) {
    }

    @Override
    public void setAudioDecoder(IAudioDecoder decoder) {
    }

    @Override
    public void setVideoEncoder(IVideoEncoder encoder) {
    }

    @Override
    public void setAudioEncoder(IAudioEncoder encoder) {
    }

    @Override
    public void setPreparedListener(IPreparedListener listener) {
    }

    @Override
    public void setAvReceiveRateListener(AvReceiveRateListener listener) {
    }

    public void setConnectDevStateListener(IConnectDevStateListener listener) {
    }

    @Override
    public void setErrorListener(IErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setStatusListener(IStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void setTimeListener(ITimeListener listener) {
        timeListener = listener;
    }

    @Override
    public void setUserDataListener(IUserDataListener listener) {
        userDataListener = listener;
    }

    public void setMonitorInnerUserDataLister(IMonitorInnerUserDataLister listener) {
        monitorListener = listener;
    }

    public void setPlaybackInnerUserDataLister(IPlaybackInnerUserDataLister listener) {
        playbackListener = listener;
    }
}

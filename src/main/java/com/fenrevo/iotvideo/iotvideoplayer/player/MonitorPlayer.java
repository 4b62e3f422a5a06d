/*
 * Wraps one IoTVideoPlayer for live device monitoring, forwards playback, recording, rendering and
 * listener calls to it, and adds two-way talk on top. The constructor builds or copies a capture
 * media header and hands it to the native layer. The same header feeds AEC setup and is returned
 * to the audio capture through the sender callback. Talk runs in this order: check the ABI and
 * playback, notify the device, attach the sender to a capture shared statically by every instance,
 * start that capture, then start native talk. Captured frames then pass through the sender, and
 * the optional filter, into the native send calls.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.fenrevo.iotvideo.IPropertySettingListener;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.AECManager;
import com.fenrevo.iotvideo.iotvideoplayer.AvReceiveRateListener;
import com.fenrevo.iotvideo.iotvideoplayer.IAudioCaptureFilter;
import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.IConnectDevStateListener;
import com.fenrevo.iotvideo.iotvideoplayer.IErrorListener;
import com.fenrevo.iotvideo.iotvideoplayer.IPreparedListener;
import com.fenrevo.iotvideo.iotvideoplayer.IRecordListener;
import com.fenrevo.iotvideo.iotvideoplayer.ISnapShotListener;
import com.fenrevo.iotvideo.iotvideoplayer.IStatusListener;
import com.fenrevo.iotvideo.iotvideoplayer.ITimeListener;
import com.fenrevo.iotvideo.iotvideoplayer.IUserDataListener;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoRender;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.capture.AudioCapture;
import com.fenrevo.iotvideo.iotvideoplayer.capture.IAVSender;
import com.fenrevo.iotvideo.iotvideoplayer.capture.IAudioCapture;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTVideoRenderView;
import com.fenrevo.iotvideo.iotvideoplayer.webrtc.WebRtcAgcControl;
import com.fenrevo.iotvideo.messagemgr.IMonitorInnerUserDataLister;
import com.fenrevo.iotvideo.utils.AVUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

public class MonitorPlayer implements IIoTVideoPlayer {
    private static final String TAG = "MonitorPlayer";
    // 通话时声音设备来源,默认：MIC
    private int mAudioSource = MediaRecorder.AudioSource.MIC;
    // 通话音频过滤器
    private IAudioCaptureFilter mAudioCaptureFilter = null;
    // 采集媒体头
    protected AVHeader mAVCaptureHeader = new AVHeader();
    // 通话音频采集
    protected static IAudioCapture mAudioCapture = null;
    // 播放器
    protected IoTVideoPlayer mIoTVideoPlayer;

    /**
     * 构造函数new对象时候初始化
     */
    public MonitorPlayer() {
        // Delegates with a null header so the default capture header is filled in.
        this(null);
    }

    /**
     * 设置码流
     *
     * @param streamType 码流类型
     */
    @Deprecated
    public @Override
    void changeDefinition(byte streamType) {
        // Older form with no callback; the overload below also passes a listener through.
        mIoTVideoPlayer.changeDefinition(streamType);
    }

    /**
     * 是否正在通话
     */
    public boolean isTalking() {
        // With no shared capture yet, talk counts as off; otherwise the capture's recording state
        // decides.
        if (mAudioCapture == null) {
            return false;
        }
        return mAudioCapture.isRecording();
    }

    public @Override
    void play() {
        LogUtils.i(TAG, "MonitorPlayer:play");
        mIoTVideoPlayer.play();
    }

    @Deprecated
    public @Override
    void prepare() {
        LogUtils.i(TAG, "MonitorPlayer:prepare");
        mIoTVideoPlayer.prepare();
    }

    public @Override
    void release() {
        LogUtils.i(TAG, "MonitorPlayer:release");
        //gc回收mAudioCapture
        if (mAudioCapture != null) {
            mAudioCapture.release();
            mAudioCapture = null;
        }
        mIoTVideoPlayer.release();
        mAudioCaptureFilter = null;
    }

    /**
     * android手机aec功能
     *
     * @param isOpenAec 是否开启aec
     * @param context   应用上下文
     */

    public void setAecSwitch(boolean isOpenAec, final Context context) {
        LogUtils.i(TAG, "setAecSwitch, isOpenAec:" + isOpenAec + "; context == null:" + (context == null));
        if (context == null) {
            return;
        }
        // The switch is passed on even when turning off; the off branch only logs, and this method
        // never tears down an AEC that was already initialised.
        AECManager.getInstance().setAecSwitch(isOpenAec, context);
        if (isOpenAec && !AECManager.getInstance().hasInitAEC()) {
            // 开启aec
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!AECManager.getInstance().hasInitAEC()) {
                        int ret = AECManager.getInstance().initAEC(AVUtils.getSampleRate(mAVCaptureHeader),
                                AVUtils.getChannelCounts(mAVCaptureHeader), AVUtils.getSampleSize(mAVCaptureHeader));
                        LogUtils.i(TAG, "setAecSwitch ret:" + ret);
                    }
                }
            }).start();
        } else {
            // 关闭aec
            LogUtils.i(TAG, "close aec lib");
        }
    }

    /**
     * 指定播放流来源
     *
     * @param inputFileName 数据源
     */
    public void setDataResource(String inputFileName) {
        // Example: setDataResource("x") becomes setDataResource("x", 2), then setDataResource("x",
        // 1, new PlayerUserData(2)).
        setDataResource(inputFileName, 2);
    }

    /**
     * 设置通话AGC属性
     *
     * @param isOpenAgc       是否开启AGC
     * @param talkAudioGainDB AGC增益参数
     */
    public void setTalkAgcSwitch(boolean isOpenAgc, int talkAudioGainDB) {
        LogUtils.i(TAG, "setTalkAgcSwitch, isOpenAgc:" + isOpenAgc + "; talkAudioGainDb:" + talkAudioGainDB);
        // These are static fields, so the setting applies to every player in the process, not just
        // this one.
        WebRtcAgcControl.isOpenAgc = isOpenAgc;
        WebRtcAgcControl.audioGainDB = talkAudioGainDB;
    }

    /**
     * 开始录像
     */
    public @Override
    boolean startRecord(final String path, final String fname, final IRecordListener listener) {
        // Delegates without the audio flag; the four-argument overload also passes isRecsvAudio.
        return mIoTVideoPlayer.startRecord(path, fname, listener);
    }

    /**
     * 开启通话
     *
     * @param listener 监听器
     */
    public void startTalk(IPropertySettingListener listener) {
        // Each failure path reports a code to the listener and returns before the device is
        // notified: 22073 when the ABI is unsupported, 22074 when nothing is playing.
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            if (listener != null) {
                listener.onResult(22073, null);
            }
            return;
        }

        // 如果没有在播放，return
        if (!isPlaying()) {
            LogUtils.e(TAG, "startTalk Player is not playing");
            if (listener != null) {
                listener.onResult(22074, null);
            }
            return;
        }
        // 通知设备App开启通话
        mIoTVideoPlayer.notifyDevAppTalkStatus(true, listener);
        // Reuses an existing shared capture, which may have been created by another instance with
        // a different audio source.
        if (mAudioCapture == null) {
            mAudioCapture = new AudioCapture(mAudioSource);
        }
        mAudioCapture.addAVSender(mAVSender);
        mAudioCapture.start();
        // Native talk starts last, after the device notice and the capture start have been issued.
        mIoTVideoPlayer.nativeStartTalk();
    }

    /**
     * 结束播放
     */
    public @Override
    void stop() {
        LogUtils.i(TAG, "MonitorPlayer:stop");
        // Talk is ended first, with no listener, so the device is told talk is over before
        // playback stops.
        if (isTalking()) {
            stopTalk(null);
        }
        mIoTVideoPlayer.stop();
    }

    /**
     * 关闭通话
     *
     * @param listener 监听器
     */
    public void stopTalk(IPropertySettingListener listener) {
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            if (listener != null) {
                listener.onResult(22073, null);
            }
            return;
        }

        // 通知设备App关闭通话
        mIoTVideoPlayer.notifyDevAppTalkStatus(false, listener);
        if (mAudioCapture == null) {
            if (listener != null) {
                listener.onResult(22075, null);
            }
            return;
        }
        // Only this player's sender is detached and native talk stopped; the shared capture is
        // neither stopped nor released here, which is left to release.
        mAudioCapture.removeAVSender(mAVSender);
        mIoTVideoPlayer.nativeStopTalk();
    }

    /**
     * 构造函数初始化
     *
     * @param avHeader 自定义媒体头，null 时使用默认媒体头
     */
    public MonitorPlayer(AVHeader avHeader) {
        // init dataTransfer
        mIoTVideoPlayer = new IoTVideoPlayer();
        // 尺寸相关初始化
        if (avHeader == null) {
            // Default header used when none is given: audio sample rate 8000 with 1024 samples per
            // frame, and video 240 wide by 320 high at 15 frames per second; the other keys are
            // set as written.
            mAVCaptureHeader.setInteger("audio-type", 4);
            mAVCaptureHeader.setInteger("audio-mode", 0);
            mAVCaptureHeader.setInteger("audio-bit-width", 1);
            mAVCaptureHeader.setInteger("audio-sample-rate", 8000);
            mAVCaptureHeader.setInteger("audio-sample-num-perframe", 1024);
            mAVCaptureHeader.setInteger("audio-codec-option", 2);
            mAVCaptureHeader.setInteger("video-type", 0);
            mAVCaptureHeader.setInteger("width", 240);
            mAVCaptureHeader.setInteger("height", 320);
            mAVCaptureHeader.setInteger("frame-rate", 15);
        } else {
            // The caller's header is applied through copy onto the field's own object, which stays
            // the instance the rest of the class uses.
            mAVCaptureHeader.copy(avHeader);
        }

        // check current ABI is supported
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        // native层设置媒体头
        mIoTVideoPlayer.nativeSetCaptureHeader(mAVCaptureHeader);
    }


    /**
     * 设置码流
     *
     * @param streamType 连接码流
     */
    public void changeDefinition(final byte streamType, final IResultListener<Boolean> listener) {
        mIoTVideoPlayer.changeDefinition(streamType, listener);
    }

    /**
     * 内部使用,指定播放流来源
     *
     * @param filePath 数据源
     * @param avType   数据源类型
     */
    public void setDataResource(String filePath, int avType) {
        // Always uses channel number 1; avType is carried inside PlayerUserData.
        setDataResource(filePath, 1, new PlayerUserData(avType));
    }

    /**
     * 开始录像
     *
     * @param path        录制出来文件保存路径
     * @param fname       录制出来文件名称
     * @param isRecsvAudio true 录像有声音 false 录像没声音
     * @param listener    录像回调
     */
    public  @Override
    boolean startRecord(final String path, final String fname, final boolean isRecsvAudio, final IRecordListener listener) {
        return mIoTVideoPlayer.startRecord(path, fname, isRecsvAudio, listener);
    }

    /**
     * 内部使用,指定播放流来源
     */
    public void setDataResource(String filePath, int avType, short codecID) {
        // Same as the two-argument form but also carries codecID in the user data.
        setDataResource(filePath, 1, new PlayerUserData(avType, codecID));
    }

    ////////////////////////////////////////////// 代理接口 START //////////////////////////////////////

    public  @Override
    void setDataResource(String path, int channelNumber, PlayerUserData userData) {
        // The delegate methods from here down forward straight to the wrapped player and keep no
        // state of their own.
        mIoTVideoPlayer.setDataResource(path, channelNumber, userData);
    }

    public  @Override
    int getAvBytesPerSec() {
        return mIoTVideoPlayer.getAvBytesPerSec();
    }

    public  @Override
    int getPlayState() {
        return mIoTVideoPlayer.getPlayState();
    }

    public  @Override
    int getVideoHeight() {
        return mIoTVideoPlayer.getVideoHeight();
    }

    public  @Override
    int getVideoWidth() {
        return mIoTVideoPlayer.getVideoWidth();
    }

    public  @Override
    boolean isConnectedDevice() {
        return mIoTVideoPlayer.isConnectedDevice();
    }

    public  @Override
    boolean isConnectingOrConnectedDev() {
        return mIoTVideoPlayer.isConnectingOrConnectedDev();
    }

    public  @Override
    boolean isMute() {
        return mIoTVideoPlayer.isMute();
    }

    public  @Override
    boolean isPlaying() {
        return mIoTVideoPlayer.isPlaying();
    }

    public  @Override
    boolean isRecording() {
        return mIoTVideoPlayer.isRecording();
    }

    /**
     * 是否静音
     *
     * @param mute true 静音;false 播放数据
     */
    public  @Override
    void mute(boolean mute) {
        mIoTVideoPlayer.mute(mute);
    }

    /**
     * 往已连接的设备发送用户自定义透传数据
     *
     * @param dataBuf 数据内容
     */
    public @Override
    int sendUserData(byte[] dataBuf) {
        return mIoTVideoPlayer.sendUserData(dataBuf);
    }

    ////////////////////////////////////////////// 代理接口 END //////////////////////////////////////

    /**
     * 可以对通话采集的声音进行处理
     *
     * @param l IAudioCaptureFilter 监听器
     */
    public void setAudioCaptureFilter(IAudioCaptureFilter l) {
        // Takes effect on the next audio frame sent through mAVSender; pass null to stop
        // filtering. Release also resets it to null.
        mAudioCaptureFilter = l;
    }

    public @Override
    void setAudioDecoder(IAudioDecoder decoder) {
        mIoTVideoPlayer.setAudioDecoder(decoder);
    }

    public @Override
    void setAudioEncoder(IAudioEncoder encoder) {
        mIoTVideoPlayer.setAudioEncoder(encoder);
    }

    public @Override
    void setAudioRender(IAudioRender audioRender) {
        mIoTVideoPlayer.setAudioRender(audioRender);
    }

    /**
     * 修改通话的音频来源
     *
     * @param audioSource 通话音频来源，在MediaRecorder.AudioSource中
     */
    public void setAudioSource(int audioSource) {
        this.mAudioSource = audioSource;
    }

    /**
     * 注册接收速率监听器
     *
     * @param listener 监听器
     */
    public @Override
    void setAvReceiveRateListener(AvReceiveRateListener listener) {
        mIoTVideoPlayer.setAvReceiveRateListener(listener);
    }

    /**
     * 设置监听器
     *
     * @param listener IConnectDevStateListener 监听器
     */
    public void setConnectDevStateListener(IConnectDevStateListener listener) {
        mIoTVideoPlayer.setConnectDevStateListener(listener);
    }

    /**
     * 设置SurfaceHolder
     *
     * @param surfaceHolder 传入SurfaceHolder对象
     */
    public  @Override
    void setDisplay(SurfaceHolder surfaceHolder) {
        mIoTVideoPlayer.setDisplay(surfaceHolder);
    }

    public  @Override
    void setErrorListener(IErrorListener errorListener) {
        mIoTVideoPlayer.setErrorListener(errorListener);
    }

    /**
     * 设置IM透传内部监听器
     * 内部接口
     *
     * @param innerUserDataLister 内部监听器
     */
    public void setMonitorInnerUserDataLister(IMonitorInnerUserDataLister innerUserDataLister) {
        mIoTVideoPlayer.setMonitorInnerUserDataLister(innerUserDataLister);
    }

    /**
     * 设置播放器选项
     *
     * @param optName optName
     * @param value   value
     */
    public  @Override
    void setOption(String optName, String value) {
        mIoTVideoPlayer.setOption(optName, value);
    }

    public @Override
    void setPlayerVolume(float volume) {
        mIoTVideoPlayer.setPlayerVolume(volume);
    }

    /**
     * 设置准备完成监听器
     *
     * @param l IPreparedListener 监听器
     */
    public  @Override
    void setPreparedListener(IPreparedListener l) {
        mIoTVideoPlayer.setPreparedListener(l);
    }

    /**
     * 设置播放状态监听器
     *
     * @param l IStatusListener 监听器
     */
    public  @Override
    void setStatusListener(IStatusListener l) {
        mIoTVideoPlayer.setStatusListener(l);
    }

    /**
     * 设置显示平面
     *
     * @param surface 传入Surface对象
     */
    public  @Override
    void setSurface(Surface surface) {
        mIoTVideoPlayer.setSurface(surface);
    }

    /**
     * 设置时间戳监听器
     *
     * @param timeListener ITimeListener 监听器
     */
    public  @Override
    void setTimeListener(ITimeListener timeListener) {
        mIoTVideoPlayer.setTimeListener(timeListener);
    }

    /**
     * 设置透传数据监听器
     * IM透传数据监听器
     *
     * @param l IUserDataListener 监听器
     */
    public  @Override
    void setUserDataListener(IUserDataListener l) {
        mIoTVideoPlayer.setUserDataListener(l);
    }

    public  @Override
    void setVideoDecoder(IVideoDecoder decoder) {
        mIoTVideoPlayer.setVideoDecoder(decoder);
    }

    public  @Override
    void setVideoEncoder(IVideoEncoder encoder) {
        mIoTVideoPlayer.setVideoEncoder(encoder);
    }

    /**
     * 设置自定义IVideoRender
     *
     * @param videoRender 自定义IVideoRender
     */
    public  @Override
    void setVideoRender(IVideoRender videoRender) {
        mIoTVideoPlayer.setVideoRender(videoRender);
    }

    /**
     * 设置渲染View
     *
     * @param view IoTVideoRenderView
     */
    public void setVideoRenderView(IoTVideoRenderView view) {
        mIoTVideoPlayer.setVideoRenderView(view);
    }

    /**
     * 设置视频渲染画面
     *
     * @param view IoTVideoView
     */
    public @Override
    void setVideoView(IoTVideoView view) {
        mIoTVideoPlayer.setVideoView(view);
    }

    /**
     * 抓拍
     *
     * @param path     文件路径
     * @param listener 回调
     */
    public  @Override
    void snapShot(final String path, final ISnapShotListener listener) {
        mIoTVideoPlayer.snapShot(path, listener);
    }


    /**
     * 停止录像
     */
    public  @Override
    void stopRecord() {
        mIoTVideoPlayer.stopRecord();
    }

    public  @Override
    void updateAccessIdAndToken(long accessId, String token) {
        mIoTVideoPlayer.updateAccessIdAndToken(accessId, token);
    }

    // callback
    protected IAVSender mAVSender = new IAVSender() {
        @Override
        public void sendAudioData(AVData audioData) {
            // Frames are dropped silently when the ABI is unsupported.
            if (!IoTVideoSdk.isSupportedCurrentAbi()) {
                return;
            }

            if (mAudioCaptureFilter != null) {
                // Reads size bytes from the buffer's current position into a new array for the
                // filter.
                int size = audioData.size;
                byte[] datas = new byte[size];
                audioData.data.get(datas, 0, size);
                byte[] data = mAudioCaptureFilter.audioFilter(datas);
                // A null or empty filter result drops the frame without sending it.
                if (data == null || data.length <= 0) {
                    // 处理异常
                    LogUtils.e(TAG, "sendAudioData failure:filter failure");
                    return;
                }
                // Writes the filtered bytes back from position 0 and rewinds again, so the buffer
                // must have room for the whole filtered array; size is then set to its length.
                // Example: 2048 captured bytes filtered down to 1024 leaves size at 1024.
                audioData.data.position(0);
                audioData.data.put(data);
                audioData.data.position(0);
                audioData.size = data.length;
            }
            mIoTVideoPlayer.nativeSendAudioData(audioData);
        }

        @Override
        public void sendVideoData(AVData videoData) {
            // Every video frame's size is logged before forwarding, and video has no filter step.
            LogUtils.i(TAG, "sendVideoData " + videoData.size);
            if (!IoTVideoSdk.isSupportedCurrentAbi()) {
                return;
            }
            mIoTVideoPlayer.nativeSendVideoData(videoData);
        }

        @Override
        public AVHeader getAVHeader() {
            // Returns the live field rather than a new header, so changes made through this sender
            // show up wherever the class uses mAVCaptureHeader.
            return mAVCaptureHeader;
        }
    };
}

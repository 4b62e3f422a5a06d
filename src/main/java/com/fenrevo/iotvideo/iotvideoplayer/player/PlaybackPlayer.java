/*
 * Exposes recorded-video playback by wrapping one IoTVideoPlayer and forwarding almost every call
 * to it unchanged. Static methods query recording dates and file lists and delete recordings
 * through InnerMessageSender, and return their results through listeners rather than return
 * values. For playback, the caller sets a data source from a recording segment with
 * setDataResource, attaches a view, surface or renderers and listeners, and calls play. seek,
 * pause, resume and speed changes then act on that same wrapped player, while setOption and
 * changeDefinition do nothing here.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.FloatRange;

import com.fenrevo.iotvideo.IPropertySettingListener;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.AvReceiveRateListener;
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
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTVideoRenderView;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.messagemgr.IPlaybackInnerUserDataLister;
import com.fenrevo.iotvideo.messagemgr.InnerMessageSender;
import com.fenrevo.iotvideo.messagemgr.PlaybackExistDateMessage;
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IDelFileResultListener;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.ArrayList;

/**
 * 录像回放播放器，封装{@link IoTVideoPlayer}，提供录像回放功能
 */
public class PlaybackPlayer implements IIoTVideoPlayer {

    private static final String TAG = "PlaybackPlayer";
    /**
     * Created with the object and never reassigned, so each PlaybackPlayer owns its own underlying
     * player and every instance method acts on it.
     */
    private IoTVideoPlayer mIoTVideoPlayer = new IoTVideoPlayer();

    /**
     * 调整回放视频播放速率
     *
     * @param speed    播放倍数（1为正常速度）
     * @param listener 设置回调
     */
    public void setPlaybackSpeed(@FloatRange(from = 0, to = 32) float speed, IPropertySettingListener listener) {
        // The speed is a multiplier, limited to 0 through 32 by the annotation, and the outcome
        // comes back through the listener rather than a return value.
        mIoTVideoPlayer.setPlaybackSpeed(speed, listener);
    }

    /**
     * 获取当前视频播放速率
     *
     * @return 当前播放速率
     */
    public float getPlaybackSpeed() {
        // Falls back to normal speed 1 when there is no player or the native library cannot run on
        // this ABI, so the native getter is called only on a supported ABI.
        if (mIoTVideoPlayer == null) {
            LogUtils.e(TAG, "VideoPlay NULL");
            return 1;
        }
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            LogUtils.e(TAG, "getPlaybackSpeed failure:don't support abi");
            return 1;
        }
        // 1为正常速度
        return mIoTVideoPlayer.nativeGetPlaybackSpeed();
    }

    /**
     * 设置回放视频播放策略
     *
     * @param playbackStrategy 回放视频播放策略
     */
    public void setPlaybackStrategy(byte playbackStrategy, IResultListener<Boolean> resultListener) {
        // The strategy byte is passed on unchanged, and the outcome arrives through
        // resultListener.
        mIoTVideoPlayer.setPlaybackStrategy(playbackStrategy, resultListener);
    }

    /**
     * 获取视频回放策略
     *
     * @return 回放策略
     */
    public int getPlayStrategy() {
        // Returns an int even though the setter takes a byte.
        return mIoTVideoPlayer.getPlayStrategy();
    }

    @Override
    @Deprecated
    public void prepare() {
        // Deprecated, but still forwarded unchanged.
        mIoTVideoPlayer.prepare();
    }

    /**
     * 查询设备指定日期（按天）上报录像记录
     * @param deviceId  设备id
     * @param startTime 查询的开始时间戳
     * @param endTime   查询的结束时间戳
     * @param page      查询的页码
     * @param pageSize  每页的数量
     * @param listener  结果回调
     */
    public static void getExistRecordDateList(String deviceId, long startTime, long endTime, int page, int pageSize,
                                              IResultListener<PlaybackExistDateMessage> listener) {
        // page and pageSize are passed through as given, and the dates come back as a
        // PlaybackExistDateMessage through the listener.
        InnerMessageSender.getExistRecordDateList(deviceId, startTime, endTime, page, pageSize, listener);
    }

    /**
     * 查询设备指定时间录像文件
     *
     * @param deviceId    设备id
     * @param startTime   查询的开始时间戳
     * @param endTime     查询的结束时间戳
     * @param page        查询的页码
     * @param pageSize    每页的数量
     * @param listener    结果回调
     */
    @Deprecated
    public static void getPlaybackList(String deviceId, long startTime, long endTime, int page, int pageSize,
                                       IResultListener<PlaybackMessage> listener) {
        // The same query as getPlaybackListV2 without the label field, forwarded to the older
        // sender method.
        InnerMessageSender.getPlaybackList(deviceId, startTime, endTime, page, pageSize, listener);
    }

    /**
     * 查询设备指定时间录像文件
     *
     * @param deviceId         设备id
     * @param startTime        查询的开始时间戳
     * @param endTime          查询的结束时间戳
     * @param page             查询的页码
     * @param pageSize         每页的数量
     * @param videoLabelsField 指定返回封面时间抽象列表对应的标签
     * @param listener         结果回调
     */
    public static void getPlaybackListV2(String deviceId, long startTime, long endTime, int page, int pageSize,
                                         String videoLabelsField, IResultListener<PlaybackMessage> listener) {
        // videoLabelsField is forwarded exactly as given, together with the paging values.
        InnerMessageSender.getPlaybackListV2(deviceId, startTime, endTime, page, pageSize, videoLabelsField, listener);
    }

    public static void cancelDeletePlaybackFiles(String deviceId, IResultListener<DataMessage> listener) {
        // The outcome arrives as a DataMessage through the listener.
        InnerMessageSender.cancelDeletePlaybackFiles(deviceId, listener);
    }

    public static void delPlaybackByTimeRange(String deviceId, long startTime, long endTime,
                                              IDelFileResultListener listener) {
        // Deletes recordings in the given time span, and the outcome arrives through
        // IDelFileResultListener.
        InnerMessageSender.delPlaybackByTimeRange(deviceId, startTime, endTime, listener);
    }

    public static void deletePlaybackByFiles(String deviceId, ArrayList<Long> list, IDelFileResultListener listener) {
        // The public name differs from the sender method it calls, and the list is passed on as
        // given.
        InnerMessageSender.delPlaybackByFiles(deviceId, list, listener);
    }


    /**
     * 开始播放一段录像前设置数据源
     *
     * @param deviceId  设备id
     * @param timestamp 播放起始时间戳
     * @param node      录像段信息{@link com.fenrevo.iotvideo.messagemgr.PlaybackMessage.PlaybackNode}
     */
    public void setDataResource(String deviceId, long timestamp,
                                PlaybackMessage.PlaybackNode node) {
        // 2: 录像回放类型的数据源
        PlayerUserData playerUserData = new PlayerUserData(2, timestamp,
                node.startTime);
        // A null node throws NullPointerException when its startTime is read. The log line shows
        // the built PlayerUserData through its toString.
        LogUtils.i(TAG, "setDataResource playerUserData = " + playerUserData.toString());
        // Goes through the interface overload, so resource type 2 appears both inside
        // PlayerUserData and as the type argument.
        setDataResource(deviceId, 2, playerUserData);
    }

    /**
     * 拖动进度条
     *
     * @param progressTime 当前进度条的时间戳
     * @param node         录像段信息{@link com.fenrevo.iotvideo.messagemgr.PlaybackMessage.PlaybackNode}
     */
    public void seek(long progressTime, PlaybackMessage.PlaybackNode node) {
        // Both the target time and the segment it belongs to are forwarded, and this class keeps
        // no position of its own.
        mIoTVideoPlayer.seek(progressTime, node);
    }

    /**
     * 设置录像回放时信息监听器
     *
     * @param playbackInnerUserDataLister 信息监听器
     */
    public void setPlaybackInnerUserDataLister(IPlaybackInnerUserDataLister playbackInnerUserDataLister) {
        // The listener is registered on the wrapped player and receives the inner user data it
        // reports during playback.
        mIoTVideoPlayer.setPlaybackInnerUserDataLister(playbackInnerUserDataLister);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void play() {
        LogUtils.i(TAG, "PlaybackPlayer:play");
        // Follows setDataResource, the same order PlaybackFileDownloader uses on its own
        // connection.
        mIoTVideoPlayer.play();
    }

    @Override
    public void stop() {
        LogUtils.i(TAG, "PlaybackPlayer:stop");
        // Only logs and forwards, and this class keeps no playback state to reset.
        mIoTVideoPlayer.stop();
    }

    @Override
    public void release() {
        LogUtils.i(TAG, "PlaybackPlayer:release");
        // The field keeps referring to the same wrapped player after release, because this class
        // never creates another one.
        mIoTVideoPlayer.release();
    }

    @Override
    public void mute(boolean bMute) {
        // The mute state is held by the wrapped player, which isMute reads back.
        mIoTVideoPlayer.mute(bMute);
    }

    @Override
    public boolean isMute() {
        // Returns the wrapped player's value, because this class stores no mute state of its own.
        return mIoTVideoPlayer.isMute();
    }

    public void pause(IPropertySettingListener listener) {
        // Unlike stop, pause reports its outcome through a listener.
        mIoTVideoPlayer.pause(listener);
    }

    public void resume(IPropertySettingListener listener) {
        // Like pause, resume reports its outcome through the listener instead of a return value.
        mIoTVideoPlayer.resume(listener);
    }

    @Override
    public void setPlayerVolume(float volume) {
        // The volume is forwarded unchanged, with no range check in this class.
        mIoTVideoPlayer.setPlayerVolume(volume);
    }

    /*******************
     * IoTVideoPlayer set listening
     ********************/

    @Override
    public void setErrorListener(IErrorListener errorListener) {
        // This class keeps no listeners of its own, so every registration here and below goes
        // straight to the wrapped player.
        mIoTVideoPlayer.setErrorListener(errorListener);
    }

    @Override
    public void setTimeListener(ITimeListener timeListener) {
        mIoTVideoPlayer.setTimeListener(timeListener);
    }

    @Override
    public void setStatusListener(IStatusListener statusListener) {
        mIoTVideoPlayer.setStatusListener(statusListener);
    }

    @Override
    public void setPreparedListener(IPreparedListener preparedListener) {
        mIoTVideoPlayer.setPreparedListener(preparedListener);
    }

    @Override
    public void setUserDataListener(IUserDataListener recvUserDataListener) {
        mIoTVideoPlayer.setUserDataListener(recvUserDataListener);
    }

    @Override
    public void setAvReceiveRateListener(AvReceiveRateListener avReceiveRateListener) {
        // Receives the wrapped player's receive-rate reports, which also feed getAvBytesPerSec.
        mIoTVideoPlayer.setAvReceiveRateListener(avReceiveRateListener);
    }

    public void setConnectDevStateListener(IConnectDevStateListener connectedStateChangedListener) {
        // Not part of the interface, so it is reachable only through a PlaybackPlayer reference.
        mIoTVideoPlayer.setConnectDevStateListener(connectedStateChangedListener);
    }

    /**
     * Both arguments are ignored.
     */
    @Override
    public void setOption(String category, String key) {
        //do nothing
    }

    @Override
    public boolean startRecord(String fileName, String path, boolean isRecordWithAudio, IRecordListener recordListener) {
        // The success flag comes from the wrapped player, and the recording's result is reported
        // through recordListener.
        return mIoTVideoPlayer.startRecord(fileName, path, isRecordWithAudio, recordListener);
    }

    @Override
    public boolean startRecord(String fileName, String path, IRecordListener recordListener) {
        // An overload without the audio flag, which leaves that choice to the wrapped player.
        return mIoTVideoPlayer.startRecord(fileName, path, recordListener);
    }

    @Override
    public void stopRecord() {
        mIoTVideoPlayer.stopRecord();
    }

    @Override
    public void updateAccessIdAndToken(long accessId, String token) {
        // The new access ID and token are handed to the wrapped player as given.
        mIoTVideoPlayer.updateAccessIdAndToken(accessId, token);
    }

    @Override
    public boolean isRecording() {
        return mIoTVideoPlayer.isRecording();
    }

    @Override
    public void setSurface(Surface surface) {
        // setSurface and setDisplay are two ways to give the wrapped player an output target.
        mIoTVideoPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mIoTVideoPlayer.setDisplay(surfaceHolder);
    }


    @Override
    public boolean isPlaying() {
        return mIoTVideoPlayer.isPlaying();
    }

    @Override
    public boolean isConnectedDevice() {
        // Reports the wrapped player's connection, while isConnectingOrConnectedDev below also
        // counts a connection in progress.
        return mIoTVideoPlayer.isConnectedDevice();
    }

    @Override
    public void snapShot(String filePath, ISnapShotListener snapShotListener) {
        // The snapshot is written to filePath, and its result arrives through snapShotListener.
        mIoTVideoPlayer.snapShot(filePath, snapShotListener);
    }

    @Override
    public int getVideoWidth() {
        // Width and height come from the wrapped player's current stream.
        return mIoTVideoPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mIoTVideoPlayer.getVideoHeight();
    }

    @Override
    public int getPlayState() {
        return mIoTVideoPlayer.getPlayState();
    }

    @Override
    public void setVideoRender(IVideoRender videoRender) {
        mIoTVideoPlayer.setVideoRender(videoRender);
    }

    @Override
    public void setAudioRender(IAudioRender audioRender) {
        mIoTVideoPlayer.setAudioRender(audioRender);
    }

    @Override
    public void setVideoView(IoTVideoView videoView) {
        mIoTVideoPlayer.setVideoView(videoView);
    }

    @Override
    public void setVideoDecoder(IVideoDecoder videoDecoder) {
        mIoTVideoPlayer.setVideoDecoder(videoDecoder);
    }

    @Override
    public void setAudioDecoder(IAudioDecoder audioDecoder) {
        mIoTVideoPlayer.setAudioDecoder(audioDecoder);
    }

    @Override
    public void setVideoEncoder(IVideoEncoder videoEncoder) {
        mIoTVideoPlayer.setVideoEncoder(videoEncoder);
    }

    @Override
    public void setAudioEncoder(IAudioEncoder audioEncoder) {
        mIoTVideoPlayer.setAudioEncoder(audioEncoder);
    }

    @Override
    public int sendUserData(byte[] bytes) {
        // The return value is the wrapped player's own result for the send.
        return mIoTVideoPlayer.sendUserData(bytes);
    }

    /**
     * Empty, so a definition change has no effect on playback.
     */
    @Override
    public void changeDefinition(byte definition) {

    }

    @Override
    public int getAvBytesPerSec() {
        return mIoTVideoPlayer.getAvBytesPerSec();
    }

    @Override
    public boolean isConnectingOrConnectedDev() {
        return mIoTVideoPlayer.isConnectingOrConnectedDev();
    }

    public void setVideoRenderView(IoTVideoRenderView videoRenderView) {
        // Not part of the interface, which offers setVideoView for the IoTVideoView type.
        mIoTVideoPlayer.setVideoRenderView(videoRenderView);
    }

    @Override
    public void setDataResource(String deviceId, int resourceType, PlayerUserData playerUserData) {
        // The single point where a data source reaches the wrapped player, used by direct callers
        // and by the segment-based overload alike.
        mIoTVideoPlayer.setDataResource(deviceId, resourceType, playerUserData);
    }
}

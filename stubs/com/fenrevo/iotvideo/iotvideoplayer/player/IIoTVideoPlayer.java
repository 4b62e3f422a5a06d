// Stand-in for the IoT video SDK's player interface (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.fenrevo.iotvideo.iotvideoplayer.AvReceiveRateListener;
import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.IErrorListener;
import com.fenrevo.iotvideo.iotvideoplayer.IPreparedListener;
import com.fenrevo.iotvideo.iotvideoplayer.IRecordListener;
import com.fenrevo.iotvideo.iotvideoplayer.ISnapShotListener;
import com.fenrevo.iotvideo.iotvideoplayer.IStatusListener;
import com.fenrevo.iotvideo.iotvideoplayer.ITimeListener;
import com.fenrevo.iotvideo.iotvideoplayer.IUserDataListener;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoRender;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;

public interface IIoTVideoPlayer {

    void setDataResource(String deviceId, int resourceType, PlayerUserData userData);

    void prepare();

    void play();

    void stop();

    void release();

    int getPlayState();

    boolean isPlaying();

    boolean isConnectedDevice();

    boolean isConnectingOrConnectedDev();

    void mute(boolean mute);

    boolean isMute();

    void setPlayerVolume(float volume);

    void changeDefinition(byte definition);

    int sendUserData(byte[] data);

    void snapShot(String path, ISnapShotListener listener);

    boolean startRecord(String path, String fileName, IRecordListener listener);

    boolean startRecord(String path, String fileName, boolean withAudio, IRecordListener listener);

    void stopRecord();

    boolean isRecording();

    int getVideoWidth();

    int getVideoHeight();

    int getAvBytesPerSec();

    void updateAccessIdAndToken(long accessId, String token);

    void setOption(String name, String value);

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder holder);

    void setVideoView(IoTVideoView view);

    void setVideoRender(IVideoRender render);

    void setAudioRender(IAudioRender render);

    void setVideoDecoder(IVideoDecoder decoder);

    void setAudioDecoder(IAudioDecoder decoder);

    void setVideoEncoder(IVideoEncoder encoder);

    void setAudioEncoder(IAudioEncoder encoder);

    void setErrorListener(IErrorListener listener);

    void setStatusListener(IStatusListener listener);

    void setTimeListener(ITimeListener listener);

    void setPreparedListener(IPreparedListener listener);

    void setUserDataListener(IUserDataListener listener);

    void setAvReceiveRateListener(AvReceiveRateListener listener);
}

// Stand-in for the IoT video SDK's render-view interface (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer.iotview;

import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoGestureRender;

public interface IIoTVideoView {

    IAudioRender getAudioRender();

    IVideoGestureRender getVideoRender();

    void onPause();

    void onResume();
}

// Stand-in for the IoT video SDK's capture sink (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer.capture;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;

public interface IAVSender {

    void sendAudioData(AVData audioData);

    void sendVideoData(AVData videoData);

    AVHeader getAVHeader();
}

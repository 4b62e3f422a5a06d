// Stand-in for the IoT video SDK's audio decoder interface (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer.codec;

public interface IAudioDecoder {

    void init(AVHeader header);

    int send_packet(AVData data);

    int receive_frame(AVData data);

    void release();
}

// Stand-in for the IoT video SDK's asynchronous MediaCodec audio decoder (a decoder, not to be
// had): takes packets but decodes none, so there is never a frame to play.
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;

public class ASyncMediaCodecAudioDecoder implements IAudioDecoder {

    ASyncMediaCodecAudioDecoder(MediaCodecAudioRender audioRender) {
    }

    public void setOnMediaCodecStateChangedListener(MediaConstant.OnMediaCodecStateChangedListener listener) {
    }

    public void setCodecListener(IMediaCodecListener listener) {
    }

    @Override
    public void init(AVHeader header) {
    }

    @Override
    public int send_packet(AVData data) {
        return 0;
    }

    /**
     * -11: no frame yet.
     */
    @Override
    public int receive_frame(AVData data) {
        return -11;
    }

    @Override
    public void release() {
    }

    public void renderBuffer() {
    }
}

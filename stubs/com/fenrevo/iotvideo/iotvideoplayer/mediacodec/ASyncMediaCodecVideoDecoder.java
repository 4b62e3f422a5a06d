// Stand-in for the IoT video SDK's asynchronous MediaCodec video decoder (a decoder, not to be
// had): no video is decoded, so there is never a frame to render.
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.view.Surface;

import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;

public class ASyncMediaCodecVideoDecoder implements IVideoDecoder {

    private final Surface surface;
    private final MediaCodecPlayer player;
    private MediaConstant.OnMediaCodecStateChangedListener stateListener;
    private IMediaCodecListener codecListener;

    public ASyncMediaCodecVideoDecoder(Surface surface, MediaCodecPlayer player) {
        this.surface = surface;
        this.player = player;
    }

    public void setOnMediaCodecStateChangedListener(MediaConstant.OnMediaCodecStateChangedListener listener) {
        stateListener = listener;
    }

    public void setCodecListener(IMediaCodecListener listener) {
        codecListener = listener;
    }

    public void renderBuffer() {
    }
}

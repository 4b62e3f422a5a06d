// Stand-in for the IoT video SDK's asynchronous MediaCodec video decoder (a decoder, not to be
// had): no video is decoded, so there is never a frame to render.
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.view.Surface;

import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;

public class ASyncMediaCodecVideoDecoder implements IVideoDecoder {

    public ASyncMediaCodecVideoDecoder(Surface surface, MediaCodecPlayer player) {
    }

    public void setOnMediaCodecStateChangedListener(MediaConstant.OnMediaCodecStateChangedListener listener) {
    }

    public void setCodecListener(IMediaCodecListener listener) {
    }

    public void renderBuffer() {
    }
}

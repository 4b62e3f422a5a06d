// Stand-in for the IoT video SDK's MediaCodec constants (the SDK's core can't be had): media types,
// the decoders' state callback, the decoded-buffer holder and the AAC set-up data.
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;

import java.nio.ByteBuffer;

public final class MediaConstant {

    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};

    private MediaConstant() {
    }

    public enum MediaType {
        Video, Audio
    }

    public interface OnMediaCodecStateChangedListener {

        void onInit(MediaType type);

        void onReady(MediaType type);

        void onRelease(MediaType type);
    }

    public static class MediaCodecOutputBuffer {
        public ByteBuffer outputBuffer;
        public MediaCodec.BufferInfo bufferInfo;
    }

    /**
     * Every audio type is decoded as AAC here.
     */
    public static String getAudioMineByAVHeader(AVHeader header) throws IllegalArgumentException {
        return MediaFormat.MIMETYPE_AUDIO_AAC;
    }

    /**
     * The two-byte AAC-LC AudioSpecificConfig for the header's sample rate and channels.
     */
    public static ByteBuffer getAacCsd0(AVHeader header) {
        int rate = header.getInteger("audio-sample-rate", 8000);
        int index = SAMPLE_RATES.length - 2;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == rate) {
                index = i;
            }
        }
        int channels = header.getInteger("audio-mode", 0) == 0 ? 1 : 2;
        int config = (2 << 11) | (index << 7) | (channels << 3);
        return ByteBuffer.wrap(new byte[]{(byte) (config >> 8), (byte) config});
    }
}

/*
 * Wraps an Android MediaCodec as an audio decoder behind a packet-in, frame-out interface. init
 * builds the decoder and an AAC format from the stream header, send_packet copies one compressed
 * packet into a codec input buffer, receive_frame copies one decoded buffer back into the caller's
 * AVData, and release stops the codec. The codec field is shared by all calls, and a null codec
 * makes both transfer calls return early, so init must run first. If a listener is set, it hears
 * one result: a nonzero code when something fails, or 0 after the first decoded frame.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * mediacodec audio decoder
 */
public class MediaCodecAudioDecoder implements IAudioDecoder {
    private static final String TAG = "MediaCodecAudioDecoder";

    private static final boolean VERBOSE = false; // lots of logging
    // parameters for the decoder
    private static final long DEFAULT_TIMEOUT_US = 10000;
    private MediaCodec codec;
    private MediaFormat mMediaFormat;
    private IMediaCodecListener codecListener;
    /**
     * One-shot guard: once a result has been reported, later reports are dropped until release
     * clears it.
     */
    private boolean hasNotifyCodecSupportState = false;

    /**
     * Codes passed here are 100 when the MIME lookup or codec creation fails, 101 when configure
     * fails, 102 for any other exception, and 0 for the first good frame.
     */
    private void notifyMediaCodecSupportState(int code, String msg) {
        if (codecListener != null && !hasNotifyCodecSupportState) {
            codecListener.onInitResult(code, msg);
            hasNotifyCodecSupportState = true;
        }
    }

    @Override
    public void init(AVHeader info) {
        try {
            // Cleared first so that any early return below leaves the codec null, and send_packet
            // and receive_frame then refuse to run.
            codec = null;
            // create the codec
            String audioMine = null;
            try {
                audioMine = MediaConstant.getAudioMineByAVHeader(info);
            } catch (IllegalArgumentException e) {
                LogUtils.e(TAG, "getAudioMineByAVHeader exception:" + e.getMessage());
                notifyMediaCodecSupportState(100, e.getMessage());
                return;
            }
            try {
                codec = MediaCodec.createDecoderByType(audioMine);
            } catch (IOException e) {
                LogUtils.e(TAG, "init create codec exception:" + e.getMessage());
                notifyMediaCodecSupportState(100, e.getMessage());
                return;
            }
            // Missing header keys fall back to 8000 Hz. An audio-mode of 0 gives 1 channel and any
            // other value gives 2.
            MediaFormat mediaFormat = MediaFormat.createAudioFormat(audioMine,
                    info.getInteger("audio-sample-rate", 8000),
                    info.getInteger("audio-mode", 0) == 0 ? 1
                            : 2);
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // Declares that each input packet carries its own ADTS header.
            mediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, 1);

            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, 16);
            // Codec-specific data for AAC is built from the same header.
            mediaFormat.setByteBuffer("csd-0", MediaConstant.getAacCsd0(info));
            try {
                codec.configure(mediaFormat, null, null, 0);
            } catch (Exception e) {
                LogUtils.e(TAG, "init configure exception:" + e.getMessage());
                notifyMediaCodecSupportState(101, e.getMessage());
                return;
            }
            LogUtils.i(TAG, "init format = " + mediaFormat.toString());
            // Kept as the current output format and replaced when the codec later signals a format
            // change.
            mMediaFormat = codec.getOutputFormat();
            // start the codec
            codec.start();
        } catch (Exception e) {
            LogUtils.e(TAG, "init exception:" + e.getMessage());
            // Nulled so that a codec that failed to start is never used by the transfer calls.
            codec = null;
            notifyMediaCodecSupportState(102, e.getMessage());
        }
    }

    @Override
    public int receive_frame(AVData data) {
        try {
            if (codec == null) {
                LogUtils.e(TAG, "receive_frame failure:codec is null");
                return -11;
            }
            MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
            ByteBuffer outputBuffer = null;

            // Waits up to DEFAULT_TIMEOUT_US (10000 µs, i.e. 10 ms) for decoded output.
            int outputIndex = codec.dequeueOutputBuffer(audioInfo, DEFAULT_TIMEOUT_US);
            if (outputIndex >= 0) {
                outputBuffer = codec.getOutputBuffer(outputIndex);
            } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                LogUtils.e(TAG, "try again later");
                return -11;
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Only the new format is recorded here. outputBuffer stays null, so this path also
                // returns -11 below and the caller must ask again.
                mMediaFormat = codec.getOutputFormat();
                LogUtils.e(TAG, "mMediaFormat changed " + mMediaFormat.toString());
            }

            // Any negative index ends here, including a format change, so -11 means "no frame this
            // time" rather than a fatal error.
            if (outputBuffer == null) {
                LogUtils.e(TAG, "receive_frame error, outputBuffer is null");
                return -11;
            }
            // data.size is read as the capacity of data.data. For example, with a capacity of 2048
            // and 4096 decoded bytes, the frame is handed back to the codec unread and lost.
            if (data.size < outputBuffer.remaining()) {
                LogUtils.e(TAG, "receive_frame error, outputBuffer size > dataMaxSize");
                codec.releaseOutputBuffer(outputIndex, false);
                return -11;
            }
            // The capacity is overwritten with the real byte count, and both timestamps take the
            // codec's presentation time.
            data.size = outputBuffer.remaining();
            data.dts = data.pts = audioInfo.presentationTimeUs;

            ((Buffer) data.data).position(0);
            // The copy runs from the output buffer's position to its limit. Rewinding before and
            // after lets the caller read from index 0.
            data.data.put(outputBuffer);
            ((Buffer) data.data).position(0);

            // The buffer must go back to the codec or it runs out of output slots. Audio is not
            // rendered to a surface, hence false.
            codec.releaseOutputBuffer(outputIndex, false);
        } catch (Exception e) {
            LogUtils.e(TAG, "send_packet exception:" + e.getMessage());
            notifyMediaCodecSupportState(102, e.getMessage());
            return -11;
        }
        if (!hasNotifyCodecSupportState) {
            notifyMediaCodecSupportState(0, "");
        }
        return 0;
    }

    @Override
    public void release() {
        LogUtils.i(TAG, "release");
        // Re-arms the one-shot report so the next init can notify the listener again.
        hasNotifyCodecSupportState = false;
        if (codec != null) {
            codec.stop();
            codec.release();
        }
    }

    @Override
    public int send_packet(AVData data) {
        try {
            if (codec == null) {
                LogUtils.e(TAG, "send_packet failure:codec is null");
                return -1;
            }
            // Waits up to 10 ms for a free input slot. If none frees up, the call falls through to
            // return -1, while exceptions return -11.
            int inputIndex = codec.dequeueInputBuffer(DEFAULT_TIMEOUT_US);
            if (inputIndex >= 0) {
                ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                if (inputBuffer == null) {
                    LogUtils.e(TAG, "send_packet error, inputBuffer is null");
                    return -11;
                }
                ((Buffer) inputBuffer).clear();
                // The buffer is cleared before the copy, which takes everything remaining in
                // data.data. The queued length is data.size, not the copied amount.
                inputBuffer.put(data.data);
                codec.queueInputBuffer(inputIndex, 0, data.size, data.pts,
                        0);
                return 0;
            } else {
                LogUtils.e(TAG, "send_packet error, try again later " + data.pts);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "send_packet exception:" + e.getMessage());
            notifyMediaCodecSupportState(102, e.getMessage());
            return -11;
        }
        // Reached only when no input buffer became free within the timeout.
        return -1;
    }

    public void setCodecListener(IMediaCodecListener codecListener) {
        this.codecListener = codecListener;
    }
}

/*
 * Plays decoded PCM through a streaming AudioTrack and remembers the presentation time of the last
 * buffer written, which the player reads back as its current time. init opens and starts the track
 * from the header's sample rate, channel mode and bit width, each mapped to an AudioTrack constant
 * with a fallback. write pushes one decoder output buffer and updates that time. release flushes,
 * stops and frees the track. write does not check the track for null, so it depends on init having
 * opened one.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Build;

import androidx.annotation.NonNull;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.utils.LogUtils;

class MediaCodecAudioRender {
    private static final String TAG = "MediaCodecAudioRender";

    private AudioTrack mAudioTrack;
    /**
     * Presentation time of the last written buffer in microseconds; 0 means nothing has been
     * written yet.
     */
    private long mCurrentSampleTimeUs;

    private void openAudioTrack(AVHeader info) {
        int sampleRateInHz = getSampleRate(info);
        int channelConfig = getChannelLayout(info);
        int audioFormat = getSampleFormat(info);

        try {
            // The track gets twice the platform minimum buffer size.
            int bufSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                    channelConfig,
                    audioFormat);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sampleRateInHz,
                    channelConfig,
                    audioFormat,
                    bufSize * 2,
                    AudioTrack.MODE_STREAM
            );
            LogUtils.i(TAG, "openAudioTrack Audio Track min buffer size:" + bufSize);
            mAudioTrack.play();
        } catch (Exception e) {
            // Failures are only logged, so mAudioTrack can be left null here.
            LogUtils.e(TAG, "error: " + e.getMessage());
        }
    }

    private void stopAudioTrack() {
        if (mAudioTrack != null) {
            mAudioTrack.flush();
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    public long getAudioTimeUs() {
        // Before any write, this returns wall-clock microseconds (nanoTime / 1000). A buffer whose
        // timestamp is exactly 0 also falls back to the wall clock.
        return mCurrentSampleTimeUs == 0L ? System.nanoTime() / 1000 : mCurrentSampleTimeUs;
    }

    public void init(AVHeader info) {
        LogUtils.i(TAG, "init " + info.toString());
        openAudioTrack(info);
        // Reset after opening so that a timestamp from an earlier session is not reported.
        mCurrentSampleTimeUs = 0L;
    }

    public void release() {
        LogUtils.i(TAG, "release");
        stopAudioTrack();
    }

    public int write(@NonNull MediaConstant.MediaCodecOutputBuffer info, int playSpeedMode) {
        int sampleWrited;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, playSpeedMode 0 plays at 1.0× and any other value at 2.0×. The
            // write blocks until all bytes are queued.
            mAudioTrack.setPlaybackParams(new PlaybackParams().setSpeed(playSpeedMode == 0 ? 1.0f : 2.0f));
            sampleWrited = mAudioTrack.write(info.outputBuffer, info.bufferInfo.size,
                    AudioTrack.WRITE_BLOCKING);
        } else {
            // Older releases set no playback speed.
            sampleWrited = mAudioTrack.write(info.outputBuffer, info.bufferInfo.size, playSpeedMode);
        }
        // Updated only after the write returns, so the time matches the buffer just queued.
        mCurrentSampleTimeUs = info.bufferInfo.presentationTimeUs;
        return sampleWrited;
    }

    private int getChannelLayout(AVHeader info) {
        int audioMode = info.getInteger("audio-mode", 0);
        // Mode 0 maps to mono and 1 to stereo. Any other mode uses the raw mask 16.
        switch (audioMode) {
            case 0:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 1:
                return AudioFormat.CHANNEL_OUT_STEREO;
            default:
                return 16;
        }
    }

    private int getSampleFormat(AVHeader info) {
        // A missing key defaults to 1, which like every value except 0 selects 16-bit PCM. Only 0
        // selects 8-bit.
        int audioBitWidth = info.getInteger("audio-bit-width", 1);
        switch (audioBitWidth) {
            case 0:
                return AudioFormat.ENCODING_PCM_8BIT;
            default:
                return AudioFormat.ENCODING_PCM_16BIT;
        }
    }

    private int getSampleRate(AVHeader info) {
        int sampleRateInHz = info.getInteger("audio-sample-rate", 8000);
        // Listed rates pass through unchanged, and anything else becomes 8000. For example, 44100
        // stays 44100, while 44000 becomes 8000.
        switch (sampleRateInHz) {
            case 11025:
                return 11025;
            case 12000:
                return 12000;
            case 16000:
                return 16000;
            case 22050:
                return 22050;
            case 24000:
                return 24000;
            case 32000:
                return 32000;
            case 44100:
                return 44100;
            case 48000:
                return 48000;
            case 64000:
                return 64000;
            case 96000:
                return 96000;
            case 8000:
            default:
                return 8000;
        }
    }

    /**
     * Null before init, after release, or if opening the track failed.
     */
    public AudioTrack getAudioTrack() {
        return mAudioTrack;
    }
}

/*
 * Connects a playback view to asynchronous MediaCodec audio and video decoders and drives their
 * rendering from a dedicated thread. init waits for the view's surface, through a TextureView
 * listener or a GLSurfaceView renderer, and then initDecoder builds both decoders, registers them
 * with the IoT player and subscribes to their state changes. When the video decoder reports
 * onInit, a PlayThread calls renderBuffer on audio and then video for as long as mIsPlaying is
 * true. Video onRelease clears that flag, which ends the loop. getNowUs exposes the audio
 * renderer's last written timestamp as the current time.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.fenrevo.iotvideo.iotvideoplayer.player.IIoTVideoPlayer;
import com.fenrevo.iotvideo.utils.LogUtils;

public class MediaCodecPlayer implements MediaConstant.OnMediaCodecStateChangedListener {

    private static final String TAG = "MediaCodecPlayer";
    private View mVideoView;
    /**
     * Volatile because start and stop write it while PlayThread reads it on its own thread.
     */
    private volatile boolean mIsPlaying;
    private ASyncMediaCodecVideoDecoder mVideoDecoder;
    private ASyncMediaCodecAudioDecoder mAudioDecoder;
    private MediaCodecAudioRender mAudioRender;
    private PlayThread mPlayThread;
    private Context mContext;
    private IIoTVideoPlayer mIoTVideoPlayer;
    /**
     * Copied into the decoders only in initDecoder, so it must be set before the surface becomes
     * available to reach them.
     */
    private IMediaCodecListener codecListener;

    public MediaCodecPlayer(Context context, View videoView, IIoTVideoPlayer player) {
        this(context, videoView, player, false);
    }


    /**
     * Only TextureView or GLSurfaceView are accepted. Any other view type throws here.
     */
    private MediaCodecPlayer(Context context, View videoView, IIoTVideoPlayer iotVideoPlayer, boolean ignoreAuth) throws IllegalArgumentException {
        if (!(videoView instanceof TextureView || videoView instanceof GLSurfaceView)) {
            throw new IllegalArgumentException("videoView must be TextureView or GLSurfaceView");
        }

        LogUtils.i(TAG, "MediaCodecPlayer created");

        mContext = context;
        mIoTVideoPlayer = iotVideoPlayer;
        mVideoView = videoView;
        mAudioRender = new MediaCodecAudioRender();
        // Set at construction, before any decoder is created for the player.
        mIoTVideoPlayer.setOption("use_async_media_codec", "1");
    }

    private void initDecoder(Surface surface) {
        LogUtils.i(TAG, "----------initDecoder----------");
        // Each time a surface becomes available, fresh decoders are created and registered,
        // replacing the earlier ones.
        mVideoDecoder = new ASyncMediaCodecVideoDecoder(surface, this);
        mAudioDecoder = new ASyncMediaCodecAudioDecoder(mAudioRender);
        mIoTVideoPlayer.setVideoDecoder(mVideoDecoder);
        mIoTVideoPlayer.setAudioDecoder(mAudioDecoder);
        mVideoDecoder.setOnMediaCodecStateChangedListener(this);
        mAudioDecoder.setOnMediaCodecStateChangedListener(this);

        mVideoDecoder.setCodecListener(codecListener);
        mAudioDecoder.setCodecListener(codecListener);
    }

    private void start() {
        LogUtils.i(TAG, "----------start----------");
        // A new thread is created each time, because a Java Thread cannot be started twice.
        mPlayThread = new PlayThread();
        mIsPlaying = true;
        mPlayThread.start();
    }

    private void stop() {
        // Only clears the flag. The thread ends after its current pass and is not joined.
        mIsPlaying = false;
        LogUtils.i(TAG, "----------stop----------");
    }

    long getNowUs() {
        // mAudioRender is assigned in the constructor, so the wall-clock branch applies only if
        // that field is null.
        return mAudioRender == null ? System.nanoTime() / 1000 : mAudioRender.getAudioTimeUs();
    }

    public void init() {
        if (mVideoView instanceof TextureView) {
            ((TextureView) mVideoView).setSurfaceTextureListener(new TextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                                      int width, int height) {
                    // Decoders are built only once the TextureView's surface exists.
                    initDecoder(new Surface(surface));
                }
            });
        } else if (mVideoView instanceof GLSurfaceView) {
            MediaCodecGLRenderer mediaCodecGLRenderer = new MediaCodecGLRenderer(mContext, new MediaCodecGLRenderer.OnSurfaceCreatedListener() {
                @Override
                public void onSurfaceCreated(SurfaceTexture surfaceTexture) {
                    initDecoder(new Surface(surfaceTexture));
                }
            });
            ((GLSurfaceView) mVideoView).setRenderer(mediaCodecGLRenderer);
        }
    }

    @Override
    public void onInit(MediaConstant.MediaType type) {
        LogUtils.i(TAG, type + " onInit");
        if (type == MediaConstant.MediaType.Video) {
            // Only video initialisation starts the render loop. Audio onInit just logs.
            start();
        }
    }

    @Override
    public void onReady(MediaConstant.MediaType type) {
        LogUtils.i(TAG, type + " onReady");
    }

    @Override
    public void onRelease(MediaConstant.MediaType type) {
        LogUtils.i(TAG, type + " onRelease");
        if (type == MediaConstant.MediaType.Video) {
            stop();
        }
    }

    public void setCodecListener(IMediaCodecListener codecListener) {
        this.codecListener = codecListener;
    }

    private class PlayThread extends Thread {
        @Override
        public void run() {
            super.run();
            LogUtils.i(TAG, "PlayThread init");
            // Render the current frame
            while (mIsPlaying) {
                // Audio is rendered before video on each pass. The loop has no wait of its own, so
                // its pace depends on these two calls.
                mAudioDecoder.renderBuffer();
                mVideoDecoder.renderBuffer();
            }
            LogUtils.i(TAG, "PlayThread end");
        }
    }

    /**
     * No-op base listener, so the anonymous subclass in init overrides only
     * onSurfaceTextureAvailable.
     */
    private static class TextureListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                              int width, int height) {
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }
}

/*
 * Creates an audio renderer and a surface-based video renderer in the constructor and returns them
 * through the view interface getters. Pause and resume reach only the video renderer, and surface
 * events reach it through the callback consumer it supplies.
 */
package com.fenrevo.iotvideo.iotvideoplayer.iotview;

import android.view.Surface;

import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoGestureRender;
import com.fenrevo.iotvideo.iotvideoplayer.render.AudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.render.IPCSurfaceRender;

/**
 * IoTIPCVideoView,物联网云视频类型绘制视图
 * 对接端直接声明IoTIPCVideoView既可
 */
public class IoTIPCVideoView implements IIoTVideoView {

    /**
     * Both renderer fields are public and can be reassigned after construction, so each later call
     * uses whatever is assigned at that moment.
     */
    public IVideoGestureRender mVideoRenderer;
    public AudioRender mAudioRender;

    public IoTIPCVideoView() {
        mAudioRender = new AudioRender();
        mVideoRenderer = new IPCSurfaceRender();
    }

    /**
     * Receives surface creation, size changes and destruction; getSurfaceConsumer returns the
     * implementation supplied by IPCSurfaceRender.
     */
    public interface IIPCSurfaceCallback {
        /**
         * surface创建
         *
         * @param surface surface
         */
        void onSurfaceCreated(Surface surface);

        /**
         * surface尺寸变化
         *
         * @param width  width
         * @param height height
         */
        void onSurfaceSizeChanged(int width, int height);

        /**
         * surface销毁
         */
        void onSurfaceDestroy();
    }

    @Override
    public IAudioRender getAudioRender() {
        return mAudioRender;
    }

    @Override
    public IVideoGestureRender getVideoRender() {
        return mVideoRenderer;
    }

    /**
     * 获取surfaceCallbackConsumer，渲染器不是IPCSurfaceRender时返回null
     */
    public IIPCSurfaceCallback getSurfaceConsumer() {
        // instanceof is also false for a null renderer, so a cleared field yields null instead of
        // throwing.
        if (mVideoRenderer instanceof IPCSurfaceRender) {
            return ((IPCSurfaceRender) mVideoRenderer).getSurfaceCallbackConsumer();
        }
        return null;
    }

    @Override
    public void onPause() {
        // Guards against the public field being set to null; the audio renderer is not paused
        // here.
        if (mVideoRenderer != null) {
            mVideoRenderer.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mVideoRenderer != null) {
            mVideoRenderer.onResume();
        }
    }
}

/*
 * Renders IPC video onto an Android Surface. The render thread is given this object at
 * construction and is exposed to the view through getSurfaceCallbackConsumer. Surface creation
 * prepares EGL, runs the base setup and then starts the thread. Each frame update swaps EGL
 * buffers only when renderFrame reports success.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.view.Surface;

import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTIPCVideoView;
import com.fenrevo.iotvideo.utils.LogUtils;

public class IPCSurfaceRender extends AIoTBaseRender implements IIoTGLRender {

    private static final String TAG = "IPCSurfaceRender";

    private EGLProcessor mEGLProcessor = null;

    private final IoTIPCSurfaceRenderThread mRenderThread;

    private Surface renderSurface;

    public IPCSurfaceRender() {
        super();
        mRenderThread = new IoTIPCSurfaceRenderThread();
        mRenderThread.setIoTGLRender(this);
    }

    private void prepareEGL(Surface surface) {
        // An existing processor is reused with the surface it was built with; onIoTSurfaceDestroy
        // clears it, so the next creation builds one for the new surface.
        if (mEGLProcessor == null) {
            mEGLProcessor = new EGLProcessor(surface);
        }
        mEGLProcessor.prepareEGL();
    }

    @Override
    public void onIoTSurfaceCreated(Surface surface) {
        LogUtils.i(TAG, "onIoTSurfaceCreated");
        this.renderSurface = surface;
        // EGL is prepared before the base setup and before the thread starts, so both run after it
        // exists.
        prepareEGL(renderSurface);
        onSurfaceCreated();
        mRenderThread.start();
    }

    @Override
    public void onIoTSurfaceDestroy() {
        LogUtils.i(TAG, "onIoTSurfaceDestroy");

        if (mEGLProcessor != null) {
            mEGLProcessor.destroyEGL();
            mEGLProcessor = null;
        }

        if (mRenderThread != null) {
            mRenderThread.release();
        }
    }

    @Override
    public void onIoTSurfaceSizeChanged(int width, int height) {
        LogUtils.i(TAG, "onIoTSurfaceSizeChanged");
        onSurfaceChanged(width, height);
    }

    @Override
    public void onIoTUpdateFrame() {
        // Buffers are swapped only when renderFrame returns true, so a failed or empty render
        // presents nothing new.
        if (renderFrame()) {
            if (mEGLProcessor != null) {
                mEGLProcessor.swapBuffers();
            }
        }
    }

    @Override
    protected void queueEvent(Runnable runnable) {
        // Work is queued on the render thread instead of running on the caller's thread.
        if (mRenderThread != null) {
            mRenderThread.queueEvent(runnable);
        }
    }

    public IoTIPCVideoView.IIPCSurfaceCallback getSurfaceCallbackConsumer() {
        return mRenderThread;
    }


}

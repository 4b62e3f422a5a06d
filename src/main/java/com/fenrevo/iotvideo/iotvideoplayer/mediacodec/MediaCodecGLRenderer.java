/*
 * GLSurfaceView renderer that, once the GL surface exists, builds a SurfaceTexture on the GL
 * program's texture and hands it to a listener. The player uses that texture as the video
 * decoder's output. onFrameAvailable can run on another thread, so it only sets a flag under the
 * renderer's lock. onDrawFrame consumes that flag on the GL thread, latching the new image with
 * updateTexImage, and then draws.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.fenrevo.iotvideo.utils.LogUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MediaCodecGLRenderer implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "MediaCodecGLRenderer";
    private OnSurfaceCreatedListener mOnSurfaceCreatedListener;
    /**
     * Guarded by this renderer's monitor because it is written and read on different threads.
     */
    private boolean updateSurface = false;
    private MediaCodecGLProgram mMediaCodecGLProgram;
    private SurfaceTexture mSurfaceTexture;

    public MediaCodecGLRenderer(Context context, OnSurfaceCreatedListener onSurfaceCreatedListener) {
        mMediaCodecGLProgram = new MediaCodecGLProgram();
        mOnSurfaceCreatedListener = onSurfaceCreatedListener;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Refresh the surface
        synchronized (this) {
            if (updateSurface) {
                // Latches the new image only when one was signalled. Otherwise the previous image
                // is drawn again.
                mSurfaceTexture.updateTexImage();
                updateSurface = false;
            }
        }
        // Draws on every call, whether or not a new frame arrived.
        mMediaCodecGLProgram.drawFrame(mSurfaceTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        updateSurface = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        LogUtils.e(TAG, "VideoRender surfaceCreated");
        // Associate the local TextureID with SurfaceTexture
        mMediaCodecGLProgram.surfaceCreated();
        // The program must create its texture first, because the SurfaceTexture is bound to that
        // texture id.
        mSurfaceTexture = new SurfaceTexture(mMediaCodecGLProgram.getTextureId());
        mSurfaceTexture.setOnFrameAvailableListener(this);
        if (mOnSurfaceCreatedListener != null) {
            // The listener gets the texture only after the frame callback is attached, so no early
            // frame goes unsignalled.
            mOnSurfaceCreatedListener.onSurfaceCreated(mSurfaceTexture);
        }
        synchronized (this) {
            // The new texture starts with no pending frame flagged.
            updateSurface = false;
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public interface OnSurfaceCreatedListener {
        void onSurfaceCreated(SurfaceTexture surfaceTexture);
    }
}

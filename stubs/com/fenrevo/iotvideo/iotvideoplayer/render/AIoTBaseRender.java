// Stand-in for the IoT video SDK's base video renderer (a renderer, not to be had); no frame is
// drawn.
package com.fenrevo.iotvideo.iotvideoplayer.render;

import com.fenrevo.iotvideo.iotvideoplayer.IVideoGestureRender;

public abstract class AIoTBaseRender implements IVideoGestureRender {

    protected void onSurfaceCreated() {
    }

    protected void onSurfaceChanged(int width, int height) {
    }

    /**
     * True when a frame was drawn; there are no frames to draw.
     */
    protected boolean renderFrame() {
        return false;
    }

    protected abstract void queueEvent(Runnable runnable);

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}

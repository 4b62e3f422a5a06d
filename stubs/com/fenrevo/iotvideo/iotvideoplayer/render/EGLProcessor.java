// Stand-in for the IoT video SDK's EGL context holder (a renderer, not to be had); nothing is drawn
// on the surface.
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.view.Surface;

public class EGLProcessor {

    private final Surface surface;

    public EGLProcessor(Surface surface) {
        this.surface = surface;
    }

    public void prepareEGL() {
    }

    public void destroyEGL() {
    }

    public void swapBuffers() {
    }
}

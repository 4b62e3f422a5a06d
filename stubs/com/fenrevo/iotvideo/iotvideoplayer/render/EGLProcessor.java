// Stand-in for the IoT video SDK's EGL context holder (a renderer, not to be had); nothing is drawn
// on the surface.
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.view.Surface;

public class EGLProcessor {

    public EGLProcessor(Surface surface) {
    }

    public void prepareEGL() {
    }

    public void destroyEGL() {
    }

    public void swapBuffers() {
    }
}

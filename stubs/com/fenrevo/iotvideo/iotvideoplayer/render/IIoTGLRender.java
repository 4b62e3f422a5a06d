// Stand-in for the IoT video SDK's GL surface renderer interface (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.view.Surface;

public interface IIoTGLRender {

    void onIoTSurfaceCreated(Surface surface);

    void onIoTSurfaceDestroy();

    void onIoTSurfaceSizeChanged(int width, int height);

    void onIoTUpdateFrame();
}

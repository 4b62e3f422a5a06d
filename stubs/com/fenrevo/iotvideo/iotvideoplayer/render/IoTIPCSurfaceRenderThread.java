// Stand-in for the IoT video SDK's render thread (a renderer, not to be had): passes the surface's
// events to its renderer and runs queued events and frame updates until released.
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.view.Surface;

import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTIPCVideoView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class IoTIPCSurfaceRenderThread extends Thread implements IoTIPCVideoView.IIPCSurfaceCallback {

    private final LinkedBlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
    private volatile IIoTGLRender glRender;
    private volatile boolean released;

    public void setIoTGLRender(IIoTGLRender glRender) {
        this.glRender = glRender;
    }

    public void queueEvent(Runnable runnable) {
        events.add(runnable);
    }

    public void release() {
        released = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!released) {
            try {
                Runnable event = events.poll(40, TimeUnit.MILLISECONDS);
                if (event != null) {
                    event.run();
                }
            } catch (InterruptedException e) {
                return;
            }
            glRender.onIoTUpdateFrame();
        }
    }

    @Override
    public void onSurfaceCreated(Surface surface) {
        glRender.onIoTSurfaceCreated(surface);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        glRender.onIoTSurfaceSizeChanged(width, height);
    }

    @Override
    public void onSurfaceDestroy() {
        glRender.onIoTSurfaceDestroy();
    }
}

// Stand-in for the IoT video SDK's video view (a renderer, not to be had): a frame that holds the
// render view it was set to; no video is drawn.
package com.fenrevo.iotvideo.iotvideoplayer.iotview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IoTVideoRenderView extends FrameLayout {

    private IIoTVideoView renderView;

    public IoTVideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every render type is drawn by an IPC surface view here.
     */
    public void setRenderView(int renderType) {
        renderView = new IoTIPCVideoView();
    }

    public IIoTVideoView getRenderView() {
        return renderView;
    }
}

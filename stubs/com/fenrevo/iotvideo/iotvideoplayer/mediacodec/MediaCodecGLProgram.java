// Stand-in for the IoT video SDK's GL program for decoded frames (a renderer, not to be had): owns
// the texture the decoder's SurfaceTexture wraps; nothing is drawn.
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

class MediaCodecGLProgram {

    private int textureId;

    void surfaceCreated() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
    }

    int getTextureId() {
        return textureId;
    }

    void drawFrame(SurfaceTexture surfaceTexture) {
    }
}

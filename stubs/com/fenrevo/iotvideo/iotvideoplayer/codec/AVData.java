// Stand-in for the IoT video SDK's media frame (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer.codec;

import java.nio.ByteBuffer;

public class AVData {

    public ByteBuffer data;
    public int size;
    public long pts;
    public long dts;
}

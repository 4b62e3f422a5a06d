// Stand-in for the IoT video SDK's IoTVideoView (the SDK's core can't be had); no caller reads a
// member of it.
package com.fenrevo.iotvideo.iotvideoplayer;

public interface IoTVideoView {
}

// Stand-in for the IoT video SDK's playback-delete callback (the SDK's core can't be had); no
// caller reads a member of it.
package com.fenrevo.iotvideo.utils.rxjava;

public interface IDelFileResultListener {
}

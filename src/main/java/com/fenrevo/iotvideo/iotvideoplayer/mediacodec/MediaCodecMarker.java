/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

public final class MediaCodecMarker {
}

// Stand-in for the IoT video SDK's audio output (an audio engine, not to be had); no sound is
// played.
package com.fenrevo.iotvideo.iotvideoplayer.render;

import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;

public class AudioRender implements IAudioRender {
}

// Stand-in for the IoT video SDK's talk capture (the phone's microphone through the SDK's audio
// engine, not to be had): keeps its senders and whether it is recording (until its last sender
// leaves); no sound is captured.
package com.fenrevo.iotvideo.iotvideoplayer.capture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioCapture implements IAudioCapture {

    private final List<IAVSender> senders = new CopyOnWriteArrayList<>();
    private volatile boolean recording;

    public AudioCapture(int audioSource) {
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void start() {
        recording = true;
    }

    @Override
    public void release() {
        recording = false;
        senders.clear();
    }

    @Override
    public void addAVSender(IAVSender sender) {
        if (!senders.contains(sender)) {
            senders.add(sender);
        }
    }

    @Override
    public void removeAVSender(IAVSender sender) {
        senders.remove(sender);
        if (senders.isEmpty()) {
            recording = false;
        }
    }
}

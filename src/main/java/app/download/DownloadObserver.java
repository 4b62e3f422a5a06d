/*
 * Base for subscribers of a download's completion flag: subclasses supply onNext, onError and
 * onComplete, while the constructor fixes the target file, the temp file and a start time that
 * they read back through the getters. Being a DisposableObserver, it can be disposed to stop
 * receiving the result.
 */
package app.download;

import java.io.File;

import io.reactivex.observers.DisposableObserver;

/**
 * Receives the end of one recording's download: true once the received file has been moved to
 * its target. The data is written to the temp file while it arrives.
 */
public abstract class DownloadObserver extends DisposableObserver<Boolean> {
    private final File targetFile;
    private final File tempFile;
    private final long startTime;

    public DownloadObserver(File targetFile, File tempFile, long startTime) {
        this.targetFile = targetFile;
        this.tempFile = tempFile;
        this.startTime = startTime;
    }

    public File getTargetFile() {
        return targetFile;
    }

    public File getTempFile() {
        return tempFile;
    }

    public long getStartTime() {
        return startTime;
    }
}

// Stand-in for the IoT video SDK's recording callback (the SDK's core can't be had): positions in
// milliseconds; 0 and the file's path when it ends well.
package com.fenrevo.iotvideo.iotvideoplayer;

public interface IRecordListener {

    void onStartRecord();

    void onPositionUpdated(long audioPos, long videoPos);

    void onResult(int result, String path);
}

// Stand-in for the IoT video SDK's Model listener (the SDK's core can't be had).
package com.fenrevo.iotvideo.messagemgr;

public interface IModelListener {

    void onNotify(ModelMessage message);
}

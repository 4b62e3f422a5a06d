// Stand-in for the IoT video SDK's setting callback (the SDK's core can't be had): 0 on success.
package com.fenrevo.iotvideo;

public interface IPropertySettingListener {

    void onResult(int code, String msg);
}

// Stand-in for the IoT video SDK's device-info service over HTTP via P2P (the vendor's cloud can't
// be had): answered by HttpViaP2PProxy.
package com.fenrevo.iotvideo.messagemgr;

import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

public interface DeviceInfoService {

    /**
     * {"code":0,"data":{"version":newest firmware}}
     */
    void queryDeviceNewVersionInfo(String deviceId, String extra, String language, String version,
                                   SubscriberListener listener);
}

// Stand-in for the IoT video SDK's resource-upload service over HTTP via P2P (the vendor's cloud
// can't be had): answered by HttpViaP2PProxy.
package com.fenrevo.iotvideo.messagemgr;

import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

public interface ViaP2PService {

    /**
     * {"code":0,"data":{"uploadUrl","method","token"}}
     */
    void getResUploadInfo(int fileType, String fileName, SubscriberListener listener);

    /**
     * {"code":0} once the uploaded file matches the size and CRC32 given.
     */
    void reportResFileInfo(int fileType, String url, long crc32, int fileSize, String token, String keyWord,
                           String desc, int expireTime, SubscriberListener listener);
}

/*
 * Keeps one DeviceInfoService proxy made by HttpViaP2PProxy; MgrHolder is initialized, and the
 * manager built, only when getInstance is first called, so creation happens once under JVM
 * class-init locking.
 */
package com.fenrevo.iotvideo.messagemgr;

import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PProxy;

/**
 * 拉取设备信息
 */
public class DeviceInfoMgr {

    private DeviceInfoService mInfoService;

    private DeviceInfoMgr() {
        mInfoService = HttpViaP2PProxy.create(DeviceInfoService.class);
    }

    public static DeviceInfoMgr getInstance() {
        return MgrHolder.MGR_INSTANCE;
    }

    public DeviceInfoService getDeviceInfoService() {
        return mInfoService;
    }


    private static class MgrHolder {
        private static final DeviceInfoMgr MGR_INSTANCE = new DeviceInfoMgr();
    }
}

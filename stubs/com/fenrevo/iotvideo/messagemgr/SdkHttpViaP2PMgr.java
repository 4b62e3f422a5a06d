// Stand-in for the IoT video SDK's HTTP-via-P2P manager (the SDK's core can't be had).
package com.fenrevo.iotvideo.messagemgr;

import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PProxy;

public final class SdkHttpViaP2PMgr {

    private static final SdkHttpViaP2PMgr INSTANCE = new SdkHttpViaP2PMgr();
    private final ViaP2PService service = HttpViaP2PProxy.create(ViaP2PService.class);

    private SdkHttpViaP2PMgr() {
    }

    public static SdkHttpViaP2PMgr getInstance() {
        return INSTANCE;
    }

    public ViaP2PService getViaP2PService() {
        return service;
    }
}

/*
 * Keeps a static VasService proxy built by HttpViaP2PProxy and passes configuration through to
 * that proxy. init must run before getVasService, which otherwise throws IllegalStateException.
 */
package com.fenrevo.iotvideo.vas;

import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PProxy;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.util.Map;

public class VasMgr {
    private static VasService mVasService;

    @Deprecated
    public static void updatePublicParams(Map<String, Object> publicParams) {
        HttpViaP2PProxy.updatePublicParams(publicParams);
    }

    public static VasService getVasService() {
        if (mVasService == null) {
            throw new IllegalStateException("please init VasMgr first!");
        }
        return mVasService;
    }

    public static void setVasServiceId(String serviceId) {
        HttpViaP2PProxy.setVasServiceId(serviceId);
    }

    public static void init() {
        LogUtils.i("VasMgr", "init version is 1.4.2207(541439f)");
        // Calling init again replaces the stored proxy with a new one.
        mVasService = HttpViaP2PProxy.create(VasService.class);
    }
}

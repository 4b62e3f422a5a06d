/*
 * Keeps one AlarmPushService proxy made by HttpViaP2PProxy; the nested holder builds the single
 * manager on the first getInstance call, using JVM class initialization for one-time creation.
 */
package com.fenrevo.iotvideo.messagemgr;

import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PProxy;

public class AlarmPushMgr {

    private AlarmPushService pushService;

    private AlarmPushMgr() {
        pushService = HttpViaP2PProxy.create(AlarmPushService.class);
    }

    public static AlarmPushMgr getInstance() {
        return PushHolder.INSTANCE;
    }

    public AlarmPushService getPushService() {
        return pushService;
    }

    private static class PushHolder {
        private static final AlarmPushMgr INSTANCE = new AlarmPushMgr();
    }
}

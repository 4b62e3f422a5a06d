// Stand-in for the IoT video SDK's alarm-push service over HTTP via P2P (the vendor's cloud can't
// be had); no caller calls a member of it.
package com.fenrevo.iotvideo.messagemgr;

public interface AlarmPushService {
}

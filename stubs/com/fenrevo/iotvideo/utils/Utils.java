// Stand-in for the IoT video SDK's error texts (the SDK's core can't be had): the codes the SDK's
// classes and the camera stand-in report.
package com.fenrevo.iotvideo.utils;

public final class Utils {

    private Utils() {
    }

    public static String getErrorDescription(int errorCode) {
        switch (errorCode) {
            case 20005:
                return "device offline";
            case 20010:
                return "no such property, or it can't be written";
            case 20011:
                return "no such recording";
            case 20015:
                return "access id or token error";
            case 20136:
                return "device hung up";
            case 20151:
                return "another viewer is talking";
            case 22000:
                return "message id error";
            case 22001:
                return "time out";
            case 22059:
                return "downloader not initialized";
            case 22060:
                return "device busy with another download";
            case 22072:
                return "connection lost while downloading";
            case 22073:
                return "current ABI not supported";
            case 22074:
                return "player is not playing";
            case 22075:
                return "talk not started";
            default:
                return "error " + errorCode;
        }
    }
}

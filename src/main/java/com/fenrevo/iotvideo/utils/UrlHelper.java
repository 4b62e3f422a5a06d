/*
 * Holds a process-wide server environment switch and returns the base host for each backend
 * service according to it. getInstance gives the single shared instance, and setServerType changes
 * what the getters return from then on.
 */
package com.fenrevo.iotvideo.utils;

/**
 * Url管理
 */
public class UrlHelper {

    public static final int SERVER_DEV = 0;
    public static final int SERVER_RELEASE = 1;

    /**
     * Any value other than SERVER_RELEASE, not just SERVER_DEV, selects the test hosts in the
     * getters below.
     */
    private int serverType = SERVER_RELEASE;

    /**
     * 设置服务器环境，默认正式环境
     */
    public void setServerType(int serverType) {
        LogUtils.i("UrlHelper","setServerType = "+serverType);
        this.serverType = serverType;
    }

    public static UrlHelper getInstance() {
        return UrlHelperHolder.INSTANCE;
    }

    /**
     * SDK API的根域名，非正式环境均使用测试地址
     */
    public  String getAPIUrl(){
        if (serverType == SERVER_RELEASE) {
            return "https://api.service.example";//release
        }
        return "https://test-api.service.example";//dev
    }

    /**
     * SDK P2P服务器的根域名
     */
    public  String getP2PUrl(){
        if (serverType == SERVER_RELEASE) {
            return "|list.p2p.example";
        }
        return "|test-list.p2p.example";
    }

    /**
     * The push and resource hosts are the same whatever the server type.
     */
    public  String getPushUrl(){
        return "http://push.service.example";
    }

    public  String getResourceUrl(){
        return "http://res.service.example";
    }

    public  String getThirdAPIUrl(){
        if (serverType == SERVER_RELEASE) {
            return "https://third-api.service.example";//release
        }
        return "http://203.0.113.46:8989";
    }

    public int getServerType() {
        return serverType;
    }

    public boolean isRelease() {
        return serverType == SERVER_RELEASE;
    }

    private static class UrlHelperHolder {
        /**
         * The holder class is loaded on the first getInstance call, which creates the instance
         * lazily. JVM class initialization makes that creation happen once, even across threads.
         */
        private static final UrlHelper INSTANCE = new UrlHelper();
    }


}

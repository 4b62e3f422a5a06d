// Stand-in for the IoT video SDK's upload-info answer (the SDK's core can't be had), read with
// Gson.
package com.fenrevo.iotvideo.entity;

public class ResUploadInfoEntity {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String uploadUrl;
        private String method;
        private String token;

        public String getUploadUrl() {
            return uploadUrl;
        }

        public String getMethod() {
            return method;
        }

        public String getToken() {
            return token;
        }
    }
}

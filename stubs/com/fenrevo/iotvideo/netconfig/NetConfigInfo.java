// Stand-in for the IoT video SDK's network-config values (the SDK's core can't be had).
package com.fenrevo.iotvideo.netconfig;

public final class NetConfigInfo {

    private NetConfigInfo() {
    }

    public enum Language {
        Chinese(1), English(2);

        public final int language;

        Language(int language) {
            this.language = language;
        }
    }

    public enum EncType {
        WPA
    }
}

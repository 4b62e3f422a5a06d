// Stand-in for the HMS scan kit's HmsScanAnalyzerOptions (not served): ZXing looks for QR codes
// in a still picture whatever is set here.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public static class Creator {

        public Creator setHmsScanTypes(int type) {
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}

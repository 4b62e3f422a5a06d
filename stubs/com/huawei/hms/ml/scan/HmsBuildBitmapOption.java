// Stand-in for the HMS scan kit's HmsBuildBitmapOption (not served): the default look only.
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {

    public static class Creator {

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption();
        }
    }
}

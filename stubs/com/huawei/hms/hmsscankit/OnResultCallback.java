// Stand-in for the HMS scan kit's OnResultCallback (not served): what a live scan found.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {

    void onResult(HmsScan[] result);
}

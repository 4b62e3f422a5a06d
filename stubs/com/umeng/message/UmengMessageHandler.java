// Stand-in for Umeng push's message handler (com.umeng.*, not served): the app overrides it to
// take the custom messages the push service hands over.
package com.umeng.message;

import android.content.Context;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}

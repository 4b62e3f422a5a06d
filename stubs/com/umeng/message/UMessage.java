// Stand-in for Umeng push's received message (com.umeng.*, not served): the custom text the sender
// put in it.
package com.umeng.message;

public class UMessage {

    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}

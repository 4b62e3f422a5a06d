// Stand-in for the Easemob helpdesk UI's message list (not served).
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MessageList extends FrameLayout {

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

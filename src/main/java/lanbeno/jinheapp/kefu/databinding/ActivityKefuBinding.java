/*
 * Base binding for the activity_kefu layout. It exposes the layout's six views as non-null public
 * fields, each assigned once in the constructor. ActivityKefuBindingImpl looks the views up and
 * passes them in after the binding component, root view and local field count that go to
 * ViewDataBinding.
 */
package lanbeno.jinheapp.kefu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.hyphenate.helpdesk.easeui.widget.EaseChatInputMenu;
import com.hyphenate.helpdesk.easeui.widget.MessageList;

public abstract class ActivityKefuBinding extends ViewDataBinding {

    @NonNull
    public final EaseChatInputMenu inputMenu;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final MessageList messageList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView waitCountText;
    /**
     * The view arguments follow a fixed order that the subclass's casts must match, and they are
     * stored as given.
     */
    protected ActivityKefuBinding(Object _bindingComponent, View _root, int _localFieldCount, EaseChatInputMenu inputMenu, ImageView deleteIcon, MessageList messageList, Toolbar toolbar, TextView titleText, TextView waitCountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputMenu = inputMenu;
        this.deleteIcon = deleteIcon;
        this.messageList = messageList;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.waitCountText = waitCountText;
    }
}

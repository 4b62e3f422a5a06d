/*
 * Holds the toolbar and unregisterText views of the unregister layout. The constructor passes the
 * root and field count to ViewDataBinding, then stores both views so callers can use them
 * directly.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActUnregisterBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView unregisterText;

  protected MasterActUnregisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView unregisterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.unregisterText = unregisterText;
  }
}

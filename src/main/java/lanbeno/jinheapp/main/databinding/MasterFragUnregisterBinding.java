/*
 * Holds the one TextView of a layout as a public final field on a ViewDataBinding, stored after
 * the binding arguments are forwarded.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterFragUnregisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnUnregister;

  protected MasterFragUnregisterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnUnregister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnregister = btnUnregister;
  }
}

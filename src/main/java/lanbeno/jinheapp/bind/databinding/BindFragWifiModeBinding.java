/*
 * Abstract base for a binding that exposes no views of its own; it only forwards the component,
 * root and field count.
 */
package lanbeno.jinheapp.bind.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BindFragWifiModeBinding extends ViewDataBinding {
  protected BindFragWifiModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

/*
 * Exposes no view fields; only forwards the binding component, root view and observed-field count
 * to ViewDataBinding.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActUserPassBinding extends ViewDataBinding {
  protected MasterActUserPassBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

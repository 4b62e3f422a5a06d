/*
 * Binding for a layout with no child views exposed; the constructor only forwards its arguments.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterRecycleEventBinding extends ViewDataBinding {
  protected MasterRecycleEventBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

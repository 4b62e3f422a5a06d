/*
 * Abstract binding for bind_act with no view fields; it passes its arguments straight to
 * ViewDataBinding.
 */
package lanbeno.jinheapp.bind.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BindActBinding extends ViewDataBinding {
  protected BindActBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

/*
 * Abstract holder for six views of register_frag_sms, stored in final public fields that carry the
 * same names as their view ids. The constructor takes them in the order RegisterFragSmsBindingImpl
 * reads its slots 1 to 6.
 */
package lib.camera.register.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterFragSmsBinding extends ViewDataBinding {
  @NonNull
  public final View a;

  @NonNull
  public final EditText b;

  @NonNull
  public final TextView c;

  @NonNull
  public final View e;

  @NonNull
  public final TextView h;

  @NonNull
  public final View i;

  /**
   * Mapping by position: a 1, b 2, c 3, e 4, h 5, i 6; reordering these parameters without
   * changing the subclass call would mis-assign views.
   */
  protected RegisterFragSmsBinding(Object _bindingComponent, View _root, int _localFieldCount, View a, EditText b, TextView c, View e, TextView h, View i) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.e = e;
    this.h = h;
    this.i = i;
  }
}

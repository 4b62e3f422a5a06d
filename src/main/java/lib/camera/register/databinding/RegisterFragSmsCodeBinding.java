/*
 * Abstract holder for five views of register_frag_sms_code, kept in final public fields named as
 * their view ids. Field f is a ViewVerifyCode from dalralia.jinhe.ui, whose mapper also appears in
 * collectDependencies.
 */
package lib.camera.register.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import dalralia.jinhe.ui.verify.ViewVerifyCode;

public abstract class RegisterFragSmsCodeBinding extends ViewDataBinding {
  @NonNull
  public final View a;

  @NonNull
  public final View b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView e;

  @NonNull
  public final ViewVerifyCode f;

  /**
   * Parameters follow the subclass slots: a 1, b 2, c 3, e 4, f 5.
   */
  protected RegisterFragSmsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, View a, View b, TextView c, TextView e, ViewVerifyCode f) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.e = e;
    this.f = f;
  }
}

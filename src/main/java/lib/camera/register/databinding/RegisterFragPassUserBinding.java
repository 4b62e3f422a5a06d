/*
 * Abstract holder for the confirm view and the two password EditTexts of register_frag_pass_user.
 * All three are final and assigned once in the constructor.
 */
package lib.camera.register.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterFragPassUserBinding extends ViewDataBinding {
  @NonNull
  public final View btnConfirm;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etPassword;

  /**
   * Argument order follows the subclass slots: btnConfirm 1, etConfirmPassword 2, etPassword 3.
   */
  protected RegisterFragPassUserBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnConfirm, EditText etConfirmPassword, EditText etPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
  }
}

/*
 * Abstract holder for the seven views of register_frag_with_pass: two EditTexts for account and
 * password, an ImageView, a TextView and three views typed only as View. Every field is final and
 * assigned once in the constructor, in the slot order its subclass uses.
 */
package lib.camera.register.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterFragWithPassBinding extends ViewDataBinding {
  /**
   * Typed as View rather than a button class, so any widget with this id fits the cast.
   */
  @NonNull
  public final View btnRegister;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final View ivClear;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final View tvSmsRegister;

  /**
   * Positions map to slots 1 to 7: btnRegister, etAccount, etPassword, ivClear, ivEye, tvCountry,
   * tvSmsRegister.
   */
  protected RegisterFragWithPassBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnRegister, EditText etAccount, EditText etPassword, View ivClear, ImageView ivEye, TextView tvCountry, View tvSmsRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivClear = ivClear;
    this.ivEye = ivEye;
    this.tvCountry = tvCountry;
    this.tvSmsRegister = tvSmsRegister;
  }
}

/*
 * Exposes a confirm View and two EditText fields of one layout as public final fields on a
 * ViewDataBinding; the constructor only stores views a subclass has already found.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterFragPassUserBinding extends ViewDataBinding {
  @NonNull
  public final View btnConfirm;

  @NonNull
  public final EditText etPass;

  @NonNull
  public final EditText etPassConfirm;

  protected MasterFragPassUserBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnConfirm, EditText etPass, EditText etPassConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etPass = etPass;
    this.etPassConfirm = etPassConfirm;
  }
}

/*
 * Base type of the input dialog binding, exposing two text views and an edit field as a, b and c;
 * the subclass's id table decides which view each letter holds.
 */
package dalralia.jinhe.com.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ComDialogInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView a;

  @NonNull
  public final EditText b;

  @NonNull
  public final TextView c;

  protected ComDialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView a, EditText b, TextView c) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
  }
}

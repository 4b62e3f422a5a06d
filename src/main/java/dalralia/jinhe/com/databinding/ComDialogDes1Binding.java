/*
 * Base type of the dialog binding that exposes four text views as the fields d, e, f and g; the
 * subclass's id table decides which view each letter holds.
 */
package dalralia.jinhe.com.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ComDialogDes1Binding extends ViewDataBinding {
  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  /**
   * The fields are final, so each keeps the view handed in here for the binding's whole life.
   */
  protected ComDialogDes1Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView d, TextView e, TextView f, TextView g) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }
}

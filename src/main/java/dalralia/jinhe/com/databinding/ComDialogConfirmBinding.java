/*
 * Typed handles for the confirm dialog's four text views, held in fields a to d that the
 * constructor sets once.
 */
package dalralia.jinhe.com.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ComDialogConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView a;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  /**
   * The four views arrive in the order a, b, c, d from the implementation's slots 1 to 4.
   */
  protected ComDialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView a, TextView b, TextView c, TextView d) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }
}

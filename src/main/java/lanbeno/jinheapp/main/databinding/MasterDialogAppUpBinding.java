/*
 * Keeps final, non-null references to btnAppUp, tvAppNoUp and tvAppUpTitle, set once by a subclass
 * constructor.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterDialogAppUpBinding extends ViewDataBinding {
  @NonNull
  public final View btnAppUp;

  @NonNull
  public final TextView tvAppNoUp;

  /**
   * Typed as View, not TextView, so text calls on it need a cast.
   */
  @NonNull
  public final View tvAppUpTitle;

  protected MasterDialogAppUpBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnAppUp, TextView tvAppNoUp, View tvAppUpTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAppUp = btnAppUp;
    this.tvAppNoUp = tvAppNoUp;
    this.tvAppUpTitle = tvAppUpTitle;
  }
}

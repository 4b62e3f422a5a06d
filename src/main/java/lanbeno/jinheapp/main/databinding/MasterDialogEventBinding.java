/*
 * Keeps final, non-null references to a ViewWheel named eventWheel and two TextViews, firstText
 * and secondText, set once by a subclass constructor.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import dalralia.jinhe.ui.ViewWheel;

public abstract class MasterDialogEventBinding extends ViewDataBinding {
  @NonNull
  public final ViewWheel eventWheel;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * The wheel comes first, then firstText, then secondText; callers passing views by position must
   * keep that order.
   */
  protected MasterDialogEventBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewWheel eventWheel, TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventWheel = eventWheel;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}

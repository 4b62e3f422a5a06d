/*
 * Keeps final references to three ViewWheel views and two TextViews of one layout, set once by a
 * subclass constructor.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import dalralia.jinhe.ui.ViewWheel;

public abstract class MasterDialogDateBinding extends ViewDataBinding {
  @NonNull
  public final ViewWheel dayWheel;

  @NonNull
  public final ViewWheel monthWheel;

  @NonNull
  public final TextView tvDateCancel;

  @NonNull
  public final TextView tvDateOk;

  @NonNull
  public final ViewWheel yearWheel;

  /**
   * Parameters run dayWheel, monthWheel, tvDateCancel, tvDateOk, yearWheel, so yearWheel comes
   * last and callers passing views by position must follow that order.
   */
  protected MasterDialogDateBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewWheel dayWheel, ViewWheel monthWheel, TextView tvDateCancel, TextView tvDateOk, ViewWheel yearWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayWheel = dayWheel;
    this.monthWheel = monthWheel;
    this.tvDateCancel = tvDateCancel;
    this.tvDateOk = tvDateOk;
    this.yearWheel = yearWheel;
  }
}

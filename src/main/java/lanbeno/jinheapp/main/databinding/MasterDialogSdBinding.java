/*
 * Base binding type that exposes two TextViews, a cancel and a format control, as public final
 * fields. The constructor forwards the component, root and observed-field count to
 * ViewDataBinding, then stores both views in the order the subclass passes them.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterDialogSdBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSdCancel;

  @NonNull
  public final TextView tvSdFormat;

  protected MasterDialogSdBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvSdCancel, TextView tvSdFormat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSdCancel = tvSdCancel;
    this.tvSdFormat = tvSdFormat;
  }
}

/*
 * Holds three non-null View references, btnCancel, btnConfirm and btnDetail, assigned once in the
 * constructor; they are plain Views, so widget-specific methods need a cast.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterDialogCloudTipsBinding extends ViewDataBinding {
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnConfirm;

  @NonNull
  public final View btnDetail;

  protected MasterDialogCloudTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnCancel, View btnConfirm, View btnDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDetail = btnDetail;
  }
}

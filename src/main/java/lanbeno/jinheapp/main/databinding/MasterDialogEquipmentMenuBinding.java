/*
 * Exposes a Button, two TextViews and a plain View from one layout as final, non-null fields,
 * assigned once through the constructor in the order btnCancel, tvEquipmentMenuAbout,
 * tvEquipmentMenuDelete, vEquipmentMenuAboutPoint.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterDialogEquipmentMenuBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView tvEquipmentMenuAbout;

  @NonNull
  public final TextView tvEquipmentMenuDelete;

  /**
   * Typed as plain View, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View vEquipmentMenuAboutPoint;

  protected MasterDialogEquipmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, TextView tvEquipmentMenuAbout, TextView tvEquipmentMenuDelete, View vEquipmentMenuAboutPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.tvEquipmentMenuAbout = tvEquipmentMenuAbout;
    this.tvEquipmentMenuDelete = tvEquipmentMenuDelete;
    this.vEquipmentMenuAboutPoint = vEquipmentMenuAboutPoint;
  }
}

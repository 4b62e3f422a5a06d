package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterDialogEquipmentMenuBinding extends ViewDataBinding {
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View tvEquipmentMenuAbout;

  @NonNull
  public final View tvEquipmentMenuDelete;

  @NonNull
  public final View vEquipmentMenuAboutPoint;

  protected MasterDialogEquipmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnCancel, View tvEquipmentMenuAbout, View tvEquipmentMenuDelete, View vEquipmentMenuAboutPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.tvEquipmentMenuAbout = tvEquipmentMenuAbout;
    this.tvEquipmentMenuDelete = tvEquipmentMenuDelete;
    this.vEquipmentMenuAboutPoint = vEquipmentMenuAboutPoint;
  }
}

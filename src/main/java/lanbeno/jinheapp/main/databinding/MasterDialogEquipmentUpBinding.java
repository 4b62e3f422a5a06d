package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterDialogEquipmentUpBinding extends ViewDataBinding {
  @NonNull
  public final View btnClose;

  @NonNull
  public final View btnUpAction;

  @NonNull
  public final SeekBar pbUpload;

  @NonNull
  public final View tvProgressLabel;

  @NonNull
  public final View tvProgressValue;

  @NonNull
  public final View tvUpTip;

  @NonNull
  public final TextView tvUpTitle;

  protected MasterDialogEquipmentUpBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnClose, View btnUpAction, SeekBar pbUpload, View tvProgressLabel, View tvProgressValue, View tvUpTip, TextView tvUpTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnUpAction = btnUpAction;
    this.pbUpload = pbUpload;
    this.tvProgressLabel = tvProgressLabel;
    this.tvProgressValue = tvProgressValue;
    this.tvUpTip = tvUpTip;
    this.tvUpTitle = tvUpTitle;
  }
}

/*
 * Exposes seven views of one layout (two Buttons, a ProgressBar and four TextViews) as final,
 * non-null fields assigned once through the constructor.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterDialogEquipmentUpBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnUpAction;

  @NonNull
  public final ProgressBar pbUpload;

  @NonNull
  public final TextView tvProgressLabel;

  @NonNull
  public final TextView tvProgressValue;

  @NonNull
  public final TextView tvUpTip;

  @NonNull
  public final TextView tvUpTitle;

  /**
   * Parameters follow field-name order, so btnClose comes first and tvUpTitle last; a caller
   * passing views by position must keep that order, and the ProgressBar is always third.
   */
  protected MasterDialogEquipmentUpBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnClose, Button btnUpAction, ProgressBar pbUpload, TextView tvProgressLabel, TextView tvProgressValue, TextView tvUpTip, TextView tvUpTitle) {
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

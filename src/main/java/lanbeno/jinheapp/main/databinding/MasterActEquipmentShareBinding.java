/*
 * Holds typed references to four views: a share button, an account input, a toolbar and a device
 * text view. The implementing subclass supplies all four in constructor order, and they stay fixed
 * for the binding's life.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActEquipmentShareBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShare;

  @NonNull
  public final EditText etShareAccount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvShareDevice;

  protected MasterActEquipmentShareBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnShare, EditText etShareAccount, Toolbar toolbar, TextView tvShareDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.etShareAccount = etShareAccount;
    this.toolbar = toolbar;
    this.tvShareDevice = tvShareDevice;
  }
}

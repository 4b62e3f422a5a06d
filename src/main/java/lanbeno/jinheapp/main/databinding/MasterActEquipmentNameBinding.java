/*
 * Holds typed references to a save button and a name input field; the implementing subclass
 * supplies both views through the protected constructor.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActEquipmentNameBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etName;

  protected MasterActEquipmentNameBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSave, EditText etName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etName = etName;
  }
}

/*
 * Base type of a dialog binding that exposes no child views, only the root that the base class
 * keeps.
 */
package dalralia.jinhe.com.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ComDialogDes2Binding extends ViewDataBinding {
  protected ComDialogDes2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

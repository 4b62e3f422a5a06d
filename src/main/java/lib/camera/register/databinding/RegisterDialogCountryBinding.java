/*
 * Abstract holder giving typed access to the close ImageView and the IndexableLayout of
 * register_dialog_country. Both fields are final and set only in the constructor.
 */
package lib.camera.register.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import me.yokeyword.indexablerv.IndexableLayout;

public abstract class RegisterDialogCountryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final IndexableLayout countryList;

  /**
   * Arguments come in slot order: closeImage from slot 1, countryList from slot 2.
   */
  protected RegisterDialogCountryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeImage, IndexableLayout countryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.countryList = countryList;
  }
}

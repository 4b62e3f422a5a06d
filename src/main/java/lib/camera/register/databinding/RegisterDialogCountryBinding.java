package lib.camera.register.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RegisterDialogCountryBinding extends ViewDataBinding {
  @NonNull
  public final View closeImage;

  @NonNull
  public final RecyclerView countryList;

  protected RegisterDialogCountryBinding(Object _bindingComponent, View _root, int _localFieldCount, View closeImage, RecyclerView countryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.countryList = countryList;
  }
}

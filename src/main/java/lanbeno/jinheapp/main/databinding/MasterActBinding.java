package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActBinding extends ViewDataBinding {
  @NonNull
  public final View tabLayout;

  protected MasterActBinding(Object _bindingComponent, View _root, int _localFieldCount, View tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
  }
}

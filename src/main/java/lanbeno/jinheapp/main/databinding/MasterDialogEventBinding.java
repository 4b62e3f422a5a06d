package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterDialogEventBinding extends ViewDataBinding {
  @NonNull
  public final View eventWheel;

  @NonNull
  public final View firstText;

  @NonNull
  public final View secondText;

  protected MasterDialogEventBinding(Object _bindingComponent, View _root, int _localFieldCount, View eventWheel, View firstText, View secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventWheel = eventWheel;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}

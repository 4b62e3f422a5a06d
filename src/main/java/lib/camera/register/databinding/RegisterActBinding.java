package lib.camera.register.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterActBinding extends ViewDataBinding {
  @NonNull
  public final View backImage;

  @NonNull
  public final CheckBox ruleCheckBox;

  @NonNull
  public final TextView ruleText;

  @NonNull
  public final View toolbar;

  protected RegisterActBinding(Object _bindingComponent, View _root, int _localFieldCount, View backImage, CheckBox ruleCheckBox, TextView ruleText, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.ruleCheckBox = ruleCheckBox;
    this.ruleText = ruleText;
    this.toolbar = toolbar;
  }
}

/*
 * Abstract holder that exposes four views of the register_act layout as final public fields. They
 * are set once, in the constructor, from the views RegisterActBindingImpl finds.
 */
package lib.camera.register.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterActBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final CheckBox ruleCheckBox;

  @NonNull
  public final TextView ruleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The view arguments arrive in the slot order 1 to 4 of the subclass lookup; _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  protected RegisterActBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImage, CheckBox ruleCheckBox, TextView ruleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.ruleCheckBox = ruleCheckBox;
    this.ruleText = ruleText;
    this.toolbar = toolbar;
  }
}

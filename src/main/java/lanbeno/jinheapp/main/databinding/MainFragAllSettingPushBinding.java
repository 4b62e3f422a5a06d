package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingPushBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox firstSwitch;

  @NonNull
  public final View firstText;

  @NonNull
  public final View rootLayout;

  @NonNull
  public final CheckBox secondSwitch;

  @NonNull
  public final View secondText;

  @NonNull
  public final CheckBox thirdSwitch;

  @NonNull
  public final View thirdText;

  protected MainFragAllSettingPushBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox firstSwitch, View firstText, View rootLayout, CheckBox secondSwitch, View secondText, CheckBox thirdSwitch, View thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstSwitch = firstSwitch;
    this.firstText = firstText;
    this.rootLayout = rootLayout;
    this.secondSwitch = secondSwitch;
    this.secondText = secondText;
    this.thirdSwitch = thirdSwitch;
    this.thirdText = thirdText;
  }
}

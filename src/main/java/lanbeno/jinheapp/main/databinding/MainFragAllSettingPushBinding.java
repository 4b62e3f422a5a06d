/*
 * Holds the push settings layout's views: three SwitchCompat toggles, each paired with a TextView,
 * plus an inner LinearLayout. The fields are public final and set once by the constructor, whose
 * parameter order fixes which binding slot lands in which field.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingPushBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final TextView firstText;

  /**
   * This is a child with its own id, not the binding's root view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final SwitchCompat thirdSwitch;

  @NonNull
  public final TextView thirdText;

  /**
   * The subclass passes slots 1 to 7 in this order, so each switch and its text must stay adjacent
   * to match, for example slots 4 and 5 for secondSwitch and secondText.
   */
  protected MainFragAllSettingPushBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat firstSwitch, TextView firstText, LinearLayout rootLayout, SwitchCompat secondSwitch, TextView secondText, SwitchCompat thirdSwitch, TextView thirdText) {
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

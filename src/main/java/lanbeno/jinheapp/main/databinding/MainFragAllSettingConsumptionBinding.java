/*
 * Holds final references to eight views of one layout: six TextViews, a ViewBattery and a
 * SwitchCompat. All are assigned once from slots 1 to 8 of the subclass's bindings array.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import dalralia.jinhe.ui.ViewBattery;

public abstract class MainFragAllSettingConsumptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView back;

  @NonNull
  public final TextView balancedMode;

  @NonNull
  public final TextView batteryPercent;

  @NonNull
  public final TextView batteryState;

  @NonNull
  public final ViewBattery batteryView;

  @NonNull
  public final TextView lowpowerMode;

  @NonNull
  public final TextView performanceMode;

  @NonNull
  public final SwitchCompat scAllSettingLowpowerProtect;

  /**
   * The parameter order matches the subclass's casts of bindings[1] to bindings[8]; batteryView,
   * in fifth position, is the only custom view type.
   */
  protected MainFragAllSettingConsumptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView back, TextView balancedMode, TextView batteryPercent, TextView batteryState, ViewBattery batteryView, TextView lowpowerMode, TextView performanceMode, SwitchCompat scAllSettingLowpowerProtect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.balancedMode = balancedMode;
    this.batteryPercent = batteryPercent;
    this.batteryState = batteryState;
    this.batteryView = batteryView;
    this.lowpowerMode = lowpowerMode;
    this.performanceMode = performanceMode;
    this.scAllSettingLowpowerProtect = scAllSettingLowpowerProtect;
  }
}

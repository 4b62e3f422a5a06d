package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingConsumptionBinding extends ViewDataBinding {
  @NonNull
  public final View back;

  @NonNull
  public final View balancedMode;

  @NonNull
  public final TextView batteryPercent;

  @NonNull
  public final TextView batteryState;

  @NonNull
  public final View batteryView;

  @NonNull
  public final View lowpowerMode;

  @NonNull
  public final View performanceMode;

  @NonNull
  public final CheckBox scAllSettingLowpowerProtect;

  protected MainFragAllSettingConsumptionBinding(Object _bindingComponent, View _root, int _localFieldCount, View back, View balancedMode, TextView batteryPercent, TextView batteryState, View batteryView, View lowpowerMode, View performanceMode, CheckBox scAllSettingLowpowerProtect) {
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

/*
 * Holds the system settings layout's views as public final fields: a back TextView, a talk-volume
 * SeekBar, three SwitchCompat toggles, two titles and two plain View dividers. The constructor
 * assigns them once, in the order the subclass passes binding slots 1 to 9.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingSystemBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final SeekBar sbTalkVolume;

  /**
   * The field name keeps the spelling of the id sc_all_setting_filp, which is what the subclass
   * maps to slot 3.
   */
  @NonNull
  public final SwitchCompat scAllSettingFilp;

  @NonNull
  public final SwitchCompat scAllSettingFlicker;

  @NonNull
  public final SwitchCompat scAllSettingLed;

  @NonNull
  public final TextView tvFlipTitle;

  @NonNull
  public final TextView tvLedTitle;

  /**
   * viewFlipLine and viewLedLine are plain Views, so only View methods such as visibility apply
   * without a cast.
   */
  @NonNull
  public final View viewFlipLine;

  @NonNull
  public final View viewLedLine;

  /**
   * Parameter order must match slots 1 to 9. The three SwitchCompat parameters sit together, so
   * swapping them would still compile and attach the wrong switch.
   */
  protected MainFragAllSettingSystemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnBack, SeekBar sbTalkVolume, SwitchCompat scAllSettingFilp, SwitchCompat scAllSettingFlicker, SwitchCompat scAllSettingLed, TextView tvFlipTitle, TextView tvLedTitle, View viewFlipLine, View viewLedLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.sbTalkVolume = sbTalkVolume;
    this.scAllSettingFilp = scAllSettingFilp;
    this.scAllSettingFlicker = scAllSettingFlicker;
    this.scAllSettingLed = scAllSettingLed;
    this.tvFlipTitle = tvFlipTitle;
    this.tvLedTitle = tvLedTitle;
    this.viewFlipLine = viewFlipLine;
    this.viewLedLine = viewLedLine;
  }
}

package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingSystemBinding extends ViewDataBinding {
  @NonNull
  public final View btnBack;

  @NonNull
  public final SeekBar sbTalkVolume;

  @NonNull
  public final CheckBox scAllSettingFilp;

  @NonNull
  public final CheckBox scAllSettingFlicker;

  @NonNull
  public final CheckBox scAllSettingLed;

  @NonNull
  public final TextView tvFlipTitle;

  @NonNull
  public final View tvLedTitle;

  @NonNull
  public final View viewFlipLine;

  @NonNull
  public final View viewLedLine;

  protected MainFragAllSettingSystemBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnBack, SeekBar sbTalkVolume, CheckBox scAllSettingFilp, CheckBox scAllSettingFlicker, CheckBox scAllSettingLed, TextView tvFlipTitle, View tvLedTitle, View viewFlipLine, View viewLedLine) {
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

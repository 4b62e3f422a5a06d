package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingAlarmBinding extends ViewDataBinding {
  @NonNull
  public final View allSettingBack;

  @NonNull
  public final CheckBox cbAllSettingSlAllday;

  @NonNull
  public final CheckBox cbAllSettingSlColor;

  @NonNull
  public final CheckBox cbAllSettingSlColorNight;

  @NonNull
  public final CheckBox cbAllSettingSlColorSmart;

  @NonNull
  public final CheckBox cbAllSettingSlIr;

  @NonNull
  public final CheckBox cbAllSettingSlNight;

  @NonNull
  public final View clAllSettingSl;

  @NonNull
  public final SeekBar sbAllSettingSlIr;

  @NonNull
  public final CheckBox scAllSettingSlAllday;

  @NonNull
  public final CheckBox scAllSettingSlNightSound;

  @NonNull
  public final View tvAllSettingSlColorNight;

  @NonNull
  public final View tvAllSettingSlColorNightSub;

  @NonNull
  public final View tvAllSettingSlColorSmart;

  @NonNull
  public final View tvAllSettingSlColorSmartSub;

  @NonNull
  public final View tvAllSettingSlIrAutoTxt;

  @NonNull
  public final View tvAllSettingSlIrOffTxt;

  @NonNull
  public final View tvAllSettingSlIrOpenTxt;

  protected MainFragAllSettingAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount, View allSettingBack, CheckBox cbAllSettingSlAllday, CheckBox cbAllSettingSlColor, CheckBox cbAllSettingSlColorNight, CheckBox cbAllSettingSlColorSmart, CheckBox cbAllSettingSlIr, CheckBox cbAllSettingSlNight, View clAllSettingSl, SeekBar sbAllSettingSlIr, CheckBox scAllSettingSlAllday, CheckBox scAllSettingSlNightSound, View tvAllSettingSlColorNight, View tvAllSettingSlColorNightSub, View tvAllSettingSlColorSmart, View tvAllSettingSlColorSmartSub, View tvAllSettingSlIrAutoTxt, View tvAllSettingSlIrOffTxt, View tvAllSettingSlIrOpenTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allSettingBack = allSettingBack;
    this.cbAllSettingSlAllday = cbAllSettingSlAllday;
    this.cbAllSettingSlColor = cbAllSettingSlColor;
    this.cbAllSettingSlColorNight = cbAllSettingSlColorNight;
    this.cbAllSettingSlColorSmart = cbAllSettingSlColorSmart;
    this.cbAllSettingSlIr = cbAllSettingSlIr;
    this.cbAllSettingSlNight = cbAllSettingSlNight;
    this.clAllSettingSl = clAllSettingSl;
    this.sbAllSettingSlIr = sbAllSettingSlIr;
    this.scAllSettingSlAllday = scAllSettingSlAllday;
    this.scAllSettingSlNightSound = scAllSettingSlNightSound;
    this.tvAllSettingSlColorNight = tvAllSettingSlColorNight;
    this.tvAllSettingSlColorNightSub = tvAllSettingSlColorNightSub;
    this.tvAllSettingSlColorSmart = tvAllSettingSlColorSmart;
    this.tvAllSettingSlColorSmartSub = tvAllSettingSlColorSmartSub;
    this.tvAllSettingSlIrAutoTxt = tvAllSettingSlIrAutoTxt;
    this.tvAllSettingSlIrOffTxt = tvAllSettingSlIrOffTxt;
    this.tvAllSettingSlIrOpenTxt = tvAllSettingSlIrOpenTxt;
  }
}

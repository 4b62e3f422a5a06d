/*
 * Holds final references to seventeen views of one layout, assigned once by the constructor from
 * arguments its subclass reads out of the bindings array. They are a back label, six check boxes,
 * a container, a seek bar, two switches and seven labels. Nothing here binds data; the class only
 * keeps the references.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingAlarmBinding extends ViewDataBinding {
  /**
   * Slot 1 of the bindings array, the view with id all_setting_back.
   */
  @NonNull
  public final TextView allSettingBack;

  /**
   * Slots 2 to 7 fill the six check boxes in field order, from cb_all_setting_sl_allday to
   * cb_all_setting_sl_night.
   */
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
  public final ConstraintLayout clAllSettingSl;

  /**
   * Slot 9, the SeekBar with id sb_all_setting_sl_ir.
   */
  @NonNull
  public final SeekBar sbAllSettingSlIr;

  /**
   * Slots 10 and 11 are the two SwitchCompat views.
   */
  @NonNull
  public final SwitchCompat scAllSettingSlAllday;

  @NonNull
  public final SwitchCompat scAllSettingSlNightSound;

  /**
   * Slots 12 to 18 fill the seven remaining labels in field order.
   */
  @NonNull
  public final TextView tvAllSettingSlColorNight;

  @NonNull
  public final TextView tvAllSettingSlColorNightSub;

  @NonNull
  public final TextView tvAllSettingSlColorSmart;

  @NonNull
  public final TextView tvAllSettingSlColorSmartSub;

  @NonNull
  public final TextView tvAllSettingSlIrAutoTxt;

  @NonNull
  public final TextView tvAllSettingSlIrOffTxt;

  @NonNull
  public final TextView tvAllSettingSlIrOpenTxt;

  /**
   * The parameter order is the contract with the subclass, which casts bindings[1] to bindings[18]
   * in exactly this sequence. Reordering here without reordering there swaps views between fields
   * or fails a cast.
   */
  protected MainFragAllSettingAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView allSettingBack, CheckBox cbAllSettingSlAllday, CheckBox cbAllSettingSlColor, CheckBox cbAllSettingSlColorNight, CheckBox cbAllSettingSlColorSmart, CheckBox cbAllSettingSlIr, CheckBox cbAllSettingSlNight, ConstraintLayout clAllSettingSl, SeekBar sbAllSettingSlIr, SwitchCompat scAllSettingSlAllday, SwitchCompat scAllSettingSlNightSound, TextView tvAllSettingSlColorNight, TextView tvAllSettingSlColorNightSub, TextView tvAllSettingSlColorSmart, TextView tvAllSettingSlColorSmartSub, TextView tvAllSettingSlIrAutoTxt, TextView tvAllSettingSlIrOffTxt, TextView tvAllSettingSlIrOpenTxt) {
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

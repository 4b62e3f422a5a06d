/*
 * Holds the eleven views of the Pir settings layout as public final fields: seven TextViews, two
 * SwitchCompat toggles and one SeekBar. Each is assigned once in the constructor, so fragments
 * read and wire these views directly instead of looking them up by id.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingPirBinding extends ViewDataBinding {
  @NonNull
  public final TextView backView;

  @NonNull
  public final TextView humanIndicatorLabel;

  @NonNull
  public final TextView levelOneText;

  @NonNull
  public final TextView levelThreeText;

  @NonNull
  public final TextView levelTwoText;

  @NonNull
  public final TextView levelZeroText;

  @NonNull
  public final TextView personTrackLabel;

  @NonNull
  public final SwitchCompat scAllSettingPersonTrack;

  @NonNull
  public final SwitchCompat scAllSettingPirHumanIndicator;

  @NonNull
  public final SeekBar sensitivitySeekBar;

  @NonNull
  public final TextView sensitivityTitle;

  /**
   * Parameter order is a contract with the subclass, which passes binding slots 1 through 11 in
   * exactly this order. Swapping two TextView parameters without changing that call still compiles
   * but attaches the wrong labels, such as levelTwoText receiving the level_three_text view.
   * _localFieldCount is stored by the base class and is 0 here because nothing is observed.
   */
  protected MainFragAllSettingPirBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView backView, TextView humanIndicatorLabel, TextView levelOneText, TextView levelThreeText, TextView levelTwoText, TextView levelZeroText, TextView personTrackLabel, SwitchCompat scAllSettingPersonTrack, SwitchCompat scAllSettingPirHumanIndicator, SeekBar sensitivitySeekBar, TextView sensitivityTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.humanIndicatorLabel = humanIndicatorLabel;
    this.levelOneText = levelOneText;
    this.levelThreeText = levelThreeText;
    this.levelTwoText = levelTwoText;
    this.levelZeroText = levelZeroText;
    this.personTrackLabel = personTrackLabel;
    this.scAllSettingPersonTrack = scAllSettingPersonTrack;
    this.scAllSettingPirHumanIndicator = scAllSettingPirHumanIndicator;
    this.sensitivitySeekBar = sensitivitySeekBar;
    this.sensitivityTitle = sensitivityTitle;
  }
}

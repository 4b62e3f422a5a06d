package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingPirBinding extends ViewDataBinding {
  @NonNull
  public final View backView;

  @NonNull
  public final View humanIndicatorLabel;

  @NonNull
  public final TextView levelOneText;

  @NonNull
  public final TextView levelThreeText;

  @NonNull
  public final TextView levelTwoText;

  @NonNull
  public final TextView levelZeroText;

  @NonNull
  public final View personTrackLabel;

  @NonNull
  public final CheckBox scAllSettingPersonTrack;

  @NonNull
  public final CheckBox scAllSettingPirHumanIndicator;

  @NonNull
  public final SeekBar sensitivitySeekBar;

  @NonNull
  public final TextView sensitivityTitle;

  protected MainFragAllSettingPirBinding(Object _bindingComponent, View _root, int _localFieldCount, View backView, View humanIndicatorLabel, TextView levelOneText, TextView levelThreeText, TextView levelTwoText, TextView levelZeroText, View personTrackLabel, CheckBox scAllSettingPersonTrack, CheckBox scAllSettingPirHumanIndicator, SeekBar sensitivitySeekBar, TextView sensitivityTitle) {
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

package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingSdBinding extends ViewDataBinding {
  @NonNull
  public final View allTimeLine;

  @NonNull
  public final View allTimeSubtitle;

  @NonNull
  public final CheckBox allTimeSwitch;

  @NonNull
  public final View allTimeTitle;

  @NonNull
  public final View layoutTop;

  @NonNull
  public final TextView noSdText;

  @NonNull
  public final View sdIcon;

  @NonNull
  public final SeekBar sdProgress;

  @NonNull
  public final View sdUsedText;

  protected MainFragAllSettingSdBinding(Object _bindingComponent, View _root, int _localFieldCount, View allTimeLine, View allTimeSubtitle, CheckBox allTimeSwitch, View allTimeTitle, View layoutTop, TextView noSdText, View sdIcon, SeekBar sdProgress, View sdUsedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allTimeLine = allTimeLine;
    this.allTimeSubtitle = allTimeSubtitle;
    this.allTimeSwitch = allTimeSwitch;
    this.allTimeTitle = allTimeTitle;
    this.layoutTop = layoutTop;
    this.noSdText = noSdText;
    this.sdIcon = sdIcon;
    this.sdProgress = sdProgress;
    this.sdUsedText = sdUsedText;
  }
}

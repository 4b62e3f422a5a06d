/*
 * Holds the SD settings layout's views as public final fields: an all-time row (divider, titles
 * and a SwitchCompat), a top LinearLayout, a no-SD message, an icon, a ProgressBar and a usage
 * TextView. The constructor assigns each once, in the order the subclass passes binding slots 1 to
 * 9.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingSdBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods such as visibility changes apply without a cast.
   */
  @NonNull
  public final View allTimeLine;

  @NonNull
  public final TextView allTimeSubtitle;

  @NonNull
  public final SwitchCompat allTimeSwitch;

  @NonNull
  public final TextView allTimeTitle;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView noSdText;

  @NonNull
  public final ImageView sdIcon;

  @NonNull
  public final ProgressBar sdProgress;

  @NonNull
  public final TextView sdUsedText;

  /**
   * Slot order 1 to 9 matches these parameters. Reordering two TextView parameters without
   * changing the subclass call would swap titles silently, for example allTimeSubtitle and
   * allTimeTitle.
   */
  protected MainFragAllSettingSdBinding(Object _bindingComponent, View _root, int _localFieldCount, View allTimeLine, TextView allTimeSubtitle, SwitchCompat allTimeSwitch, TextView allTimeTitle, LinearLayout layoutTop, TextView noSdText, ImageView sdIcon, ProgressBar sdProgress, TextView sdUsedText) {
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

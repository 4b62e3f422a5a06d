/*
 * Base binding for its layout. It exposes seven views as public final fields, set once by the
 * protected constructor. qrImage is typed as ImageView and title as TextView, and the rest are
 * plain Views.
 */
package lanbeno.jinheapp.bind.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BindFragQrimgFifthBinding extends ViewDataBinding {
  @NonNull
  public final View back;

  @NonNull
  public final View next;

  @NonNull
  public final View noSound;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final View tipIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleBar;

  /**
   * Five of the arguments are plain Views passed by position, so reordering them would compile but
   * mix up back, next, noSound, tipIcon and titleBar.
   */
  protected BindFragQrimgFifthBinding(Object _bindingComponent, View _root, int _localFieldCount, View back, View next, View noSound, ImageView qrImage, View tipIcon, TextView title, View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.next = next;
    this.noSound = noSound;
    this.qrImage = qrImage;
    this.tipIcon = tipIcon;
    this.title = title;
    this.titleBar = titleBar;
  }
}

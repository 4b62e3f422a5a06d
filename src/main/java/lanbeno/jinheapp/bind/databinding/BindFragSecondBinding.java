/*
 * Base binding for its layout. It holds five views as public final fields, set once by the
 * protected constructor. Only tvTitle is typed as TextView, and the rest are plain Views.
 */
package lanbeno.jinheapp.bind.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BindFragSecondBinding extends ViewDataBinding {
  @NonNull
  public final View btnNext;

  @NonNull
  public final View ivBack;

  @NonNull
  public final View titleBar;

  @NonNull
  public final View tvRedLight;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four View arguments are positional and share a type, so their order must match the
   * assignments below.
   */
  protected BindFragSecondBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnNext, View ivBack, View titleBar, View tvRedLight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.tvRedLight = tvRedLight;
    this.tvTitle = tvTitle;
  }
}

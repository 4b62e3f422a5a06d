/*
 * Base binding for its layout. It holds the layout's views, including a ViewBindProgressBar, as
 * public final fields set once by the protected constructor. The three leading arguments go
 * straight to ViewDataBinding.
 */
package lanbeno.jinheapp.bind.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import dalralia.jinhe.ui.ViewBindProgressBar;

public abstract class BindFragFinishBinding extends ViewDataBinding {
  @NonNull
  public final ViewBindProgressBar progressView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepText1;

  @NonNull
  public final TextView stepText2;

  @NonNull
  public final View barView;

  /**
   * stepTitle, stepText1, stepText2 and loadText are all TextViews passed by position, so their
   * order must match the assignments below.
   */
  protected BindFragFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBindProgressBar progressView, ImageView backButton, Toolbar titleBar, TextView loadText,
      TextView stepTitle, TextView stepText1, TextView stepText2, View barView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    this.backButton = backButton;
    this.titleBar = titleBar;
    this.loadText = loadText;
    this.stepTitle = stepTitle;
    this.stepText1 = stepText1;
    this.stepText2 = stepText2;
    this.barView = barView;
  }
}

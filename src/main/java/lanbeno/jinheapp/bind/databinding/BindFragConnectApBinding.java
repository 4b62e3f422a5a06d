/*
 * Base binding for its layout. It exposes the layout's views as public final fields, each set once
 * by the protected constructor. A subclass locates the views and passes them in, while
 * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding.
 */
package lanbeno.jinheapp.bind.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class BindFragConnectApBinding extends ViewDataBinding {
  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatImageView stepImage;

  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final TextView apHelpButton;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final TextView switchQrButton;

  @NonNull
  public final View modeView;

  /**
   * Views arrive by position and several share a type, so the argument order must match the
   * assignments below. Swapping the four TextView arguments would still compile but wire the wrong
   * views.
   */
  protected BindFragConnectApBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nextButton, ImageView backButton, AppCompatImageView stepImage, Toolbar titleBar,
      TextView apHelpButton, TextView stepTitle, TextView stepText, TextView switchQrButton,
      View modeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.backButton = backButton;
    this.stepImage = stepImage;
    this.titleBar = titleBar;
    this.apHelpButton = apHelpButton;
    this.stepTitle = stepTitle;
    this.stepText = stepText;
    this.switchQrButton = switchQrButton;
    this.modeView = modeView;
  }
}

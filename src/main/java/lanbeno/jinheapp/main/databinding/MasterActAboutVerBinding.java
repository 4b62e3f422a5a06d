/*
 * Holds the about-version screen's two bound views: a plain View named button and the versionText
 * TextView, set once by the constructor in slot order 1 then 2.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActAboutVerBinding extends ViewDataBinding {
  /**
   * Typed as View, so only View methods apply without a cast.
   */
  @NonNull
  public final View button;

  @NonNull
  public final TextView versionText;

  protected MasterActAboutVerBinding(Object _bindingComponent, View _root, int _localFieldCount, View button, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.versionText = versionText;
  }
}

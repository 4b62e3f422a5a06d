/*
 * Holds the main screen's tab views: the RadioGroup tabLayout and a plain View tabPoint, both
 * assigned once by the constructor from binding slots 1 and 2.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup tabLayout;

  /**
   * Typed as View, so only View methods such as visibility apply without a cast.
   */
  @NonNull
  public final View tabPoint;

  protected MasterActBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioGroup tabLayout, View tabPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.tabPoint = tabPoint;
  }
}

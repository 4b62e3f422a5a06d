/*
 * Base binding type for a tabbed event screen. It exposes an indicator and an empty-state view as
 * plain Views, five TextViews and a ViewPager as public final fields. The protected constructor
 * forwards the component, root and observed-field count to ViewDataBinding and assigns the views
 * in parameter order.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class MasterFragEventBinding extends ViewDataBinding {
  @NonNull
  public final View indicator;

  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTabFirst;

  @NonNull
  public final TextView tvTabSecond;

  @NonNull
  public final TextView tvTabThird;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Five of the parameters are TextViews, passed positionally from bindings[3] to bindings[7], so
   * reordering them would swap the date, device and tab views without any type error.
   */
  protected MasterFragEventBinding(Object _bindingComponent, View _root, int _localFieldCount, View indicator, View layoutEmpty, TextView tvDate, TextView tvDevice, TextView tvTabFirst, TextView tvTabSecond, TextView tvTabThird, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.layoutEmpty = layoutEmpty;
    this.tvDate = tvDate;
    this.tvDevice = tvDevice;
    this.tvTabFirst = tvTabFirst;
    this.tvTabSecond = tvTabSecond;
    this.tvTabThird = tvTabThird;
    this.viewPager = viewPager;
  }
}

/*
 * Base binding type for a tabbed screen. It exposes an add-device view, two tab TextViews, an
 * indicator view, a SmartRefreshLayout and a ViewPager as public final fields. The protected
 * constructor forwards the component, root and observed-field count to ViewDataBinding and stores
 * each view in parameter order.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class MasterFragEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final View addDevice;

  @NonNull
  public final TextView firstTab;

  @NonNull
  public final View indicator;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView secondTab;

  @NonNull
  public final ViewPager viewPager;

  /**
   * addDevice and indicator are typed as plain View, so callers get no subtype-specific methods.
   * The two TextView parameters are positional, and swapping them would silently exchange the
   * tabs.
   */
  protected MasterFragEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View addDevice, TextView firstTab, View indicator, SmartRefreshLayout refreshLayout, TextView secondTab, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDevice = addDevice;
    this.firstTab = firstTab;
    this.indicator = indicator;
    this.refreshLayout = refreshLayout;
    this.secondTab = secondTab;
    this.viewPager = viewPager;
  }
}

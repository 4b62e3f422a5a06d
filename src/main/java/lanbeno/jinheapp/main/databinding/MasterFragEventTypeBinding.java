/*
 * Exposes a RecyclerView and a SmartRefreshLayout of one layout as public final fields on a
 * ViewDataBinding, so callers use both views directly once a subclass has located them.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class MasterFragEventTypeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Passes the component, root and local field count to ViewDataBinding first, then stores the two
   * views.
   */
  protected MasterFragEventTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
  }
}

/*
 * Holds typed references to a RecyclerView and a count TextView. This binding sets neither an
 * adapter nor text, so both must be filled elsewhere.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MasterActEventViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvEventView;

  @NonNull
  public final TextView tvBarEventViewCount;

  protected MasterActEventViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvEventView, TextView tvBarEventViewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvEventView = rvEventView;
    this.tvBarEventViewCount = tvBarEventViewCount;
  }
}

/*
 * Base binding type that exposes one RecyclerView, named recycler, as a public final field. Its
 * constructor forwards the component, root and observed-field count to ViewDataBinding and stores
 * the view from the subclass.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MasterFragEquipmentPartBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  protected MasterFragEquipmentPartBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }
}

/*
 * Holds the menu settings layout's one bound view, the RecyclerView field `a`, which is assigned
 * once in the constructor and exposed as public final so callers reach it directly.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MainFragAllSettingMenuBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView a;

  protected MainFragAllSettingMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView a) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
  }
}

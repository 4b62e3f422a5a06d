/*
 * Base binding for its layout. It exposes four views as public final fields, set once by the
 * protected constructor. A subclass calls the constructor with the views it has found.
 */
package lanbeno.jinheapp.bind.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BindFragFristBinding extends ViewDataBinding {
  @NonNull
  public final View back;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleBar;

  /**
   * The views are stored exactly as passed, in the order back, list, title, titleBar.
   */
  protected BindFragFristBinding(Object _bindingComponent, View _root, int _localFieldCount, View back, RecyclerView list, TextView title, View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.list = list;
    this.title = title;
    this.titleBar = titleBar;
  }
}

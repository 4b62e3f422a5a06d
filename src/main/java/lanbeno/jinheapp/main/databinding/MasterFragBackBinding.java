/*
 * Base binding type for a screen with a refreshable list and an edit bar. It exposes a select-all
 * CheckBox, two ConstraintLayouts, a RecyclerView, a SmartRefreshLayout and four TextViews as
 * public final fields. The protected constructor forwards the component, root and observed-field
 * count to ViewDataBinding and assigns each view in parameter order.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class MasterFragBackBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbBackAll;

  @NonNull
  public final ConstraintLayout clBack;

  @NonNull
  public final ConstraintLayout clRvBackEdit;

  @NonNull
  public final RecyclerView rvBack;

  @NonNull
  public final SmartRefreshLayout srlBack;

  @NonNull
  public final TextView tvRvBackCancel;

  @NonNull
  public final TextView tvRvBackDelete;

  @NonNull
  public final TextView tvRvBackDownload;

  @NonNull
  public final TextView tvRvBackEdit;

  /**
   * Parameter order matters: the subclass passes bindings[1] through bindings[9] positionally, so
   * cbBackAll gets slot 1 and tvRvBackEdit gets slot 9. Reordering the four TextView parameters
   * would silently swap those views, because they share a type.
   */
  protected MasterFragBackBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbBackAll, ConstraintLayout clBack, ConstraintLayout clRvBackEdit, RecyclerView rvBack, SmartRefreshLayout srlBack, TextView tvRvBackCancel, TextView tvRvBackDelete, TextView tvRvBackDownload, TextView tvRvBackEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbBackAll = cbBackAll;
    this.clBack = clBack;
    this.clRvBackEdit = clRvBackEdit;
    this.rvBack = rvBack;
    this.srlBack = srlBack;
    this.tvRvBackCancel = tvRvBackCancel;
    this.tvRvBackDelete = tvRvBackDelete;
    this.tvRvBackDownload = tvRvBackDownload;
    this.tvRvBackEdit = tvRvBackEdit;
  }
}

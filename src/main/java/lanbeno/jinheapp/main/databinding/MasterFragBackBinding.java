package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MasterFragBackBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbBackAll;

  @NonNull
  public final View clBack;

  @NonNull
  public final View clRvBackEdit;

  @NonNull
  public final RecyclerView rvBack;

  @NonNull
  public final View srlBack;

  @NonNull
  public final View tvRvBackCancel;

  @NonNull
  public final View tvRvBackDelete;

  @NonNull
  public final View tvRvBackDownload;

  @NonNull
  public final View tvRvBackEdit;

  protected MasterFragBackBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbBackAll, View clBack, View clRvBackEdit, RecyclerView rvBack, View srlBack, View tvRvBackCancel, View tvRvBackDelete, View tvRvBackDownload, View tvRvBackEdit) {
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

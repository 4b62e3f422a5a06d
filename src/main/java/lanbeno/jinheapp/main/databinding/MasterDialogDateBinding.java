package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterDialogDateBinding extends ViewDataBinding {
  @NonNull
  public final View dayWheel;

  @NonNull
  public final View monthWheel;

  @NonNull
  public final View tvDateCancel;

  @NonNull
  public final View tvDateOk;

  @NonNull
  public final View yearWheel;

  protected MasterDialogDateBinding(Object _bindingComponent, View _root, int _localFieldCount, View dayWheel, View monthWheel, View tvDateCancel, View tvDateOk, View yearWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayWheel = dayWheel;
    this.monthWheel = monthWheel;
    this.tvDateCancel = tvDateCancel;
    this.tvDateOk = tvDateOk;
    this.yearWheel = yearWheel;
  }
}

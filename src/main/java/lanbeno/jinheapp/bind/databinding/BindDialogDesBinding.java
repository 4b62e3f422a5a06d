/*
 * Abstract binding for the bind_dialog_des layout that holds its four views as public final
 * fields: a ConstraintLayout, a close icon and two text views. The subclass constructor supplies
 * each view once, so callers can reach them directly after the binding is built.
 */
package lanbeno.jinheapp.bind.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BindDialogDesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  protected BindDialogDesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTips, AppCompatImageView ivClose, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTips = clTips;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }
}

/*
 * Gives four TextViews and a ViewVerifyCode of one layout as public final fields on a
 * ViewDataBinding. A subclass locates the views; the constructor forwards the binding arguments to
 * ViewDataBinding and then stores each view.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import dalralia.jinhe.ui.verify.ViewVerifyCode;

public abstract class MasterFragUserVerifyCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final TextView tvAccountDes;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final ViewVerifyCode verifyCode;

  /**
   * The four TextViews share one type, so argument order alone decides which field each one fills.
   */
  protected MasterFragUserVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnConfirm, TextView btnHelp, TextView tvAccountDes, TextView tvResend, ViewVerifyCode verifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnHelp = btnHelp;
    this.tvAccountDes = tvAccountDes;
    this.tvResend = tvResend;
    this.verifyCode = verifyCode;
  }
}

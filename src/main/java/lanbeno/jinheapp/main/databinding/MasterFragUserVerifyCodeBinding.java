package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterFragUserVerifyCodeBinding extends ViewDataBinding {
  @NonNull
  public final View btnConfirm;

  @NonNull
  public final View btnHelp;

  @NonNull
  public final TextView tvAccountDes;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final View verifyCode;

  protected MasterFragUserVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnConfirm, View btnHelp, TextView tvAccountDes, TextView tvResend, View verifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnHelp = btnHelp;
    this.tvAccountDes = tvAccountDes;
    this.tvResend = tvResend;
    this.verifyCode = verifyCode;
  }
}

/*
 * Base binding for its layout. It exposes eight views as public final fields, set once by the
 * protected constructor. etPwd is typed as EditText, etSsid and tvTitle as TextView, and ivEye as
 * ImageView, while the others are plain Views. The first three constructor arguments go straight
 * to ViewDataBinding.
 */
package lanbeno.jinheapp.bind.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BindFragSsidPwdBinding extends ViewDataBinding {
  @NonNull
  public final View btnNext;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView etSsid;

  @NonNull
  public final View ivBack;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final View titleBar;

  @NonNull
  public final View tvSwitchWifi;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are passed by position, and etSsid and tvTitle are both TextViews, so swapping them
   * would compile but wire the wrong views.
   */
  protected BindFragSsidPwdBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnNext, EditText etPwd, TextView etSsid, View ivBack, ImageView ivEye, View titleBar, View tvSwitchWifi, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etPwd = etPwd;
    this.etSsid = etSsid;
    this.ivBack = ivBack;
    this.ivEye = ivEye;
    this.titleBar = titleBar;
    this.tvSwitchWifi = tvSwitchWifi;
    this.tvTitle = tvTitle;
  }
}

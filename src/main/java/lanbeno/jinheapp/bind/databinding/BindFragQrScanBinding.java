/*
 * Base binding for its layout. It holds six views as public final fields, including a FrameLayout
 * and a TextView, set once by the protected constructor. A subclass passes in the views it found,
 * and the first three arguments go to ViewDataBinding.
 */
package lanbeno.jinheapp.bind.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BindFragQrScanBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flScanContainer;

  @NonNull
  public final View ivBack;

  @NonNull
  public final View scanRoot;

  @NonNull
  public final View titleBar;

  @NonNull
  public final View tvAlbum;

  @NonNull
  public final TextView tvLight;

  /**
   * Several arguments are plain Views passed by position, so a change in order would compile but
   * swap fields.
   */
  protected BindFragQrScanBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flScanContainer, View ivBack, View scanRoot, View titleBar, View tvAlbum, TextView tvLight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flScanContainer = flScanContainer;
    this.ivBack = ivBack;
    this.scanRoot = scanRoot;
    this.titleBar = titleBar;
    this.tvAlbum = tvAlbum;
    this.tvLight = tvLight;
  }
}

/*
 * Holds typed references to fifteen views: five btn* controls, a result image, an order-info
 * container, and text views for device name, package name, price, price symbol, result,
 * tvResultDes, title and validity. The implementing subclass supplies them all through the
 * protected constructor, in declaration order. Callers fill and show these views themselves; the
 * binding holds them but never writes to them.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActPayResBinding extends ViewDataBinding {
  /**
   * Typed as TextView; because Button extends TextView, this field type accepts either widget at
   * the id.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final TextView btnPurchaseRecord;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final ImageView ivResult;

  /**
   * As a LinearLayout, this gives one handle for showing or hiding everything inside the
   * order-info container at once.
   */
  @NonNull
  public final LinearLayout layoutOrderInfo;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultDes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValidity;

  /**
   * Arguments arrive in the same order as the implementing class's casts. Thirteen of them are
   * TextView, so a swapped pair would compile and silently exchange two fields.
   */
  protected MasterActPayResBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnBack, TextView btnClose, TextView btnFinish, TextView btnPurchaseRecord, TextView btnRefresh, ImageView ivResult, LinearLayout layoutOrderInfo, TextView tvDeviceName, TextView tvPackageName, TextView tvPrice, TextView tvPriceSymbol, TextView tvResult, TextView tvResultDes, TextView tvTitle, TextView tvValidity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnFinish = btnFinish;
    this.btnPurchaseRecord = btnPurchaseRecord;
    this.btnRefresh = btnRefresh;
    this.ivResult = ivResult;
    this.layoutOrderInfo = layoutOrderInfo;
    this.tvDeviceName = tvDeviceName;
    this.tvPackageName = tvPackageName;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvResult = tvResult;
    this.tvResultDes = tvResultDes;
    this.tvTitle = tvTitle;
    this.tvValidity = tvValidity;
  }
}

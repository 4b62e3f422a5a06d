package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActPayResBinding extends ViewDataBinding {
  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnClose;

  @NonNull
  public final View btnComplete;

  @NonNull
  public final View btnFinish;

  @NonNull
  public final View btnPurchaseHistory;

  @NonNull
  public final View btnPurchaseRecord;

  @NonNull
  public final View btnRefresh;

  @NonNull
  public final View btnRetry;

  @NonNull
  public final View btnReturn;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final View layoutOrderInfo;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvPriceValue;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultDes;

  @NonNull
  public final TextView tvResultDesc;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValidity;

  protected MasterActPayResBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnBack, View btnClose, View btnComplete, View btnFinish, View btnPurchaseHistory, View btnPurchaseRecord, View btnRefresh, View btnRetry, View btnReturn, ImageView ivResult, View layoutOrderInfo, TextView tvDeviceName, TextView tvPackageName, TextView tvPrice, TextView tvPriceSymbol, TextView tvPriceValue, TextView tvResult, TextView tvResultDes, TextView tvResultDesc, TextView tvResultTitle, TextView tvTitle, TextView tvValidity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.btnFinish = btnFinish;
    this.btnPurchaseHistory = btnPurchaseHistory;
    this.btnPurchaseRecord = btnPurchaseRecord;
    this.btnRefresh = btnRefresh;
    this.btnRetry = btnRetry;
    this.btnReturn = btnReturn;
    this.ivResult = ivResult;
    this.layoutOrderInfo = layoutOrderInfo;
    this.tvDeviceName = tvDeviceName;
    this.tvPackageName = tvPackageName;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvPriceValue = tvPriceValue;
    this.tvResult = tvResult;
    this.tvResultDes = tvResultDes;
    this.tvResultDesc = tvResultDesc;
    this.tvResultTitle = tvResultTitle;
    this.tvTitle = tvTitle;
    this.tvValidity = tvValidity;
  }
}

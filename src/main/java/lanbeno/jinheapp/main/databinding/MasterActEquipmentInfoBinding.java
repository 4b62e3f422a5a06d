/*
 * Holds typed references to every view an equipment-information screen writes to, so callers can
 * reach them without repeated view lookups. A concrete subclass finds the views in an inflated
 * hierarchy and passes them, in one fixed order, to the protected constructor, which stores each
 * in a final public field. Nothing here sets text, progress or visibility; callers write to these
 * views themselves. The fields never change after construction, so the same widget objects stay
 * attached to the binding for its whole life.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract so that view lookup and rebind tracking live in the subclass, while callers depend only
 * on these fields and the ViewDataBinding contract.
 */
public abstract class MasterActEquipmentInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTzWarning;

  /**
   * The layout* fields are typed LinearLayout, so one reference can hide or show everything placed
   * inside that container.
   */
  @NonNull
  public final LinearLayout layoutEth;

  @NonNull
  public final LinearLayout layoutEthMac;

  @NonNull
  public final LinearLayout layoutFirmware;

  @NonNull
  public final LinearLayout layoutIccid;

  @NonNull
  public final LinearLayout layoutImei;

  @NonNull
  public final LinearLayout layoutIp;

  @NonNull
  public final LinearLayout layoutMac;

  @NonNull
  public final LinearLayout layoutModuleVersion;

  @NonNull
  public final LinearLayout layoutNid;

  @NonNull
  public final LinearLayout layoutOperator;

  @NonNull
  public final LinearLayout layoutSdCard;

  @NonNull
  public final LinearLayout layoutWifiName;

  /**
   * Callers set progress against whatever maximum the bar has in the layout; nothing in this class
   * changes that maximum.
   */
  @NonNull
  public final ProgressBar pbSdUsage;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEquipmentInfoTz;

  @NonNull
  public final TextView tvEthIp;

  /**
   * Value and label views are separate fields (for example tvEthIp and tvEthIpLabel), so changing
   * a label's text never touches its value.
   */
  @NonNull
  public final TextView tvEthIpLabel;

  @NonNull
  public final TextView tvEthMac;

  @NonNull
  public final TextView tvEthMacLabel;

  @NonNull
  public final TextView tvEthTitle;

  @NonNull
  public final TextView tvIccid;

  @NonNull
  public final TextView tvIccidLabel;

  @NonNull
  public final TextView tvImei;

  @NonNull
  public final TextView tvImeiLabel;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvIpLabel;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvMacLabel;

  @NonNull
  public final TextView tvMcuVersion;

  @NonNull
  public final TextView tvMcuVersionLabel;

  @NonNull
  public final TextView tvModuleVersion;

  @NonNull
  public final TextView tvModuleVersionLabel;

  @NonNull
  public final TextView tvNid;

  @NonNull
  public final TextView tvNidLabel;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvOperatorLabel;

  @NonNull
  public final TextView tvSdStatus;

  @NonNull
  public final TextView tvSdUsage;

  @NonNull
  public final TextView tvSignal;

  @NonNull
  public final TextView tvSoftwareVersion;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final TextView tvWifiNameLabel;

  /**
   * Parameter order must match the argument order in the implementing class's super call. Most
   * parameters share the type TextView, so two swapped arguments would still compile and put each
   * view in the other's field.
   */
  protected MasterActEquipmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivTzWarning, LinearLayout layoutEth, LinearLayout layoutEthMac, LinearLayout layoutFirmware, LinearLayout layoutIccid, LinearLayout layoutImei, LinearLayout layoutIp, LinearLayout layoutMac, LinearLayout layoutModuleVersion, LinearLayout layoutNid, LinearLayout layoutOperator, LinearLayout layoutSdCard, LinearLayout layoutWifiName, ProgressBar pbSdUsage, TextView tvDeviceName, TextView tvEquipmentInfoTz, TextView tvEthIp, TextView tvEthIpLabel, TextView tvEthMac, TextView tvEthMacLabel, TextView tvEthTitle, TextView tvIccid, TextView tvIccidLabel, TextView tvImei, TextView tvImeiLabel, TextView tvIp, TextView tvIpLabel, TextView tvMac, TextView tvMacLabel, TextView tvMcuVersion, TextView tvMcuVersionLabel, TextView tvModuleVersion, TextView tvModuleVersionLabel, TextView tvNid, TextView tvNidLabel, TextView tvOperator, TextView tvOperatorLabel, TextView tvSdStatus, TextView tvSdUsage, TextView tvSignal, TextView tvSoftwareVersion, TextView tvWifiName, TextView tvWifiNameLabel) {
    // ViewDataBinding keeps the root, the binding component and the count of observed local
    // fields; the subclass passes 0 for that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTzWarning = ivTzWarning;
    this.layoutEth = layoutEth;
    this.layoutEthMac = layoutEthMac;
    this.layoutFirmware = layoutFirmware;
    this.layoutIccid = layoutIccid;
    this.layoutImei = layoutImei;
    this.layoutIp = layoutIp;
    this.layoutMac = layoutMac;
    this.layoutModuleVersion = layoutModuleVersion;
    this.layoutNid = layoutNid;
    this.layoutOperator = layoutOperator;
    this.layoutSdCard = layoutSdCard;
    this.layoutWifiName = layoutWifiName;
    this.pbSdUsage = pbSdUsage;
    this.tvDeviceName = tvDeviceName;
    this.tvEquipmentInfoTz = tvEquipmentInfoTz;
    this.tvEthIp = tvEthIp;
    this.tvEthIpLabel = tvEthIpLabel;
    this.tvEthMac = tvEthMac;
    this.tvEthMacLabel = tvEthMacLabel;
    this.tvEthTitle = tvEthTitle;
    this.tvIccid = tvIccid;
    this.tvIccidLabel = tvIccidLabel;
    this.tvImei = tvImei;
    this.tvImeiLabel = tvImeiLabel;
    this.tvIp = tvIp;
    this.tvIpLabel = tvIpLabel;
    this.tvMac = tvMac;
    this.tvMacLabel = tvMacLabel;
    this.tvMcuVersion = tvMcuVersion;
    this.tvMcuVersionLabel = tvMcuVersionLabel;
    this.tvModuleVersion = tvModuleVersion;
    this.tvModuleVersionLabel = tvModuleVersionLabel;
    this.tvNid = tvNid;
    this.tvNidLabel = tvNidLabel;
    this.tvOperator = tvOperator;
    this.tvOperatorLabel = tvOperatorLabel;
    this.tvSdStatus = tvSdStatus;
    this.tvSdUsage = tvSdUsage;
    this.tvSignal = tvSignal;
    this.tvSoftwareVersion = tvSoftwareVersion;
    this.tvWifiName = tvWifiName;
    this.tvWifiNameLabel = tvWifiNameLabel;
  }
}

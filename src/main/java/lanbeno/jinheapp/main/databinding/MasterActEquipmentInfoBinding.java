package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActEquipmentInfoBinding extends ViewDataBinding {
  @NonNull
  public final View ivTzWarning;

  @NonNull
  public final View layoutEth;

  @NonNull
  public final View layoutEthMac;

  @NonNull
  public final View layoutFirmware;

  @NonNull
  public final View layoutIccid;

  @NonNull
  public final View layoutImei;

  @NonNull
  public final View layoutIp;

  @NonNull
  public final View layoutMac;

  @NonNull
  public final View layoutModuleVersion;

  @NonNull
  public final View layoutNid;

  @NonNull
  public final View layoutOperator;

  @NonNull
  public final View layoutSdCard;

  @NonNull
  public final View layoutWifiName;

  @NonNull
  public final SeekBar pbSdUsage;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEquipmentInfoTz;

  @NonNull
  public final TextView tvEthIp;

  @NonNull
  public final View tvEthIpLabel;

  @NonNull
  public final TextView tvEthMac;

  @NonNull
  public final View tvEthMacLabel;

  @NonNull
  public final View tvEthTitle;

  @NonNull
  public final TextView tvIccid;

  @NonNull
  public final View tvIccidLabel;

  @NonNull
  public final TextView tvImei;

  @NonNull
  public final View tvImeiLabel;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final View tvIpLabel;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final View tvMacLabel;

  @NonNull
  public final TextView tvMcuVersion;

  @NonNull
  public final View tvMcuVersionLabel;

  @NonNull
  public final TextView tvModuleVersion;

  @NonNull
  public final View tvModuleVersionLabel;

  @NonNull
  public final TextView tvNid;

  @NonNull
  public final View tvNidLabel;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final View tvOperatorLabel;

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
  public final View tvWifiNameLabel;

  protected MasterActEquipmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View ivTzWarning, View layoutEth, View layoutEthMac, View layoutFirmware, View layoutIccid, View layoutImei, View layoutIp, View layoutMac, View layoutModuleVersion, View layoutNid, View layoutOperator, View layoutSdCard, View layoutWifiName, SeekBar pbSdUsage, TextView tvDeviceName, TextView tvEquipmentInfoTz, TextView tvEthIp, View tvEthIpLabel, TextView tvEthMac, View tvEthMacLabel, View tvEthTitle, TextView tvIccid, View tvIccidLabel, TextView tvImei, View tvImeiLabel, TextView tvIp, View tvIpLabel, TextView tvMac, View tvMacLabel, TextView tvMcuVersion, View tvMcuVersionLabel, TextView tvModuleVersion, View tvModuleVersionLabel, TextView tvNid, View tvNidLabel, TextView tvOperator, View tvOperatorLabel, TextView tvSdStatus, TextView tvSdUsage, TextView tvSignal, TextView tvSoftwareVersion, TextView tvWifiName, View tvWifiNameLabel) {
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

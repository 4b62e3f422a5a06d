/*
 * Holds four setting-item views typed only as View. Callers can attach click listeners or change
 * visibility directly, but must cast before using widget-specific methods. The subclass supplies
 * them in the order about, agreement, privacy, unregister.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MasterActMySettingBinding extends ViewDataBinding {
  @NonNull
  public final View aboutItem;

  @NonNull
  public final View agreementItem;

  @NonNull
  public final View privacyItem;

  @NonNull
  public final View unregisterItem;

  protected MasterActMySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, View aboutItem, View agreementItem, View privacyItem, View unregisterItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutItem = aboutItem;
    this.agreementItem = agreementItem;
    this.privacyItem = privacyItem;
    this.unregisterItem = unregisterItem;
  }
}

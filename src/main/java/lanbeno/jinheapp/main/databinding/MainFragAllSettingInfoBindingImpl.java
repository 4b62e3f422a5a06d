/*
 * Maps forty-one id-tagged views of an inflated layout into MainFragAllSettingInfoBinding's
 * fields, and keeps the root LinearLayout privately. The public constructor has mapBindings fill a
 * forty-two-slot array. The private one casts slots 1 to 41 to the types the base constructor
 * expects, in order, tags the root with this binding and calls invalidateAll. The layout has no
 * variables and no observed fields, so executeBindings only clears mDirtyFlags. hasPendingBindings
 * is therefore true only between an invalidateAll and the next rebind.
 */
package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lanbeno.jinheapp.main.R;

public class MainFragAllSettingInfoBindingImpl extends MainFragAllSettingInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot, not the position of a put, decides which base field gets a view. E.g.
        // R.id.tv_all_info_back, with slot 21, becomes the 21st view argument, the last of the
        // first TextView run.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_all_info_eth_ip_label, 1);
        sViewsWithIds.put(R.id.tv_all_info_eth_mac, 2);
        sViewsWithIds.put(R.id.tv_all_info_eth_mac_label, 3);
        sViewsWithIds.put(R.id.tv_all_info_ip, 4);
        sViewsWithIds.put(R.id.tv_all_info_ip_label, 5);
        sViewsWithIds.put(R.id.tv_all_info_mac, 6);
        sViewsWithIds.put(R.id.tv_all_info_mac_label, 7);
        sViewsWithIds.put(R.id.tv_all_info_mcu, 8);
        sViewsWithIds.put(R.id.tv_all_info_mcu_label, 9);
        sViewsWithIds.put(R.id.tv_all_info_module_ver, 10);
        sViewsWithIds.put(R.id.tv_all_info_module_ver_label, 11);
        sViewsWithIds.put(R.id.tv_all_info_name, 12);
        sViewsWithIds.put(R.id.tv_all_info_nid, 13);
        sViewsWithIds.put(R.id.tv_all_info_nid_label, 14);
        sViewsWithIds.put(R.id.tv_all_info_signal, 15);
        sViewsWithIds.put(R.id.tv_all_info_tz, 16);
        sViewsWithIds.put(R.id.tv_all_info_sw_ver, 17);
        sViewsWithIds.put(R.id.tv_all_info_ap, 18);
        sViewsWithIds.put(R.id.tv_all_info_ap_label, 19);
        sViewsWithIds.put(R.id.tv_all_info_tz_sync, 20);
        sViewsWithIds.put(R.id.tv_all_info_back, 21);
        // Slots 22 to 32 are the layout_all_info_* containers. The private constructor casts them
        // to LinearLayout, so each of these ids must name a LinearLayout.
        sViewsWithIds.put(R.id.layout_all_info_eth, 22);
        sViewsWithIds.put(R.id.layout_all_info_operator, 23);
        sViewsWithIds.put(R.id.layout_all_info_eth_mac, 24);
        sViewsWithIds.put(R.id.layout_all_info_iccid, 25);
        sViewsWithIds.put(R.id.layout_all_info_imei, 26);
        sViewsWithIds.put(R.id.layout_all_info_ip, 27);
        sViewsWithIds.put(R.id.layout_all_info_mac, 28);
        sViewsWithIds.put(R.id.layout_all_info_module_ver, 29);
        sViewsWithIds.put(R.id.layout_all_info_nid, 30);
        sViewsWithIds.put(R.id.layout_all_info_firmware, 31);
        sViewsWithIds.put(R.id.layout_all_info_ap, 32);
        // Slots 33 to 41 return to TextViews and fill the base's final run of nine TextViews.
        sViewsWithIds.put(R.id.tv_all_info_operator, 33);
        sViewsWithIds.put(R.id.tv_all_info_operator_label, 34);
        sViewsWithIds.put(R.id.tv_all_info_iccid, 35);
        sViewsWithIds.put(R.id.tv_all_info_iccid_label, 36);
        sViewsWithIds.put(R.id.tv_all_info_imei, 37);
        sViewsWithIds.put(R.id.tv_all_info_imei_label, 38);
        sViewsWithIds.put(R.id.tv_all_info_delete, 39);
        sViewsWithIds.put(R.id.tv_all_info_eth_title, 40);
        sViewsWithIds.put(R.id.tv_all_info_eth_ip, 41);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MainFragAllSettingInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 = the root in slot 0 plus the forty-one ids in slots 1 to 41.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    private MainFragAllSettingInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields. The casts run 21 TextViews, 11 LinearLayouts, then 9
        // TextViews, matching the base constructor. A view of another type in any slot fails
        // construction with a ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[27]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[29]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[32]
                , (TextView) bindings[33]
                , (TextView) bindings[34]
                , (TextView) bindings[35]
                , (TextView) bindings[36]
                , (TextView) bindings[37]
                , (TextView) bindings[38]
                , (TextView) bindings[39]
                , (TextView) bindings[40]
                , (TextView) bindings[41]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag left on the root is cleared before setRootTag stores this binding there, so the
        // binding can be found from its root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding pending until the rebind it requests runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also read or
        // write.
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always true: with no variables, every id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flag is all a rebind does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

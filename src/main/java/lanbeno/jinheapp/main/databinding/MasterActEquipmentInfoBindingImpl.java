/*
 * Builds the equipment-information binding from an inflated view tree and tracks whether a rebind
 * is pending. The public constructor has ViewDataBinding.mapBindings collect views into a 44-slot
 * array, using sViewsWithIds to give each id'd view a fixed index, and the private constructor
 * casts those slots into the base-class fields. mDirtyFlags is the only mutable state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock. There are no binding variables or observed fields, so a rebind writes nothing to
 * the views.
 */
package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lanbeno.jinheapp.main.R;

public class MasterActEquipmentInfoBindingImpl extends MasterActEquipmentInfoBinding {

    /**
     * Null tells mapBindings there are no included-layout bindings to create for this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot the private constructor reads. For example, R.id.tv_ip goes to
        // slot 26, which is cast to TextView and passed on as tvIp. Slot 0 is kept for the root,
        // so the indices run from 1 to 43. Changing an index without changing the matching cast
        // either throws ClassCastException or wires a field to the wrong widget.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_tz_warning, 1);
        sViewsWithIds.put(R.id.layout_eth, 2);
        sViewsWithIds.put(R.id.layout_eth_mac, 3);
        sViewsWithIds.put(R.id.layout_firmware, 4);
        sViewsWithIds.put(R.id.layout_iccid, 5);
        sViewsWithIds.put(R.id.layout_imei, 6);
        sViewsWithIds.put(R.id.layout_ip, 7);
        sViewsWithIds.put(R.id.layout_mac, 8);
        sViewsWithIds.put(R.id.layout_module_version, 9);
        sViewsWithIds.put(R.id.layout_nid, 10);
        sViewsWithIds.put(R.id.layout_operator, 11);
        sViewsWithIds.put(R.id.layout_sd_card, 12);
        sViewsWithIds.put(R.id.layout_wifi_name, 13);
        sViewsWithIds.put(R.id.pb_sd_usage, 14);
        sViewsWithIds.put(R.id.tv_device_name, 15);
        sViewsWithIds.put(R.id.tv_equipment_info_tz, 16);
        sViewsWithIds.put(R.id.tv_eth_ip, 17);
        sViewsWithIds.put(R.id.tv_eth_ip_label, 18);
        sViewsWithIds.put(R.id.tv_eth_mac, 19);
        sViewsWithIds.put(R.id.tv_eth_mac_label, 20);
        sViewsWithIds.put(R.id.tv_eth_title, 21);
        sViewsWithIds.put(R.id.tv_iccid, 22);
        sViewsWithIds.put(R.id.tv_iccid_label, 23);
        sViewsWithIds.put(R.id.tv_imei, 24);
        sViewsWithIds.put(R.id.tv_imei_label, 25);
        sViewsWithIds.put(R.id.tv_ip, 26);
        sViewsWithIds.put(R.id.tv_ip_label, 27);
        sViewsWithIds.put(R.id.tv_mac, 28);
        sViewsWithIds.put(R.id.tv_mac_label, 29);
        sViewsWithIds.put(R.id.tv_mcu_version, 30);
        sViewsWithIds.put(R.id.tv_mcu_version_label, 31);
        sViewsWithIds.put(R.id.tv_module_version, 32);
        sViewsWithIds.put(R.id.tv_module_version_label, 33);
        sViewsWithIds.put(R.id.tv_nid, 34);
        sViewsWithIds.put(R.id.tv_nid_label, 35);
        sViewsWithIds.put(R.id.tv_operator, 36);
        sViewsWithIds.put(R.id.tv_operator_label, 37);
        sViewsWithIds.put(R.id.tv_sd_status, 38);
        sViewsWithIds.put(R.id.tv_sd_usage, 39);
        sViewsWithIds.put(R.id.tv_signal, 40);
        sViewsWithIds.put(R.id.tv_software_version, 41);
        sViewsWithIds.put(R.id.tv_wifi_name, 42);
        sViewsWithIds.put(R.id.tv_wifi_name_label, 43);
    }
    /**
     * Starts at -1, so every bit reads dirty until the constructor's invalidateAll sets it to 1.
     * Any nonzero value means a bind is pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The 44 passed below is the array size: slot 0 for the root plus slots 1 to 43 for the id'd
     * views. If an id is absent from the tree, its slot stays null, and casting null does not
     * throw, so that field would hold null.
     */
    public MasterActEquipmentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private MasterActEquipmentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing in this binding is observed. This matches
        // onFieldChange, which always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[13]
                , (ProgressBar) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[24]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (TextView) bindings[29]
                , (TextView) bindings[30]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[33]
                , (TextView) bindings[34]
                , (TextView) bindings[35]
                , (TextView) bindings[36]
                , (TextView) bindings[37]
                , (TextView) bindings[38]
                , (TextView) bindings[39]
                , (TextView) bindings[40]
                , (TextView) bindings[41]
                , (TextView) bindings[42]
                , (TextView) bindings[43]
        );
        // The root comes from slot 0 and must be a LinearLayout, or this cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's view tag after mapping. setRootTag then records this binding on the
        // root view, so the binding can later be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a first rebind requested, so hasPendingBindings returns
        // true until executeBindings runs.
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind outside it, so scheduling the pass
     * never holds this object's monitor.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that executeBindings uses to clear it, so it never sees a
     * half-finished update.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and returns true without storing anything, because this binding has
     * no variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every change, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets mDirtyFlags to 0. With no variables there are no values to write, so a pending
     * rebind is simply consumed.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

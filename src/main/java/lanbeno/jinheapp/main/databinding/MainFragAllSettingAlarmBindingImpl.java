/*
 * Maps an inflated layout's eighteen id-tagged views into the fields of
 * MainFragAllSettingAlarmBinding, and keeps the root LinearLayout privately. The public
 * constructor has mapBindings fill a nineteen-slot array. The private one casts each slot to the
 * type the base constructor expects in that position, tags the root with this binding and calls
 * invalidateAll. With no variables and no observed fields, the resulting rebind only clears
 * mDirtyFlags.
 */
package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lanbeno.jinheapp.main.R;

public class MainFragAllSettingAlarmBindingImpl extends MainFragAllSettingAlarmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the array slot its view lands in; slot 0 is the root, so the ids take 1
        // to 18 and the array needs 19 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.all_setting_back, 1);
        sViewsWithIds.put(R.id.cb_all_setting_sl_allday, 2);
        sViewsWithIds.put(R.id.cb_all_setting_sl_color, 3);
        sViewsWithIds.put(R.id.cb_all_setting_sl_color_night, 4);
        sViewsWithIds.put(R.id.cb_all_setting_sl_color_smart, 5);
        sViewsWithIds.put(R.id.cb_all_setting_sl_ir, 6);
        sViewsWithIds.put(R.id.cb_all_setting_sl_night, 7);
        sViewsWithIds.put(R.id.cl_all_setting_sl, 8);
        sViewsWithIds.put(R.id.sb_all_setting_sl_ir, 9);
        sViewsWithIds.put(R.id.sc_all_setting_sl_allday, 10);
        sViewsWithIds.put(R.id.sc_all_setting_sl_night_sound, 11);
        sViewsWithIds.put(R.id.tv_all_setting_sl_color_night, 12);
        sViewsWithIds.put(R.id.tv_all_setting_sl_color_night_sub, 13);
        sViewsWithIds.put(R.id.tv_all_setting_sl_color_smart, 14);
        sViewsWithIds.put(R.id.tv_all_setting_sl_color_smart_sub, 15);
        sViewsWithIds.put(R.id.tv_all_setting_sl_ir_auto_txt, 16);
        sViewsWithIds.put(R.id.tv_all_setting_sl_ir_off_txt, 17);
        sViewsWithIds.put(R.id.tv_all_setting_sl_ir_open_txt, 18);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MainFragAllSettingAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 = the root in slot 0 plus the eighteen ids in slots 1 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private MainFragAllSettingAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields (0). The casts follow the base constructor: slot 8 is a
        // ConstraintLayout, 9 a SeekBar, 10 and 11 SwitchCompat views, and the rest TextViews or
        // CheckBoxes. A slot whose view has another type fails with a ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (CheckBox) bindings[2]
                , (CheckBox) bindings[3]
                , (CheckBox) bindings[4]
                , (CheckBox) bindings[5]
                , (CheckBox) bindings[6]
                , (CheckBox) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (SeekBar) bindings[9]
                , (SwitchCompat) bindings[10]
                , (SwitchCompat) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared and then replaced by this binding through setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings true until the requested rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Always true: there are no variables, so any id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

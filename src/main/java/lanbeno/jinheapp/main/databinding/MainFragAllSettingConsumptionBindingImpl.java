/*
 * Maps eight id-tagged views of an inflated layout into MainFragAllSettingConsumptionBinding's
 * fields, and keeps the root LinearLayout privately. mapBindings fills a nine-slot array, and the
 * private constructor casts slots 1 to 8 in the base constructor's order. It then tags the root
 * with this binding and schedules a rebind. Since the layout has no variables or observed fields,
 * that rebind only clears the dirty flag.
 */
package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import dalralia.jinhe.ui.ViewBattery;
import lanbeno.jinheapp.main.R;

public class MainFragAllSettingConsumptionBindingImpl extends MainFragAllSettingConsumptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the alphabetical order of the ids here, which is also the base
        // constructor's parameter order; slot 0 stays the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.balanced_mode, 2);
        sViewsWithIds.put(R.id.battery_percent, 3);
        sViewsWithIds.put(R.id.battery_state, 4);
        sViewsWithIds.put(R.id.battery_view, 5);
        sViewsWithIds.put(R.id.lowpower_mode, 6);
        sViewsWithIds.put(R.id.performance_mode, 7);
        sViewsWithIds.put(R.id.sc_all_setting_lowpower_protect, 8);
    }
    /**
     * -1 keeps the binding dirty from construction; invalidateAll sets 1 and executeBindings sets
     * 0, which is what hasPendingBindings checks.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MainFragAllSettingConsumptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MainFragAllSettingConsumptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is cast to ViewBattery and slot 8 to SwitchCompat; every other slot is a
        // TextView.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ViewBattery) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (SwitchCompat) bindings[8]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Always true: no variables exist, so every id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

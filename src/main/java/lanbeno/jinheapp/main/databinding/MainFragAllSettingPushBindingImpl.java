/*
 * Binds the push settings layout. mapBindings fills an 8-slot array from the inflated views, with
 * the root in slot 0 and seven id-mapped views in slots 1 to 7. The private constructor hands
 * slots 1 to 7 to the base class, but it also keeps slot 0 in a private rootLayout that hides the
 * inherited public field of the same name. The dirty-flag methods share mDirtyFlags under the
 * object lock, and a rebind only clears it.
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
import lanbeno.jinheapp.main.R;

public class MainFragAllSettingPushBindingImpl extends MainFragAllSettingPushBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Field names differ from ids: firstSwitch gets sc_all_setting_push_call, secondSwitch
        // gets sc_all_setting_push_low_power (slot 4) and thirdSwitch gets sc_all_setting_push_pir
        // (slot 6).
        sViewsWithIds.put(R.id.sc_all_setting_push_call, 1);
        sViewsWithIds.put(R.id.first_text, 2);
        // Slot 3 is the inner root_layout view that becomes the inherited public rootLayout. It is
        // distinct from slot 0.
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.sc_all_setting_push_low_power, 4);
        sViewsWithIds.put(R.id.second_text, 5);
        sViewsWithIds.put(R.id.sc_all_setting_push_pir, 6);
        sViewsWithIds.put(R.id.third_text, 7);
    }
    /**
     * Every bit is set at first, so the binding reports pending work before invalidateAll sets it
     * to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MainFragAllSettingPushBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers the root plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MainFragAllSettingPushBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SwitchCompat) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (SwitchCompat) bindings[4]
                , (TextView) bindings[5]
                , (SwitchCompat) bindings[6]
                , (TextView) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag of the slot-0 root; the inherited rootLayout at slot 3 is untouched.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single dirty bit under the same lock that executeBindings uses to
                // clear it.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so every id returns true without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so false is the only answer.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag; no view is updated, because no expressions are bound.
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds the system settings layout. mapBindings gathers a 10-slot array with the root in slot 0
 * and nine id-mapped views at the indices set in sViewsWithIds. The private constructor casts
 * slots 1 to 9 into the base class fields and keeps slot 0 as the root LinearLayout. invalidateAll
 * sets and executeBindings clears mDirtyFlags under the object lock, and hasPendingBindings reads
 * it under the same lock. With no variables or observed fields, a binding pass changes no view.
 */
package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lanbeno.jinheapp.main.R;

public class MainFragAllSettingSystemBindingImpl extends MainFragAllSettingSystemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers decide the casts in the private constructor: 1 becomes btnBack as a
        // TextView, 2 becomes sbTalkVolume as a SeekBar.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.sb_talk_volume, 2);
        // Switches occupy slots 3 to 5 in the order filp, flicker, led.
        sViewsWithIds.put(R.id.sc_all_setting_filp, 3);
        sViewsWithIds.put(R.id.sc_all_setting_flicker, 4);
        sViewsWithIds.put(R.id.sc_all_setting_led, 5);
        sViewsWithIds.put(R.id.tv_flip_title, 6);
        sViewsWithIds.put(R.id.tv_led_title, 7);
        // Slots 8 and 9 are cast to plain View, so any widget type with these ids is accepted.
        sViewsWithIds.put(R.id.view_flip_line, 8);
        sViewsWithIds.put(R.id.view_led_line, 9);
    }
    /**
     * Every bit is set at first, so the binding reports pending work until the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MainFragAllSettingSystemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MainFragAllSettingSystemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (SeekBar) bindings[2]
                , (SwitchCompat) bindings[3]
                , (SwitchCompat) bindings[4]
                , (SwitchCompat) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (View) bindings[8]
                , (View) bindings[9]
        );
        // Slot 0 holds the root and must be a LinearLayout for this cast.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view; it runs after the root's old tag is cleared.
        setRootTag(root);
        // Called last so any scheduled pass sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only dirty bit this class uses.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is due; both -1 and 1 count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist for this layout, so the id is ignored and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag completes the pass, since there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
}

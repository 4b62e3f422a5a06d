/*
 * Binds the Pir settings layout to its eleven views. mapBindings walks the inflated hierarchy and
 * fills a 12-slot array, with the root in slot 0 and each id in sViewsWithIds at its mapped index.
 * The private constructor casts slots 1 to 11 into the base class fields and keeps slot 0 as the
 * root LinearLayout. invalidateAll, hasPendingBindings and executeBindings then share mDirtyFlags
 * under the object lock, and the layout has no expressions to evaluate.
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

public class MainFragAllSettingPirBindingImpl extends MainFragAllSettingPirBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The indices must match the parameter order of the base constructor, because the private
        // constructor reads bindings[1] through bindings[11] positionally.
        sViewsWithIds.put(R.id.back_view, 1);
        sViewsWithIds.put(R.id.human_indicator_label, 2);
        sViewsWithIds.put(R.id.level_one_text, 3);
        sViewsWithIds.put(R.id.level_three_text, 4);
        sViewsWithIds.put(R.id.level_two_text, 5);
        sViewsWithIds.put(R.id.level_zero_text, 6);
        sViewsWithIds.put(R.id.person_track_label, 7);
        sViewsWithIds.put(R.id.sc_all_setting_person_track, 8);
        sViewsWithIds.put(R.id.sc_all_setting_pir_human_indicator, 9);
        // Slot 10 is cast to SeekBar, so a different widget with this id in the layout throws
        // ClassCastException at construction.
        sViewsWithIds.put(R.id.sensitivity_seek_bar, 10);
        sViewsWithIds.put(R.id.sensitivity_title, 11);
    }
    /**
     * All bits start set, which keeps hasPendingBindings true until the first binding pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MainFragAllSettingPirBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus the eleven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MainFragAllSettingPirBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (SwitchCompat) bindings[8]
                , (SwitchCompat) bindings[9]
                , (SeekBar) bindings[10]
                , (TextView) bindings[11]
        );
        // Slot 0 is the root view itself, which is not listed in sViewsWithIds.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled rebind sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is used, because no variable or observed field needs a bit of its
                // own.
                mDirtyFlags = 1L;
        }
        // Called outside the lock. It schedules the pass that ends in executeBindings.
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
        boolean variableSet = true;
            // This layout declares no variables, so the id is ignored and true is returned for any
            // value, including null.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields, no observable is registered, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all a pass does here; view state is left to code that uses the
            // public fields.
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds the SD settings layout. mapBindings fills a 10-slot array, root first, with the nine ids
 * from sViewsWithIds placed at their indices. The private constructor casts slots 1 to 9 into the
 * base fields and keeps slot 0 as the root LinearLayout. mDirtyFlags is written by invalidateAll
 * and executeBindings and read by hasPendingBindings, always under the object's lock. No variables
 * or observables exist, so a pass only resets the flag.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lanbeno.jinheapp.main.R;

public class MainFragAllSettingSdBindingImpl extends MainFragAllSettingSdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index here is the position the private constructor casts. Slot 1, for example,
        // becomes allTimeLine as a plain View.
        sViewsWithIds.put(R.id.all_time_line, 1);
        sViewsWithIds.put(R.id.all_time_subtitle, 2);
        sViewsWithIds.put(R.id.all_time_switch, 3);
        sViewsWithIds.put(R.id.all_time_title, 4);
        // layout_top is cast to LinearLayout at slot 5 and is separate from the root in slot 0.
        sViewsWithIds.put(R.id.layout_top, 5);
        sViewsWithIds.put(R.id.no_sd_text, 6);
        sViewsWithIds.put(R.id.sd_icon, 7);
        // Slot 8 must be a ProgressBar, or the cast in the private constructor throws at
        // construction.
        sViewsWithIds.put(R.id.sd_progress, 8);
        sViewsWithIds.put(R.id.sd_used_text, 9);
    }
    /**
     * -1 sets every bit, so the binding is pending from the start.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MainFragAllSettingSdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MainFragAllSettingSdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (SwitchCompat) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (ImageView) bindings[7]
                , (ProgressBar) bindings[8]
                , (TextView) bindings[9]
        );
        // The root is slot 0 and has no id entry; its type must be LinearLayout for this cast.
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's tag after mapping; setRootTag below then records this binding on the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must run after all fields are set, since it may schedule executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write and executeBindings' reset from interleaving.
                mDirtyFlags = 1L;
        }
        // Outside the lock, this schedules the binding pass that clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since the flag starts at -1 and
            // is then set to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist for this layout, so the call stores nothing and returns true for
            // any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a change that needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; the views keep whatever state other code gave them.
            mDirtyFlags = 0;
        }
    }
}

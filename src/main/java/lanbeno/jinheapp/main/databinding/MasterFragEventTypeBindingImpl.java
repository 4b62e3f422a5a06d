/*
 * Finds the RecyclerView and SmartRefreshLayout inside an inflated root by ID and passes them to
 * the abstract binding. The layout has no variables or observed fields, so the rebind cycle only
 * sets and clears a dirty flag. Construction maps the views into a three-slot array, attaches this
 * binding to the root, then marks all state dirty and requests a rebind. That rebind runs
 * executeBindings once, which resets the flag.
 */
package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import lanbeno.jinheapp.main.R;

public class MasterFragEventTypeBindingImpl extends MasterFragEventTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array mapBindings returns; slot 0 stays reserved
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
    }
    /**
     * Begins with every bit set; invalidateAll narrows it to 1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MasterFragEventTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, recycler at 1 and the refresh layout at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MasterFragEventTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (SmartRefreshLayout) bindings[2]
        );
        // The cast needs the layout's root to be a LinearLayout, or construction throws
        // ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the string tag that mapBindings read to put this view at slot 0.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        // Schedules executeBindings for later instead of binding now, so several invalidations in
        // a row cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is under the same lock as the writes in invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so the value is dropped and true is reported for
            // any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole binding pass, because no expressions update the
            // views.
            mDirtyFlags = 0;
        }
    }
}

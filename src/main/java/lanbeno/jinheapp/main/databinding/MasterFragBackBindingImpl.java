/*
 * Binds a layout with a FrameLayout root and nine id-mapped views. mapBindings walks the view tree
 * into a ten-slot array indexed by the sViewsWithIds table. The private constructor casts slots 1
 * to 9 into the base fields, keeps slot 0 as the root, tags it and marks the binding dirty. No
 * data is bound, so each rebind just clears mDirtyFlags.
 */
package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import lanbeno.jinheapp.main.R;

public class MasterFragBackBindingImpl extends MasterFragBackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed array slot. For example, rv_back goes to slot 4, which the
        // constructor casts to RecyclerView for rvBack, and srl_back goes to slot 5, which becomes
        // the SmartRefreshLayout.
        sViewsWithIds.put(R.id.cb_back_all, 1);
        sViewsWithIds.put(R.id.cl_back, 2);
        sViewsWithIds.put(R.id.cl_rv_back_edit, 3);
        sViewsWithIds.put(R.id.rv_back, 4);
        sViewsWithIds.put(R.id.srl_back, 5);
        sViewsWithIds.put(R.id.tv_rv_back_cancel, 6);
        sViewsWithIds.put(R.id.tv_rv_back_delete, 7);
        sViewsWithIds.put(R.id.tv_rv_back_download, 8);
        sViewsWithIds.put(R.id.tv_rv_back_edit, 9);
    }
    /**
     * Set to -1 so that hasPendingBindings is true from the moment the object exists until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    public MasterFragBackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 is the root in slot 0 plus the nine mapped views in slots 1 to 9; a smaller
        // count would leave slots missing for the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MasterFragBackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed-field count 0 means no observable objects are registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (CheckBox) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (RecyclerView) bindings[4]
                , (SmartRefreshLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        // The root here is a FrameLayout, so slot 0 is cast to that type rather than to
        // LinearLayout.
        this.rootLayout = (FrameLayout) bindings[0];
        // The root tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the single dirty flag; requestRebind schedules executeBindings, which
                // returns it to 0.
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
        // Accepts any variable id and returns true without storing anything.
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

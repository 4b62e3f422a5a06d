/*
 * Finds sixteen views by ID in an inflated root and passes them, in slot order, to the abstract
 * binding's constructor. The root itself must be a LinearLayout. The layout has no variables or
 * observed fields, so the bind cycle is only a dirty flag: construction sets it and requests a
 * rebind, and executeBindings clears it without touching any view. All flag access goes through
 * this object's monitor.
 */
package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import lanbeno.jinheapp.main.R;

public class MasterFragMyBindingImpl extends MasterFragMyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 16 follow the constructor's parameter order, so field a receives slot 1 and
        // field z receives slot 16; an ID added here needs a matching parameter and cast.
        sViewsWithIds.put(R.id.cl_my_head, 1);
        sViewsWithIds.put(R.id.iv_my_avatar, 2);
        sViewsWithIds.put(R.id.v_my_line_1, 3);
        sViewsWithIds.put(R.id.v_my_line_2, 4);
        sViewsWithIds.put(R.id.tv_my_kefu, 5);
        sViewsWithIds.put(R.id.v_my_kefu_dot, 6);
        sViewsWithIds.put(R.id.tv_my_logout, 7);
        sViewsWithIds.put(R.id.rv_my, 8);
        sViewsWithIds.put(R.id.sc_my_push, 9);
        sViewsWithIds.put(R.id.tv_my_cloud, 10);
        sViewsWithIds.put(R.id.tv_my_account, 11);
        sViewsWithIds.put(R.id.tv_my_album, 12);
        sViewsWithIds.put(R.id.tv_my_4g, 13);
        sViewsWithIds.put(R.id.tv_my_count, 14);
        sViewsWithIds.put(R.id.tv_my_share, 15);
        sViewsWithIds.put(R.id.v_my_bottom, 16);
    }
    /**
     * All bits are set before the constructor body runs; invalidateAll then sets 1 and a finished
     * bind sets 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MasterFragMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: index 0 for the root plus the sixteen mapped views. The count must be
        // larger than the highest slot index in sViewsWithIds, here 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private MasterFragMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the view with that ID has the matching widget type; a mismatch throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (ImageView) bindings[2]
                , (View) bindings[3]
                , (View) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[6]
                , (TextView) bindings[7]
                , (RecyclerView) bindings[8]
                , (SwitchCompat) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (View) bindings[16]
        );
        // Slot 0 is the root found by mapBindings and must be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the string tag mapBindings used to place the root, so the root keeps no layout
        // tag.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding looks it up.
        setRootTag(root);
        // Marks everything dirty so the first scheduled pass runs even though there is nothing to
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly one bit, so hasPendingBindings reports true until executeBindings
                // resets it.
                mDirtyFlags = 1L;
        }
        // Queues a later bind pass rather than binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock shared with invalidateAll and executeBindings, so callers on
            // another thread see their latest write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist in this layout; any id is accepted, the value is ignored and true
            // is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag ends the pass; there are no bound expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}

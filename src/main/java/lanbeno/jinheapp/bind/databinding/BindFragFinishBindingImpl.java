/*
 * Binds the bind_frag_finish layout by collecting its eight id-tagged views plus the root into one
 * array and passing the cast views to the superclass fields. No variables are declared, so later
 * work is limited to the dirty flag: invalidateAll raises it and executeBindings clears it.
 */
package lanbeno.jinheapp.bind.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lanbeno.jinheapp.bind.R;

import dalralia.jinhe.ui.ViewBindProgressBar;

/**
 * Binding for bind_frag_finish. Its progress bar is a ViewBindProgressBar from
 * dalralia.jinhe.ui.
 */
public class BindFragFinishBindingImpl extends BindFragFinishBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run from 1 to 8, with slot 0 left for the root, so the array requested
        // below has 9 entries. Adding another view with an id needs a new slot here and a larger
        // count.
        sViewsWithIds.put(R.id.v_bind_finish_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.iv_bind_finish_back, 3);
        sViewsWithIds.put(R.id.tv_bind_finish_title, 4);
        sViewsWithIds.put(R.id.tv_bind_finish_txt_1, 5);
        sViewsWithIds.put(R.id.tv_bind_finish_txt_2, 6);
        sViewsWithIds.put(R.id.bpb_bind_finish, 7);
        sViewsWithIds.put(R.id.tv_bind_finish_load, 8);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public BindFragFinishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,  sIncludes, sViewsWithIds));
    }

    private BindFragFinishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not the slots: the progress bar is slot 7, the
        // back icon slot 3 and the toolbar slot 2. The texts then come from slots 8, 4, 5 and 6,
        // and the bar view from slot 1.
        super(bindingComponent, root, 0
                , (ViewBindProgressBar) bindings[7]
                , (ImageView) bindings[3]
                , (Toolbar) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag after mapping removes the layout name from the root, and setRootTag
        // then attaches this binding to it.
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

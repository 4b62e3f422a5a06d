/*
 * Binds a dialog layout with four text views and no variables. The constructor has mapBindings
 * find the views by id into numbered slots, passes slots 1 to 4 to the base fields and keeps slot
 * 0 as the root. It then marks the binding dirty. executeBindings has nothing to push to the views
 * and only clears that flag. Every read and write of the flag holds the binding's own lock.
 */
package dalralia.jinhe.com.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import dalralia.jinhe.com.R;

public class ComDialogDes1BindingImpl extends ComDialogDes1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers decide the fields: slot 1, the title view, becomes d; slot 2, cancel,
        // e; slot 3, message, f; slot 4, confirm, g.
        sViewsWithIds.put(R.id.tv_des_title, 1);
        sViewsWithIds.put(R.id.tv_des_cancel, 2);
        sViewsWithIds.put(R.id.tv_des_message, 3);
        sViewsWithIds.put(R.id.tv_des_confirm, 4);
    }
    /**
     * -1 sets every bit, so the binding counts as pending even before the constructor's
     * invalidateAll. After that only 1 (dirty) and 0 (bound) occur.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ComDialogDes1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ComDialogDes1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag and then tagging it with this binding lets the binding be found
        // again from its root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only once every field is set.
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
        // No variables exist, so nothing is stored, yet true is returned for any id.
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
            // Clearing the flag makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}

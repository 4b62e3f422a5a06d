/*
 * Wires a layout rooted in a ConstraintLayout that declares no data variables. The public
 * constructor lets ViewDataBinding.mapBindings gather the root and five id'd views into an array,
 * and the private one passes them to the superclass fields in slot order. invalidateAll then
 * requests the first rebind. mDirtyFlags is the only mutable state and is guarded by this object's
 * lock: invalidateAll sets it, executeBindings clears it, and no view is ever written.
 */
package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lanbeno.jinheapp.main.R;

public class MasterActPushBindingImpl extends MasterActPushBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so ids take slots 1 to 5, and each slot picks the superclass
        // field; R.id.tv_push_countdown at 5 ends up in e.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_push_equipment_close, 1);
        sViewsWithIds.put(R.id.iv_push_equipment_open, 2);
        sViewsWithIds.put(R.id.iv_push_event_image, 3);
        sViewsWithIds.put(R.id.tv_push_equipment_name, 4);
        sViewsWithIds.put(R.id.tv_push_countdown, 5);
    }
    /**
     * -1L marks every bit dirty until the constructor's invalidateAll sets it to 1L.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public MasterActPushBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: the root plus five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MasterActPushBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping has read it.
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

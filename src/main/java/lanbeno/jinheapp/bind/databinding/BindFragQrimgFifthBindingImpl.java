/*
 * Concrete binding for its layout. An id table sends each of seven views to a slot. mapBindings
 * fills an eight-slot array with the root at slot 0, and the private constructor casts the slots
 * into the base fields. A single dirty flag records whether a rebind is pending. invalidateAll
 * sets it and schedules a rebind, and executeBindings clears it, because no view values are bound.
 */
package lanbeno.jinheapp.bind.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lanbeno.jinheapp.bind.R;

public class BindFragQrimgFifthBindingImpl extends BindFragQrimgFifthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.next, 2);
        sViewsWithIds.put(R.id.no_sound, 3);
        // For example, qr_image is slot 4, and the private constructor casts that slot to
        // ImageView. Every slot must match its cast in the same way.
        sViewsWithIds.put(R.id.qr_image, 4);
        sViewsWithIds.put(R.id.tip_icon, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.title_bar, 7);
    }
    /**
     * All bits set at first, so hasPendingBindings returns true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public BindFragQrimgFifthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root at slot 0 plus seven views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private BindFragQrimgFifthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (View) bindings[2]
                , (View) bindings[3]
                , (ImageView) bindings[4]
                , (View) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[7]
        );
        // Slot 0 is the root and must be a LinearLayout, or this cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to its root view, so it can be retrieved from the view later.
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
        // Nothing is stored, and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state without setting any view, so a rebind has no visible
            // effect.
            mDirtyFlags = 0;
        }
    }
}

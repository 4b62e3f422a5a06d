/*
 * Binds the bind_frag_connect_ap layout: mapBindings collects the id-tagged views into one array,
 * and each is cast to its widget type and passed to the superclass fields. There are no variables
 * or observed fields, so after construction the class only tracks through mDirtyFlags whether a
 * rebind is pending.
 */
package lanbeno.jinheapp.bind.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lanbeno.jinheapp.bind.R;

public class BindFragConnectApBindingImpl extends BindFragConnectApBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 belong to these ids and slot 0 to the root, which is why mapBindings is
        // asked for 10 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bind_connect_ap_mode, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.iv_bind_connect_ap_back, 3);
        sViewsWithIds.put(R.id.tv_bind_connect_ap_title, 4);
        sViewsWithIds.put(R.id.tv_jump_2_dev_qrcode, 5);
        sViewsWithIds.put(R.id.tv_bind_connect_ap_txt_1, 6);
        sViewsWithIds.put(R.id.iv_bind_connect_ap_img, 7);
        sViewsWithIds.put(R.id.btn_bind_connect_ap, 8);
        sViewsWithIds.put(R.id.tv_bind_connect_ap_tips, 9);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public BindFragConnectApBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,  sIncludes, sViewsWithIds));
    }

    private BindFragConnectApBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is fixed by the superclass constructor and differs from slot order; for
        // example, the button comes from slot 8 and the plain View from slot 1. Swapping two
        // arguments of the same type, such as the four TextViews, would compile but bind the wrong
        // views.
        super(bindingComponent, root, 0
                , (Button) bindings[8]
                , (ImageView) bindings[3]
                , (AppCompatImageView) bindings[7]
                , (Toolbar) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (View) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty and schedules the first pass, in which executeBindings only
        // clears the flag.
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
        // Returning false tells the base class that no observed field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

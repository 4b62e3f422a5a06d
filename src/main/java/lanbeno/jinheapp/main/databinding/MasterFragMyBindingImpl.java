package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
        sViewsWithIds.put(R.id.a, 1);
        sViewsWithIds.put(R.id.g, 2);
        sViewsWithIds.put(R.id.h, 3);
        sViewsWithIds.put(R.id.i, 4);
        sViewsWithIds.put(R.id.j, 5);
        sViewsWithIds.put(R.id.k, 6);
        sViewsWithIds.put(R.id.l, 7);
        sViewsWithIds.put(R.id.o, 8);
        sViewsWithIds.put(R.id.p, 9);
        sViewsWithIds.put(R.id.r, 10);
        sViewsWithIds.put(R.id.s, 11);
        sViewsWithIds.put(R.id.t, 12);
        sViewsWithIds.put(R.id.u, 13);
        sViewsWithIds.put(R.id.v, 14);
        sViewsWithIds.put(R.id.x, 15);
        sViewsWithIds.put(R.id.z, 16);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MasterFragMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private MasterFragMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (View) bindings[2]
                , (View) bindings[3]
                , (View) bindings[4]
                , (View) bindings[5]
                , (View) bindings[6]
                , (View) bindings[7]
                , (RecyclerView) bindings[8]
                , (CheckBox) bindings[9]
                , (View) bindings[10]
                , (TextView) bindings[11]
                , (View) bindings[12]
                , (View) bindings[13]
                , (TextView) bindings[14]
                , (View) bindings[15]
                , (View) bindings[16]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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

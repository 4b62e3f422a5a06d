/*
 * Binds a LinearLayout-rooted layout with six id-mapped views. mapBindings fills a seven-slot
 * array using the id-to-slot table, and the private constructor casts slots 1 to 6 into the base
 * fields, then tags the root and marks the binding dirty. With no data bound, executeBindings only
 * resets the dirty flag.
 */
package lanbeno.jinheapp.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import lanbeno.jinheapp.main.R;

public class MasterFragEquipmentBindingImpl extends MasterFragEquipmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the base constructor's parameter order. For example, refresh_layout
        // goes to slot 4 and is cast to SmartRefreshLayout, and view_pager goes to slot 6 and is
        // cast to ViewPager.
        sViewsWithIds.put(R.id.add_device, 1);
        sViewsWithIds.put(R.id.first_tab, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.second_tab, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
    }
    /**
     * All bits start set, so a pending rebind is reported before invalidateAll narrows the value
     * to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MasterFragEquipmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MasterFragEquipmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 3 are cast only to View, matching the base fields addDevice and indicator.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (SmartRefreshLayout) bindings[4]
                , (TextView) bindings[5]
                , (ViewPager) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing this tag lets setRootTag store the binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Under the instance lock, the flag goes to 1 before requestRebind schedules
                // executeBindings to clear it.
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
        // Returns true for any id; no variable is kept.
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

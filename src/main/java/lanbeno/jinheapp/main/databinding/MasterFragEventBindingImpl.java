/*
 * Binds a LinearLayout-rooted layout with eight id-mapped views. mapBindings fills a nine-slot
 * array from the id-to-slot table, and the private constructor casts slots 1 to 8 into the base
 * fields, keeps slot 0 as the root, tags it and marks the binding dirty. There are no variables or
 * observables, so executeBindings just clears the dirty flag.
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
import lanbeno.jinheapp.main.R;

public class MasterFragEventBindingImpl extends MasterFragEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the base constructor's parameters. For example, tv_date goes to slot 3 and
        // becomes tvDate, and view_pager goes to slot 8 and is cast to ViewPager.
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.layout_empty, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.tv_device, 4);
        sViewsWithIds.put(R.id.tv_tab_first, 5);
        sViewsWithIds.put(R.id.tv_tab_second, 6);
        sViewsWithIds.put(R.id.tv_tab_third, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }
    /**
     * All bits start set, so hasPendingBindings reports true before invalidateAll sets the value
     * to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MasterFragEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 is the root plus eight mapped views; every index read below must stay under this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MasterFragEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are passed as plain View, so no subtype cast is applied to the indicator
        // or the empty-state view.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (View) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (ViewPager) bindings[8]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only dirty flag; requestRebind schedules executeBindings, which
                // sets the value back to 0.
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
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor received 0 observed fields, so there is nothing whose change could
        // require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

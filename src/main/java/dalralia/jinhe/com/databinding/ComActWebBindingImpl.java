/*
 * Binds the web screen layout, which has no binding expressions: the constructor maps the views
 * into slots and hands them to the base, and the rebind cycle only sets and clears one dirty flag.
 */
package dalralia.jinhe.com.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import dalralia.jinhe.com.R;

public class ComActWebBindingImpl extends ComActWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view id to slot in the bindings array; slot 0 is the root, so these four start at
        // 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        sViewsWithIds.put(R.id.web_view, 4);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ComActWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ComActWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (WebView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag mapBindings used to identify the root, and setRootTag then
        // attaches this binding to the view so it can be looked up from it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind.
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
        // No observable fields are tracked, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

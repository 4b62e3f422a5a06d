/*
 * Finds four TextViews and a ViewVerifyCode inside an inflated root by ID and hands them to the
 * abstract binding in slot order. The root must be a LinearLayout. There are no variables or
 * observed fields, so binding is just a dirty flag. The constructor tags the root, sets the flag
 * and requests a rebind, and executeBindings clears it without touching any view.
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
import dalralia.jinhe.ui.verify.ViewVerifyCode;
import lanbeno.jinheapp.main.R;

public class MasterFragUserVerifyCodeBindingImpl extends MasterFragUserVerifyCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 line up with the superclass parameters: btnConfirm, btnHelp, tvAccountDes,
        // tvResend, then verifyCode.
        sViewsWithIds.put(R.id.btn_confirm, 1);
        sViewsWithIds.put(R.id.btn_help, 2);
        sViewsWithIds.put(R.id.tv_account_des, 3);
        sViewsWithIds.put(R.id.tv_resend, 4);
        sViewsWithIds.put(R.id.verify_code, 5);
    }
    /**
     * Starts with all bits set; invalidateAll sets 1 and executeBindings sets 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MasterFragUserVerifyCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five mapped views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MasterFragUserVerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ViewVerifyCode) bindings[5]
        );
        // Slot 0 is the layout root and must be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the string tag that mapBindings used to put the root in slot 0.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so DataBindingUtil.getBinding can retrieve it.
        setRootTag(root);
        // Forces one bind pass after construction, even though nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        // Schedules the pass; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check shares a lock with invalidateAll and executeBindings, so the flag is
            // consistent across threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist in this layout; the value is dropped and true is returned for
            // every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields means nothing is observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the pass; no expressions are applied.
            mDirtyFlags = 0;
        }
    }
}

/*
 * Holds the views of the invitation list header and binds no variables, so it only keeps view
 * references. The nine text views are located by resource id into slots 1 to 9, and slot 0 is the
 * root LinearLayout. The flag methods only track whether a pass is still pending.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderInvitationListBindingImpl extends HeaderInvitationListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.textView11, 1);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvInvitePeopleCount, 2);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.textView25, 3);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.textView12, 4);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvTotalMoneyCount, 5);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.textView26, 6);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.textView13, 7);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvTobeYourMoneyCount, 8);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.textView28, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HeaderInvitationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Ten slots are used: the root at 0 plus the nine id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HeaderInvitationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the super constructor's parameters, not in slot order:
        // 1, 4, 7, 3, 6, 9, 2, 8, 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets bit 0x1, so hasPendingBindings reports true until the first executeBindings
        // pass clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // This layout declares no variables, and the id and value are not inspected.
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
            // With no expressions to evaluate, a pass consists only of clearing the flags, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for the invite item layout: it maps the eight id-tagged views plus the root out
 * of the inflated hierarchy and passes them to the superclass as typed fields. No observable
 * fields are tracked, so the only state is mDirtyFlags. The constructor sets that flag through
 * invalidateAll, and executeBindings clears it. hasPendingBindings reports work only between those
 * two calls.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemCoupleInviteBindingImpl extends ItemCoupleInviteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the bindings array; slot 0 is kept for the root
        // container, which is why the indices start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvTips, 1);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.alpha, 2);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.layoutItem, 3);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.iconAvatar, 4);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.textNickname, 5);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.myGenderAndAge, 6);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.mark, 7);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvInvite, 8);
    }
    @NonNull
    private final android.widget.LinearLayout rootContainer;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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


    public ItemCoupleInviteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at index 0 plus the eight mapped ids at indices 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemCoupleInviteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so each
        // cast must read the slot given in sViewsWithIds. For example, the first argument reads
        // slot 2 (alpha) and the last reads slot 1 (tvTips).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (image.view.CircleWebImageProxyView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the root container's tag before setRootTag records this binding on root.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1 and requests a rebind, so the first executeBindings runs and
        // resets the flags to 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so no observed field change ever triggers a
        // rebind here.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

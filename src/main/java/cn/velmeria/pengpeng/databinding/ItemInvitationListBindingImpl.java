/*
 * Concrete data binding for the item_invitation_list layout, with no bindable variables and no
 * observed fields. A static table gives each view with an id a slot in the array that mapBindings
 * fills from the view tree. The constructor casts those slots into the superclass fields. The
 * dirty-flag cycle still runs: construction marks the binding dirty and requests a rebind, and
 * executeBindings only clears the flag, since there is nothing to write into the views.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import talvivan.widget.InvitationProgressView;

public class ItemInvitationListBindingImpl extends ItemInvitationListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 holds the root, so the nine ids take slots 1 to 9, and mapBindings is asked for
        // 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.btInvitePraise, 4);
        sViewsWithIds.put(R.id.progressInvitation, 5);
        sViewsWithIds.put(R.id.tvMoney, 6);
        sViewsWithIds.put(R.id.textView32, 7);
        sViewsWithIds.put(R.id.tvDesc, 8);
        sViewsWithIds.put(R.id.ivStatus, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemInvitationListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemInvitationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered for observation. The arguments follow the superclass
        // parameter order, not slot order; for example, tvName in slot 2 is passed eighth.
        super(bindingComponent, root, 0
                , (CircleWebImageProxyView) bindings[1]
                , (Button) bindings[4]
                , (ImageView) bindings[9]
                , (InvitationProgressView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag used. The field initializer's all-ones value is replaced here
            // during construction.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled: every call returns true and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to push into views. Clearing the flag is enough
            // for hasPendingBindings to report false afterwards.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Keeps one item's icon, title and description in step with a single Privilege through data
 * binding. setPrivilege, or setVariable with the matching id, stores the object, sets a dirty bit
 * under the instance lock and asks for a rebind. executeBindings later takes and clears the bits
 * and copies the privilege's three values into the views.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * Dirty bits: 0x1 privilege, 0x2 full refresh. A null privilege clears icon and texts.
 */
public class ItemPrivilegeBindingImpl extends ItemPrivilegeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding pass reads it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPrivilegeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 is the root layout, 1 the icon, 2 the title view and 3
        // the description view, as the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemPrivilegeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 37 is accepted, the same id setPrivilege passes to notifyPropertyChanged; any
        // other id returns false and changes nothing.
        if (37 == variableId) {
            setPrivilege((app.membership.Privilege) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrivilege(@Nullable app.membership.Privilege Privilege) {
        this.mPrivilege = Privilege;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passes 0 to the superclass), so
        // nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setPrivilege that arrives during
        // this pass sets its bit again and gets another rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.membership.Privilege privilege = mPrivilege;
        int iconRes = 0;
        String title = null;
        String description = null;
        // The 0x3 mask admits both bits: flags 0x1 after setPrivilege and 0x2 after invalidateAll
        // both pass, while flags 0 skips every view write.
        if ((dirtyFlags & 0x3L) != 0) {
            if (privilege != null) {
                iconRes = privilege.getIconRes();
                title = privilege.getTitle();
                description = privilege.getDescription();
            }
            this.ivPrivilegeIcon.setImageResource(iconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrivilegeTitle, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrivilegeDescription, description);
        }
    }
}

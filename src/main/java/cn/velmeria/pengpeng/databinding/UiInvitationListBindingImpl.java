/*
 * Concrete binding for ui_invitation_list. The constructor maps the inflated tree into a five-slot
 * array, including a child binding for the header layout, and assigns the inherited fields from
 * it. Every lifecycle step is forwarded to that child: invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings. The dirty flag, guarded by the instance lock, is this
 * binding's only own state.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * No variables. Slots: 0 root, 1 totals header, 2 refresh layout, 3 list, 4 empty view.
 */
public class UiInvitationListBindingImpl extends UiInvitationListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The argument 5 is the array size, one slot per mapped view: root, header, refresh
        // layout, list and empty view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Declares that the view at index 0, the root, includes header_invitation_list, whose
        // binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"header_invitation_list"},
            new int[] {1},
            new int[] {R.layout.header_invitation_list});
        // These ids take slots 2 to 4; for example, R.id.listInvitation lands in bindings[3] and
        // is read as listInvitation.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.listInvitation, 3);
        sViewsWithIds.put(R.id.llEmpty, 4);
    }
    /**
     * All bits set at first; invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public UiInvitationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Reads the array by slot, not in parameter order: slot 1 is the header, 3 the list, 4 the
     * empty view, 2 the refresh layout and 0 the root.
     */
    private UiInvitationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.velmeria.pengpeng.databinding.HeaderInvitationListBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (ui.refresh.VstSmartRefreshLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.rlRoot.setTag(null);
        // Registers the header as this binding's child before invalidateAll, which then
        // invalidates the header as well.
        setContainedBinding(this.headerTotal);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Updated under the lock because executeBindings reads and clears it under the
                // same monitor.
                mDirtyFlags = 0x1L;
        }
        // Invalidating the parent also invalidates the included header, so both refresh on the
        // next pass.
        headerTotal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for this binding, even when its own flags
        // are clear.
        if (headerTotal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the header so its own lifecycle-aware bindings follow the same
        // owner.
        headerTotal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs any pending bindings in the header after clearing this binding's own flags.
        executeBindingsOn(headerTotal);
    }
}

/*
 * Binds the group-invite friend selector layout. It maps the inflated tree into six slots and
 * exposes the invite button, the root, the empty-view binding, the recycler and the included
 * common header. Setters record a dirty bit under the instance lock and request a rebind.
 * executeBindings later snapshots and clears those bits, writes the button text when needed, then
 * runs the header's own bindings. Invalidation and the lifecycle owner are passed on to the header
 * as well.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiGroupInviteSelectorBindingImpl extends UiGroupInviteSelectorBinding {

    /**
     * Describes one include inside slot 0, the root: a common_header layout whose binding lands in
     * slot 4. The 6 matches the slot count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_header"},
            new int[] {4},
            new int[] {cn.velmeria.pengpeng.R.layout.common_header});
        // Views found by plain id rather than by tag: emptyView goes to slot 3 and
        // recyclerFriendSelect to slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.emptyView, 3);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.recyclerFriendSelect, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public UiGroupInviteSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the six-slot array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UiGroupInviteSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields. Local field 0 is the included header,
        // which onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , bindings[3] != null ? cn.velmeria.pengpeng.databinding.CustomEmptyViewImageBinding.bind((View) bindings[3]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (cn.velmeria.pengpeng.databinding.CommonHeaderBinding) bindings[4]
            );
        // Clears the tags that were used to locate these views while mapping. The root's tag is
        // handled by setRootTag below.
        this.btnInvite.setTag(null);
        this.contentFriendSelect.setTag(null);
        // Slot 1's FrameLayout is kept only privately and has no public field.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the header as a child binding, so its changes arrive in onFieldChange as local
        // field 0.
        setContainedBinding(this.v5CommonHeader);
        setRootTag(root);
        // The field initializer has just set every bit. This replaces them with 0x8, so the first
        // executeBindings still writes the button text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit. executeBindings tests the mask 0xc, which includes it,
                // so a full invalidate always rewrites the button text.
                mDirtyFlags = 0x8L;
        }
        v5CommonHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's own flags
        // are clear.
        if (v5CommonHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 43 routes to the view model and id 11 to the button text. Any other id returns false
        // so the caller knows it was not taken. A value of the wrong type throws
        // ClassCastException on the cast.
        if (43 == variableId) {
            setViewModel((group.friendselect.viewmodel.FriendSelectViewModel) variable);
        }
        else if (11 == variableId) {
            setBtnText((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable group.friendselect.viewmodel.FriendSelectViewModel ViewModel) {
        // Only stores the model: no flag is set, no rebind is requested, and executeBindings never
        // reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setBtnText(@Nullable java.lang.CharSequence BtnText) {
        this.mBtnText = BtnText;
        synchronized(this) {
            // Bit 0x4 marks btnText dirty. It is set under the same lock that executeBindings uses
            // to read and clear the flags.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included header needs the same owner to observe lifecycle-aware data.
        this.v5CommonHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeV5CommonHeader((cn.velmeria.pengpeng.databinding.CommonHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeV5CommonHeader(cn.velmeria.pengpeng.databinding.CommonHeaderBinding V5CommonHeader, int fieldId) {
        // Only field id 0 sets bit 0x1, and returning true reports the change to the caller.
        // executeBindings never tests this bit directly.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setter that runs during
            // binding leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence btnText = mBtnText;
        // Example: after setBtnText the flags are 0x4, and 0x4 & 0xc = 0x4, so the text is
        // written. If only 0x1 is set, 0x1 & 0xc = 0 and the button is left alone.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnInvite, btnText);
        }
        // The header's bindings run after this binding's own.
        executeBindingsOn(v5CommonHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): v5CommonHeader
        flag 2 (0x4L): btnText
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Concrete binding for activity_group_detail that tracks changed inputs in a bit mask and applies
 * them in executeBindings. Setting the group title marks a bit, notifies observers and requests a
 * rebind; executeBindings then copies and clears the mask under the lock and pushes the title into
 * the included header binding, which it also rebinds. The header is treated as a contained child
 * for invalidation, pending checks and lifecycle ownership.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class ActivityGroupDetailBindingImpl extends ActivityGroupDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: index 0 is the root, 1 the included header, and 2 to 4 the views in
        // sViewsWithIds, matching the bindings indexes the private constructor casts.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"common_header_new"},
            new int[] {1},
            new int[] {R.layout.common_header_new});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerMemberList, 2);
        sViewsWithIds.put(R.id.tvCheckAllMembers, 3);
        sViewsWithIds.put(R.id.optionViewContainer, 4);
    }

    public ActivityGroupDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGroupDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (cn.velmeria.lmkit.widget.YWRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (cn.velmeria.pengpeng.databinding.CommonHeaderNewBinding) bindings[1]
            );
        this.contentGroupChatDetail.setTag(null);
        setContainedBinding(this.v5CommonHeader);
        setRootTag(root);
        // Sets the mask to 0x8; since 0xc covers 0x8, the first executeBindings pushes the title,
        // null if never set, into the header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (v5CommonHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unmatched variable IDs return false so callers can tell the variable does not belong to
        // this layout; 20 is also the ID notifyPropertyChanged uses for the title.
        if (43 == variableId) {
            setViewModel((group.viewmodel.GroupDetailViewModel) variable);
        }
        else if (20 == variableId) {
            setGroupTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable group.viewmodel.GroupDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setGroupTitle(@Nullable java.lang.String GroupTitle) {
        this.mGroupTitle = GroupTitle;
        synchronized(this) {
            // Bit 0x4 lies within the 0xc mask tested in executeBindings, so the next pass copies
            // the new title into the header.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        v5CommonHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeV5CommonHeader((cn.velmeria.pengpeng.databinding.CommonHeaderNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeV5CommonHeader(cn.velmeria.pengpeng.databinding.CommonHeaderNewBinding V5CommonHeader, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupTitle = mGroupTitle;
        // After setGroupTitle the mask is 0x4, and 0x4 & 0xc = 0x4, so the title is applied; after
        // only a header change it is 0x1, and 0x1 & 0xc = 0, so it is skipped.
        if ((dirtyFlags & 0xcL) != 0) {

            v5CommonHeader.setTextTitle(groupTitle);
        }
        // Runs the header's own pending bindings after setting its title, so the new text reaches
        // its views in this same pass.
        executeBindingsOn(v5CommonHeader);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: v5CommonHeader
        0x4L: groupTitle
        0x8L: invalidate all
    */
}

/*
 * Binds this layout to a GroupDetailViewModel by mapping the root, a RecyclerView and two included
 * layouts, observing the view model's member LiveData and driving the included empty view. Setters
 * and LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits under the lock, pushes values into the included bindings and then
 * runs their own pending work. The empty view is shown only when the member list is present and
 * has zero entries.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import group.viewmodel.GroupDetailViewModel;

import app.family.notify.Member;

public class ActivityAltSelectPersonBindingImpl extends ActivityAltSelectPersonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 is the root ConstraintLayout, 1 and 2 are the included header and
        // empty-view layouts placed under the root, and 3 is the RecyclerView found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_header", "custom_empty_view_image_new"},
            new int[] {1, 2},
            new int[] {R.layout.common_header, R.layout.custom_empty_view_image_new});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupMemberRecyclerView, 3);
    }
    // views
    @Nullable
    private final cn.velmeria.pengpeng.databinding.CustomEmptyViewImageNewBinding mboundView2;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityAltSelectPersonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAltSelectPersonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields: id 0 for the member LiveData and id 1 for
        // the header, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (cn.velmeria.pengpeng.databinding.CommonHeaderBinding) bindings[1]
            );
        this.altPersonRoot.setTag(null);
        this.mboundView2 = (cn.velmeria.pengpeng.databinding.CustomEmptyViewImageNewBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setContainedBinding(this.v5CommonHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses no work, because 0x8 falls inside both masks
                // executeBindings tests (0xd and 0x8), so one full pass recomputes every value.
                mDirtyFlags = 0x8L;
        }
        v5CommonHeader.invalidateAll();
        mboundView2.invalidateAll();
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
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 43 is the same id setViewModel announces through notifyPropertyChanged; any other id is
        // rejected by returning false.
        if (43 == variableId) {
            setViewModel((GroupDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GroupDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside mask 0xd, so the next pass re-reads getFamilyMembers from the new
            // view model and re-registers its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both included bindings so their LiveData-backed expressions observe with
        // the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        v5CommonHeader.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGroupMembersData((androidx.lifecycle.MutableLiveData<java.util.List<Member>>) object, fieldId);
            case 1 :
                return onChangeV5CommonHeader((cn.velmeria.pengpeng.databinding.CommonHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGroupMembersData(androidx.lifecycle.MutableLiveData<java.util.List<Member>> ViewModelGroupMembersData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeV5CommonHeader(cn.velmeria.pengpeng.databinding.CommonHeaderBinding V5CommonHeader, int fieldId) {
        // Only fieldId 0 sets bit 0x2; no mask in executeBindings tests 0x2, so it just keeps
        // hasPendingBindings true until the next pass clears the flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so changes arriving during this pass set fresh bits
            // and schedule another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<Member>> viewModelGroupMembersData = null;
        boolean viewModelGroupMembersDataBoolean = false;
        boolean groupMembersDataBoolean = false;
        GroupDetailViewModel viewModel = mViewModel;
        java.util.List<Member> groupMembers = null;

        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.groupMembers
                    viewModelGroupMembersData = viewModel.getFamilyMembers();
                }
                // Runs even when viewModel is null, so slot 0 stops tracking a LiveData obtained
                // from an earlier view model.
                updateLiveDataRegistration(0, viewModelGroupMembersData);


                if (viewModelGroupMembersData != null) {
                    // read viewModel.groupMembers.getValue()
                    groupMembers = viewModelGroupMembersData.getValue();
                }


                // read viewModel.groupMembers.getValue() != null
                groupMembersDataBoolean = groupMembers != null;
            // 0x20 marks a non-null list and 0x10 a null one; these bits live only in the local
            // copy and gate the size check below.
            if((dirtyFlags & 0xdL) != 0) {
                if(groupMembersDataBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // read groupMembers.size() == 0
        boolean groupMembersEmpty = (dirtyFlags & 0x20L) != 0 && (groupMembers != null ? groupMembers.size() : 0) == 0;

        if ((dirtyFlags & 0xdL) != 0) {



                // read viewModel.groupMembers.getValue() != null ? groupMembers.size() == 0 : false
                viewModelGroupMembersDataBoolean = groupMembersDataBoolean ? groupMembersEmpty : false;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The notice text is set only on a full invalidate (0x8), since it comes from a string
            // resource and not from the view model.
            mboundView2.setEmptyNoticeText(getRoot().getResources().getString(R.string.ptr_no_data));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            mboundView2.setIsVisible(viewModelGroupMembersDataBoolean);
        }
        // Runs any pending bindings of the included layouts after this binding has pushed its
        // values into them.
        executeBindingsOn(v5CommonHeader);
        executeBindingsOn(mboundView2);
    }
}

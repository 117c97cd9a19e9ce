/*
 * Binds the balance detail layout to a title string and a BalanceDetailViewModel. Setters and
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings snapshots
 * and clears those bits, re-reads the view model's details LiveData when needed, and passes the
 * title to the included header and a visibility flag and notice text to the included empty view.
 * The empty view is shown when the details list is null or empty. Included bindings are
 * invalidated, checked for pending work and given the lifecycle owner together with this one.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import talvivan.viewmodel.BalanceDetailViewModel;

import app.wallet.MoneyDetail;

import ui.refresh.VstRefreshClassicsFooter;
import ui.refresh.VstSmartRefreshLayout;

public class ActivityBalanceDetailBindingImpl extends ActivityBalanceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root LinearLayout, 1 a FrameLayout, 2 the included header under
        // the root, 3 the included empty view under the FrameLayout, and 4 to 6 the refresh
        // layout, RecyclerView and footer found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"common_header_new"},
            new int[] {2},
            new int[] {R.layout.common_header_new});
        sIncludes.setIncludes(1, 
            new String[] {"custom_empty_view_image_new"},
            new int[] {3},
            new int[] {R.layout.custom_empty_view_image_new});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smartRefreshLayout, 4);
        sViewsWithIds.put(R.id.balanceDetailRecyclerView, 5);
        sViewsWithIds.put(R.id.loadingFooter, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityBalanceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityBalanceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 for the header, 1 for the details LiveData and 2 for the empty
        // view, matching onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (cn.velmeria.pengpeng.databinding.CustomEmptyViewImageNewBinding) bindings[3]
            , (VstRefreshClassicsFooter) bindings[6]
            , (VstSmartRefreshLayout) bindings[4]
            , (cn.velmeria.pengpeng.databinding.CommonHeaderNewBinding) bindings[2]
            );
        this.balanceDetailRoot.setTag(null);
        setContainedBinding(this.emptyView);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.v5CommonHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside all three masks executeBindings tests (0x32, 0x28 and 0x20), so
                // one full pass re-derives title, visibility and notice text.
                mDirtyFlags = 0x20L;
        }
        v5CommonHeader.invalidateAll();
        emptyView.invalidateAll();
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
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 and 43 are the ids the two setters announce via notifyPropertyChanged; unknown ids
        // return false so a caller can tell nothing was set.
        if (39 == variableId) {
            setTextTitle((java.lang.String) variable);
        }
        else if (43 == variableId) {
            setViewModel((BalanceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextTitle(@Nullable java.lang.String TextTitle) {
        this.mTextTitle = TextTitle;
        synchronized(this) {
            // 0x8 falls only in mask 0x28, so a title change re-sends the title to the header
            // without re-reading the view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable BalanceDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls in mask 0x32, which re-reads getDetails and moves LiveData slot 1 to the
            // new view model's list.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        v5CommonHeader.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeV5CommonHeader((cn.velmeria.pengpeng.databinding.CommonHeaderNewBinding) object, fieldId);
            case 1 :
                return onChangeViewModelBalanceDetails((androidx.lifecycle.MutableLiveData<java.util.List<MoneyDetail>>) object, fieldId);
            case 2 :
                return onChangeEmptyView((cn.velmeria.pengpeng.databinding.CustomEmptyViewImageNewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Header and empty-view changes set 0x1 and 0x4, which no mask in executeBindings tests; they
     * only keep hasPendingBindings true until the next pass.
     */
    private boolean onChangeV5CommonHeader(cn.velmeria.pengpeng.databinding.CommonHeaderNewBinding V5CommonHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBalanceDetails(androidx.lifecycle.MutableLiveData<java.util.List<MoneyDetail>> ViewModelBalanceDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyView(cn.velmeria.pengpeng.databinding.CustomEmptyViewImageNewBinding EmptyView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; bits set by a concurrent setter during this pass
            // schedule a fresh rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textTitle = mTextTitle;
        boolean viewModelBalanceDetailsBoolean = false;
        java.util.List<MoneyDetail> viewModelBalanceDetails = null;
        androidx.lifecycle.LiveData<java.util.List<MoneyDetail>> viewModelBalanceDetails1 = null;
        BalanceDetailViewModel viewModel = mViewModel;
        boolean viewModelBalanceDetailsBoolean1 = false;

        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.balanceDetails
                    viewModelBalanceDetails1 = viewModel.getDetails();
                }
                // Called even with a null view model, so slot 1 stops tracking a LiveData obtained
                // from a previous model.
                updateLiveDataRegistration(1, viewModelBalanceDetails1);


                if (viewModelBalanceDetails1 != null) {
                    // read viewModel.balanceDetails.getValue()
                    viewModelBalanceDetails = viewModelBalanceDetails1.getValue();
                }


                // read viewModel.balanceDetails.getValue() == null
                viewModelBalanceDetailsBoolean1 = (viewModelBalanceDetails) == (null);
            // 0x80 marks a null list and 0x40 a non-null one, so isEmpty below is only reached for
            // a list that exists.
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelBalanceDetailsBoolean1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // read viewModel.balanceDetails.getValue() != null ? viewModel.balanceDetails.getValue().isEmpty() : false
        boolean viewModelBalanceDetailsBooleanViewModelBalanceDetailsGetValueIsEmpty = (dirtyFlags & 0x40L) != 0 && viewModelBalanceDetails != null ? viewModelBalanceDetails.isEmpty() : false;

        if((dirtyFlags & 0x32L) != 0) {



                // read viewModel.balanceDetails.getValue() == null ? true : viewModel.balanceDetails.getValue().isEmpty()
                viewModelBalanceDetailsBoolean = viewModelBalanceDetailsBoolean1 ? true : viewModelBalanceDetailsBooleanViewModelBalanceDetailsGetValueIsEmpty;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The notice text depends only on a string resource, so it is set on a full invalidate
            // alone.
            emptyView.setEmptyNoticeText(getRoot().getResources().getString(R.string.vst_string_invite_newcomer_no_detail_record));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            emptyView.setIsVisible(viewModelBalanceDetailsBoolean);
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // Sent on a title change or a full invalidate; a null title is forwarded
                // unchanged.
                v5CommonHeader.setTextTitle(textTitle);
        }
        // Flushes the included bindings after their inputs were set above, so the header picks up
        // the new title in this same pass.
        executeBindingsOn(v5CommonHeader);
        executeBindingsOn(emptyView);
    }
}

/*
 * Implements the owned-ornament binding: it maps the inflated views into slots, tracks pending
 * changes in a bit mask, and on each rebind passes emptyView and whether the view model's list is
 * empty to a helper. setViewModel and LiveData change callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the object's lock,
 * re-registers the LiveData observer and pushes the emptiness flag. The lock keeps setting and
 * taking the flags from interleaving.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import ornament.MyOrnamentViewModel;

public class FragmentOrnamentMyNewBindingImpl extends FragmentOrnamentMyNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with ids but no binding expressions get fixed slots: the list at 2 and the
        // return-store text at 3. Slots 0 and 1 hold the root and emptyView, as the constructor's
        // casts show, and mapBindings is given 4 slots in all.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.list_view_ornament, 2);
        sViewsWithIds.put(R.id.text_button_return_store, 3);
    }

    public FragmentOrnamentMyNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentOrnamentMyNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: the myOrnaments LiveData, registered under local
        // field id 0.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
        );
        this.emptyView.setTag(null);
        this.myOrnamentRootView.setTag(null);

        setRootTag(root);
        // Marks the binding dirty so the first rebind runs executeBindings with the 0x4 bit set,
        // even before a view model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x4 alone is enough because executeBindings tests the
            // whole 0x7 mask.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is still set, meaning a setViewModel, LiveData change or
            // invalidateAll has not yet been rebound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 43 is the only variable id this binding accepts. Any other id returns false, so the
        // caller can tell the variable does not belong to this layout.
        if (43 == variableId) {
            setViewModel((MyOrnamentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyOrnamentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 records the model change. With nothing else pending, the next rebind sees
            // dirtyFlags 0x2, and 0x2 & 0x7 = 2 is non-zero, so the list is read again from the
            // new model.
            mDirtyFlags |= 0x2L;
        }
        // Listeners on this binding hear of the new model under id 43 before the rebind is
        // requested.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the LiveData registered in executeBindings. Only its changes can
            // mark the binding dirty; any other id returns false.
            case 0:
                return onChangeViewModelMyOrnaments((androidx.lifecycle.MediatorLiveData<java.util.List<kotlin.Pair<java.lang.Integer, java.util.List<app.ornament.Displayable>>>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMyOrnaments(androidx.lifecycle.MediatorLiveData<java.util.List<kotlin.Pair<java.lang.Integer, java.util.List<app.ornament.Displayable>>>> ViewModelMyOrnaments, int fieldId) {
        // Only fieldId 0 counts as a change of the LiveData's value. Returning true tells the
        // caller a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together under the lock means a change arriving during
        // this pass sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyOrnamentViewModel viewModel = mViewModel;
        java.util.List<kotlin.Pair<java.lang.Integer, java.util.List<app.ornament.Displayable>>> viewModelMyOrnamentsGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.util.List<kotlin.Pair<java.lang.Integer, java.util.List<app.ornament.Displayable>>>> viewModelMyOrnaments = null;
        boolean viewModelMyOrnamentsGetValueIsEmpty = false;

        if ((dirtyFlags & 0x7L) != 0) {


                // The value comes from getDataLiveData, even though the flag names call it
                // myOrnaments.
                if (viewModel != null) {
                    // read viewModel.myOrnaments
                    viewModelMyOrnaments = viewModel.getDataLiveData();
                }
                // Called even with null, so the LiveData of a previous or cleared model stops
                // being observed.
                updateLiveDataRegistration(0, viewModelMyOrnaments);


                if (viewModelMyOrnaments != null) {
                    // read viewModel.myOrnaments.getValue()
                    viewModelMyOrnamentsGetValue = viewModelMyOrnaments.getValue();
                }

                // A null model, LiveData or list leaves the flag false, the same result as a
                // non-empty list.
                if (viewModelMyOrnamentsGetValue != null) {
                    // read viewModel.myOrnaments.getValue().isEmpty()
                    viewModelMyOrnamentsGetValueIsEmpty = viewModelMyOrnamentsGetValue.isEmpty();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // emptyView and the emptiness flag go to FirstWithdrawIndicatorHelper.setEmptyVisible
            // on every pass whose dirty bits fall inside 0x7.
            group.FirstWithdrawIndicatorHelper.setEmptyVisible(this.emptyView, viewModelMyOrnamentsGetValueIsEmpty);
        }
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x4 before
     * any rebind runs. Every read and write is synchronized on this binding.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.myOrnaments
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

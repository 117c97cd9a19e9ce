/*
 * Binds the group list screen: a LinearLayout root holding an included header, an included empty
 * view, a refresh layout and a recycler list. Setters store textTitle or viewModel, set a dirty
 * bit and request a rebind. executeBindings takes and clears the bits under the lock, forwards the
 * title to the header, then runs the pending bindings of both includes. Invalidation, the
 * lifecycle owner and pending checks also reach both includes.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * Dirty bits: 0x1 textTitle, 0x2 viewModel, 0x4 full refresh. Slots: 0 root, 1 header, 2 empty view,
 * 3 refresh layout, 4 list.
 */
public class ActivityGroupListBindingImpl extends ActivityGroupListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots. Root 0 includes common_header into slot 1 and custom_empty_view_image_new
        // into slot 2, and the two views found by id fill slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"common_header", "custom_empty_view_image_new"},
            new int[] {1, 2},
            new int[] {R.layout.common_header, R.layout.custom_empty_view_image_new});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smartRefreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerMyGroups, 4);
    }
    /**
     * Every bit is set at first, but the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityGroupListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityGroupListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (cn.velmeria.pengpeng.databinding.CustomEmptyViewImageNewBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (ui.refresh.VstSmartRefreshLayout) bindings[3]
            , (cn.velmeria.pengpeng.databinding.CommonHeaderBinding) bindings[1]
            );
        this.contentGroupList.setTag(null);
        // Contained includes send their rebind requests through this binding rather than
        // scheduling their own.
        setContainedBinding(this.v5CommonHeader);
        setContainedBinding(this.emptyView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only ids 39 and 43 are accepted; any other id returns false, and a value of the wrong
        // type throws ClassCastException at the cast.
        if (39 == variableId) {
            setTextTitle((java.lang.String) variable);
        }
        else if (43 == variableId) {
            setViewModel((group.viewmodel.GroupListViewModel) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable group.viewmodel.GroupListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 lies outside the 0x5 mask in executeBindings. With dirty 0x2 alone, 0x2 & 0x5 =
        // 0, so the header is left untouched.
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
        // The base is told of zero local fields, so no observable is registered and there is no
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the read and the clear happen together under the lock, a setter running
            // during the pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textTitle = mTextTitle;
        group.viewmodel.GroupListViewModel viewModel = mViewModel;
        // The title goes to the included header; the view model has no expression in this layout.
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: after setTextTitle("Groups"), 0x1 & 0x5 = 0x1 and the header gets the text.
            // The first pass, with 0x4, sends whatever title is set, or null if none is.
            v5CommonHeader.setTextTitle(textTitle);
        }
        // Runs after the title is handed over, so the header applies it in this same pass.
        executeBindingsOn(v5CommonHeader);
        executeBindingsOn(emptyView);
    }
}

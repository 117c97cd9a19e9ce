/*
 * Concrete binding for custom_empty_view_image_new that pushes its two bindable variables into the
 * views. Each setter stores the value, sets a dirty bit and requests a rebind. executeBindings
 * later takes and clears the bits under a lock and updates only the views whose inputs changed.
 * Bit 1 tracks the notice text, bit 2 the visibility flag, and bit 4 marks everything stale;
 * invalidateAll sets bit 4 during construction. mDirtyFlags is the state shared between the
 * setters and the rebind pass, and every access to it is synchronized on the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.velmeria.pengpeng.R;

import group.FirstWithdrawIndicatorHelper;

public class CustomEmptyViewImageNewBindingImpl extends CustomEmptyViewImageNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Only layout_empty_image is found by id, at index 2 of the bindings array. The root and
        // the text view fill indices 0 and 1 through the layout's binding tags.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.layout_empty_image, 2);
    }

    public CustomEmptyViewImageNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array sized 3, which the private constructor casts
        // in index order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CustomEmptyViewImageNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (TextView) bindings[1], (ImageView) bindings[2]);
        // Starts with all bits set, then invalidateAll narrows the flags to 4, which still forces
        // both views to refresh on the first executeBindings.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to identify these views.
        this.customEmptyViewImage.setTag(null);
        this.emptyViewText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 4 overlaps both masks in executeBindings (4 & 5 and 4 & 6 are both nonzero), so both
            // views are rewritten.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 14 routes to the notice text and 26 to visibility, the same ids those setters pass to
        // notifyPropertyChanged. Any other id returns false, so callers can tell it was not
        // handled. A value of the wrong type throws ClassCastException at the cast.
        if (14 == variableId) {
            setEmptyNoticeText((String) variable);
        } else {
            if (26 != variableId) {
                return false;
            }
            setIsVisible((Boolean) variable);
        }
        return true;
    }

    @Override // cn.velmeria.pengpeng.databinding.CustomEmptyViewImageNewBinding
    public void setEmptyNoticeText(@Nullable String EmptyNoticeText) {
        // The field is written outside the lock; only the dirty-bit update is synchronized.
        this.mEmptyNoticeText = EmptyNoticeText;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override // cn.velmeria.pengpeng.databinding.CustomEmptyViewImageNewBinding
    public void setIsVisible(@Nullable Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock. A setter that runs during
            // this pass then re-marks its bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String emptyNoticeText = this.mEmptyNoticeText;
        Boolean isVisible = this.mIsVisible;
        // Mask 5 means text changed or all stale; mask 6 means visibility changed or all stale.
        // For example, flags of 2 after only setIsVisible give j of 0 and j2 of 2, so only
        // visibility is reapplied.
        long j = dirtyFlags & 5;
        long j2 = dirtyFlags & 6;
        boolean isVisibleJava = false;
        if (j2 != 0) {
            // safeUnbox maps a null Boolean to false, so an unset flag is passed on as false.
            isVisibleJava = ViewDataBinding.safeUnbox(isVisible);
        }
        if (j2 != 0) {
            // Applies to the root view, customEmptyViewImage, with the unboxed flag; what
            // setVisible does with it is up to FirstWithdrawIndicatorHelper.
            FirstWithdrawIndicatorHelper.setVisible(this.customEmptyViewImage, isVisibleJava);
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(this.emptyViewText, emptyNoticeText);
        }
    }
}

/*
 * Concrete binding for the blind-box label. It records which inputs changed as bits in mDirtyFlags
 * and copies the group's name and count text into the two text views when the library runs
 * executeBindings. setBlinkbox and invalidateAll set bits and request a rebind. executeBindings
 * takes and clears the bits under the instance lock, then updates the views only when a bit it
 * depends on is set.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * Dirty bits: 0x1 blinkbox, 0x2 full refresh. Name and count text come from the group.
 */
public class ItemGiftMangheLabelBindingImpl extends ItemGiftMangheLabelBinding {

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
     * Starts with every bit set, but the constructor's invalidateAll replaces that with the
     * full-refresh bit alone.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemGiftMangheLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views by their binding tags, since sViewsWithIds is null; index 0
        // is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemGiftMangheLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read, and setRootTag then records this binding on the
        // root view.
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
        // Only id 10 is known here; any other id returns false and leaves state unchanged.
        if (10 == variableId) {
            setBlinkbox((app.model.SeatGroup) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBlinkbox(@Nullable app.model.SeatGroup Blinkbox) {
        // The field is written before the bit is set so the rebind reads the new group.
        this.mBlinkbox = Blinkbox;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.SeatGroup blinkbox = mBlinkbox;
        String name = null;
        String countText = null;
        // 0x3 covers both the blinkbox bit and the full-refresh bit; with a null group both texts
        // are set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (blinkbox != null) {
                name = blinkbox.getName();
                countText = blinkbox.getCountText();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mangheLabelName, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mangheLabelCount, countText);
        }
    }
}

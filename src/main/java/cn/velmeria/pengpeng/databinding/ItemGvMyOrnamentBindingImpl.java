/*
 * Keeps the views of one ornament grid cell in step with five inputs: loading and selected flags,
 * a gain-type string, the ornament and a width-to-height scale. Each setter stores its value, sets
 * its dirty bit, notifies listeners with its variable id and requests a rebind. setVariable maps
 * the same ids to these setters for generic callers. executeBindings snapshots and clears the bits
 * under the instance lock. It then touches only the views whose own bit or the full-refresh bit is
 * set.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * Dirty bits: 0x1 isLoadingSelected, 0x2 isSelected, 0x4 showType, 0x8 usableOrnament, 0x10 full
 * refresh, 0x20 widthHeightScale. The image itself is shown by the adapter through showImage.
 */
public class ItemGvMyOrnamentBindingImpl extends ItemGvMyOrnamentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // imgOrnament is located by id into slot 2 instead of by binding tag, and mapBindings puts
        // it there for the super constructor's image parameter.
        sViewsWithIds.put(R.id.imgOrnament, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemGvMyOrnamentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root in slot 0 plus six child views, handed to the super constructor in its
        // parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemGvMyOrnamentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (image.view.WebImageProxyView) bindings[2]
            , (cn.velmeria.lmkit.widget.RatioRelativeLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which every mask in executeBindings includes, so
                // the next pass rebinds everything.
                mDirtyFlags = 0x10L;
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
        // A null Boolean or String is passed on as is, but id 47 needs a non-null Float, because
        // it is unboxed for the float parameter.
        if (24 == variableId) {
            setIsLoadingSelected((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (38 == variableId) {
            setShowType((java.lang.String) variable);
        }
        else if (42 == variableId) {
            setUsableOrnament((app.ornament.Displayable) variable);
        }
        else if (47 == variableId) {
            setWidthHeightScale((Float) variable);
        }
        else {
            // Unknown ids return false so the caller can tell that the variable does not belong to
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsLoadingSelected(@Nullable java.lang.Boolean IsLoadingSelected) {
        this.mIsLoadingSelected = IsLoadingSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setShowType(@Nullable java.lang.String ShowType) {
        this.mShowType = ShowType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setUsableOrnament(@Nullable app.ornament.Displayable UsableOrnament) {
        this.mUsableOrnament = UsableOrnament;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setWidthHeightScale(float WidthHeightScale) {
        // The value is a primitive, so there is no null case; it is read once per bind into a
        // local.
        this.mWidthHeightScale = WidthHeightScale;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so field changes never
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the bits are cleared under the lock, any setter that runs during this pass
            // sets a new bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoadingSelected = mIsLoadingSelected;
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.String showType = mShowType;
        app.ornament.Displayable usableOrnament = mUsableOrnament;
        float widthHeightScale = mWidthHeightScale;
        // 0x10 full refresh, 0x20 widthHeightScale.
        if ((dirtyFlags & 0x30L) != 0) {
            app.ornament.grid.GridBindingsKt.setWidthHeightRatio(this.itemBackground, widthHeightScale);
        }
        // For example, after only setIsSelected the bits are 0x2: only the 0x12 check passes and
        // only rivSelected changes. safeUnbox turns a null flag into false, so the view is GONE.
        if ((dirtyFlags & 0x11L) != 0) {
            this.rivLoading.setVisibility(ViewDataBinding.safeUnbox(isLoadingSelected) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.rivSelected.setVisibility(ViewDataBinding.safeUnbox(isSelected) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // A null showType clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textGainType, showType);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The duration is a day count; 0 or less shows no left time.
            int days = usableOrnament != null ? (int) usableOrnament.getDuration() : 0;
            // For example, 3 days picks the plural form for 3 and also fills the format argument
            // with 3; the (int) cast narrows whatever getDuration returns.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLeftTime, days > 0
                    ? getRoot().getResources().getQuantityString(R.plurals.vst_string_date_simple_day, days, days) : null);
        }
    }
}

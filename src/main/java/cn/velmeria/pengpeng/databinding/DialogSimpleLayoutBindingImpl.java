/*
 * Keeps the dialog's views in step with a SimpleDialogViewModel. Setting the model, calling
 * invalidateAll, or a new value in the model's config LiveData each sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later reads and clears those bits in one locked step, then
 * writes the title, message, button texts and click listeners. The config LiveData is observed
 * through local slot 0.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * Dirty bits: 0x1 viewmodel, 0x2 full refresh, 0x4 config LiveData. The title comes from
 * buildHighlightedTitle, the message and button texts from the config, the clicks from the view
 * model listeners.
 */
public class DialogSimpleLayoutBindingImpl extends DialogSimpleLayoutBinding {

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
     * Guarded by this; any nonzero value makes hasPendingBindings report true. The constructor's
     * invalidateAll replaces this starting value with 0x2 before any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogSimpleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of views mapped from the layout, filling bindings[0] through bindings[5]
        // for the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogSimpleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares the single observable slot used for the config LiveData. The views map as
        // bindings[1] title, [2] message, [3] cancel, [4] confirm and [5] checkbox.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting as a full refresh means the first executeBindings writes texts and listeners
        // even if no view model is ever set, leaving them null.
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
        // 44 is the only variable id accepted and goes to setViewmodel; any other id returns false
        // without touching the binding.
        if (44 == variableId) {
            setViewmodel((common.dialog.SimpleDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable common.dialog.SimpleDialogViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only fieldId 0 on slot 0 marks the config dirty. Returning true tells
                // ViewDataBinding to schedule a rebind; false leaves the binding alone.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a change that arrives while views are being written
            // sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        common.dialog.SimpleDialogViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<params.DialogParams> viewmodelConfig = null;
        params.DialogParams config = null;
        CharSequence title = null;
        String message = null;
        // 0x1 view model, 0x2 full refresh, 0x4 a new config value.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewmodel != null) {
                viewmodelConfig = viewmodel.getConfig();
            }
            // Slot 0 follows the config LiveData, so a later setConfig comes back as 0x4.
            updateLiveDataRegistration(0, viewmodelConfig);
            if (viewmodelConfig != null) {
                config = viewmodelConfig.getValue();
            }
            if (viewmodel != null) {
                title = viewmodel.buildHighlightedTitle();
            }
            if (config != null) {
                message = config.getMessage();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, message);
            // A text id of 0 keeps the layout's own button text.
            if (config != null && config.getNegativeTextId() != 0) {
                this.tvCancel.setText(config.getNegativeTextId());
            }
            if (config != null && config.getPositiveTextId() != 0) {
                this.tvConfirm.setText(config.getPositiveTextId());
            }
        }
        // Mask 0x3 leaves out the config bit, so a new config value updates texts only. The
        // listeners are reattached only when the model changes or everything is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvCancel.setOnClickListener(viewmodel != null ? viewmodel.getCancelListener() : null);
            this.tvConfirm.setOnClickListener(viewmodel != null ? viewmodel.getConfirmListener() : null);
        }
    }
}

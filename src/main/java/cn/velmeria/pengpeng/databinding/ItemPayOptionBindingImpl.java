/*
 * Binds one pay option row, a ConstraintLayout root holding the TextView radioButtonDay, to three
 * variables: a selected flag, a pay option and a locale. Each setter stores its value, sets one
 * dirty bit and requests a rebind. executeBindings later takes and clears those bits and refreshes
 * only the view properties they affect. The text is either a permanent label or a day-count string
 * built from the option id, and the pass picks between them by setting one of two extra bits.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.velmeria.pengpeng.R;

import app.ornament2.OrnamentOption;

import java.util.Locale;

import ui.binding.ViewBindingAdapters;

public class ItemPayOptionBindingImpl extends ItemPayOptionBinding  {

    /**
     * No included layouts and no views kept only by id, so mapBindings receives null for both
     * tables.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemPayOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers two views into the array: index 0 is the root and index 1 is the
        // TextView passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemPayOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observable fields to watch, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButtonDay.setTag(null);
        setRootTag(root);
        // Forces a first full pass so the views show the initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. It replaces any earlier bits, and both the 0x9
                // and 0xe masks in executeBindings include it, so every view property is
                // recomputed.
                mDirtyFlags = 0x8L;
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
        // Any id other than 25, 36 and 27 returns false, telling the caller this layout has no
        // such variable.
        boolean variableSet = true;
        if (25 == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (36 == variableId) {
            setPayOption((OrnamentOption) variable);
        }
        else if (27 == variableId) {
            setLocale((java.util.Locale) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 0x1, so the next pass updates the selected state and leaves the text alone.
     */
    @Override
    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setPayOption(@Nullable OrnamentOption PayOption) {
        this.mPayOption = PayOption;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setLocale(@Nullable java.util.Locale Locale) {
        this.mLocale = Locale;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset under the lock, so a setter that runs during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        OrnamentOption payOption = mPayOption;
        Locale locale = mLocale;
        boolean isSelectedDataBindingBooleanTrue = false;
        boolean payOptionIsUnset = false;
        java.lang.String payOptionDataBindingOptionIdInteger = null;
        java.lang.String payOptionDataBindingOptionIdRadioButtonDayResourcesGetStringRRstringOrnamentDaysDataBindingInteger = null;
        java.lang.String payOptionDataBindingPayOptionIsUnsetRadioButtonDayResourcesGetStringRRstringOrnamentDaysDataBindingPayOptionDataBindingOptionIdInteger = null;

        // Mask 0x9 means isSelected changed or everything was invalidated; safeUnbox turns a null
        // Boolean into false.
        if ((dirtyFlags & 0x9L) != 0) {
            isSelectedDataBindingBooleanTrue = ViewDataBinding.safeUnbox(isSelected);
        }
        // Mask 0xe covers payOption, locale or full invalidation, because either of the first two
        // changes the text.
        if ((dirtyFlags & 0xeL) != 0) {


                // A null payOption leaves payOptionIsUnset false, so the day-count branch runs
                // with id 0.
                if (payOption != null) {
                    payOptionIsUnset = payOption.isUnset();
                }
            // 0x20 selects the permanent label, 0x10 the day count
            if((dirtyFlags & 0xeL) != 0) {
                if(payOptionIsUnset) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {

                payOptionDataBindingOptionIdInteger = java.lang.String.valueOf((payOption != null) ? payOption.getOptionId() : 0);

                // Example: an option with id 7 becomes "7" and is passed as a String argument to
                // the ornament_days format under the given locale; a null locale means
                // String.format applies no localization.
                payOptionDataBindingOptionIdRadioButtonDayResourcesGetStringRRstringOrnamentDaysDataBindingInteger = java.lang.String.format(locale, radioButtonDay.getResources().getString(R.string.ornament_days), payOptionDataBindingOptionIdInteger);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // When payOptionIsUnset is false the day-count string was already built above,
                // because 0x10 is always set in that case.
                payOptionDataBindingPayOptionIsUnsetRadioButtonDayResourcesGetStringRRstringOrnamentDaysDataBindingPayOptionDataBindingOptionIdInteger = ((payOptionIsUnset) ? (radioButtonDay.getResources().getString(R.string.ornament_permanent)) : (( payOptionDataBindingOptionIdRadioButtonDayResourcesGetStringRRstringOrnamentDaysDataBindingInteger )));
        }

        if ((dirtyFlags & 0x9L) != 0) {

            ViewBindingAdapters.bindSelected(this.radioButtonDay, isSelectedDataBindingBooleanTrue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.radioButtonDay, payOptionDataBindingPayOptionIsUnsetRadioButtonDayResourcesGetStringRRstringOrnamentDaysDataBindingPayOptionDataBindingOptionIdInteger);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call overwrites it with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

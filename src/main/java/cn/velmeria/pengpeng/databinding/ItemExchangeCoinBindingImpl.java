/*
 * Binds one coin-exchange list row from four variables: a number format, a pay option, a money
 * unit text and an exchangeable flag. Each setter stores its value, sets one bit in mDirtyFlags
 * and asks for a rebind. executeBindings then takes and clears those bits and rebuilds only the
 * texts whose inputs changed. It writes the coin count to coinAmountTv, and the enabled state and
 * price text to exchangeBtn. The constructor marks bit 0x10 through invalidateAll, so the first
 * pass writes all three views.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemExchangeCoinBindingImpl extends ItemExchangeCoinBinding  {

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

    public ItemExchangeCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the root: slot 0 is the row layout, 1 the coin
        // text and 2 the button, as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemExchangeCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views, now that the views are held
        // in fields.
        this.coinAmountTv.setTag(null);
        this.exchangeBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks the binding dirty so the first pass fills every view even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x10 is inside all three masks used in
                // executeBindings (0x12, 0x17, 0x18). So this one bit alone triggers every view
                // write.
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
        // Returns false for an id it does not know. A value of the wrong type for a known id fails
        // at the cast with ClassCastException instead.
        boolean variableSet = true;
        if (12 == variableId) {
            setDecimalFormat((java.text.DecimalFormat) variable);
        }
        else if (36 == variableId) {
            setPayOption((app.wallet.ExchangeCoinPayOption) variable);
        }
        else if (33 == variableId) {
            setMoneyUnit((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setIsExchangeable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDecimalFormat(@Nullable java.text.DecimalFormat DecimalFormat) {
        this.mDecimalFormat = DecimalFormat;
        synchronized(this) {
            // Bit 0x1 is only in mask 0x17, so a new format rewrites just the button's price text
            // on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // Schedules a binding pass instead of running it now, so several setter calls before it
        // runs share one executeBindings.
        super.requestRebind();
    }
    @Override
    public void setPayOption(@Nullable app.wallet.ExchangeCoinPayOption PayOption) {
        this.mPayOption = PayOption;
        synchronized(this) {
            // Bit 0x2 is in both 0x12 and 0x17, so a new pay option rewrites both the coin count
            // and the price text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setMoneyUnit(@Nullable java.lang.String MoneyUnit) {
        this.mMoneyUnit = MoneyUnit;
        synchronized(this) {
            // Bit 0x4 is only in 0x17: changing the unit rewrites the price text and nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setIsExchangeable(@Nullable java.lang.Boolean IsExchangeable) {
        this.mIsExchangeable = IsExchangeable;
        synchronized(this) {
            // Bit 0x8 is only in 0x18: changing the flag updates only whether the button is
            // enabled.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs after this point
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.text.DecimalFormat decimalFormat = mDecimalFormat;
        app.wallet.ExchangeCoinPayOption payOption = mPayOption;
        java.lang.String moneyUnit = mMoneyUnit;
        java.lang.Boolean isExchangeable = mIsExchangeable;

        java.lang.String exchangeCoinDescText = null;
        java.lang.String exchangeCoinText = null;
        int payOptionCoinAmount = 0;
        double payOptionMoneyCost = 0;
        boolean isExchangeableUnboxed = false;

        // Any of bits 0x1, 0x2, 0x4 or 0x10 rebuilds the price text as unit, space, formatted
        // cost. For example, unit "USD", cost 6.5 and pattern "0.00" give "USD 6.50". A null unit
        // or format shows as the text null, and a null option costs 0.
        if ((dirtyFlags & 0x17L) != 0) {

            // The coin text is rebuilt only for a new option or the initial bit; a null option
            // shows "0".
            if ((dirtyFlags & 0x12L) != 0) {
                    // read payOption.getCoinAmount()
                    payOptionCoinAmount = (payOption) != null ? payOption.getCoinAmount() : 0;
                    // read String.valueOf(payOption.getCoinAmount())
                    exchangeCoinText = java.lang.String.valueOf(payOptionCoinAmount);
            }

                    // read payOption.getMoneyCost()
                    payOptionMoneyCost = (payOption) != null ? payOption.getMoneyCost() : 0;
                    // read (moneyUnit) + (" ")
                    exchangeCoinDescText = (moneyUnit) + (" ");
                    // read ((moneyUnit) + (" ")) + (decimalFormat.format(payOption.getMoneyCost()))
                    exchangeCoinDescText = exchangeCoinDescText + ((decimalFormat) != null ? decimalFormat.format(payOptionMoneyCost) : null);
        }
        // safeUnbox turns a null Boolean into false, so the button stays disabled until a flag is
        // set.
        if ((dirtyFlags & 0x18L) != 0) {
                    // read safeUnbox(isExchangeable)
                    isExchangeableUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isExchangeable);
        }
        // Same mask as the block that built exchangeCoinText, so the text written here was just
        // computed.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coinAmountTv, exchangeCoinText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.exchangeBtn.setEnabled(isExchangeableUnboxed);
        }
        // When only the flag bit 0x8 changed, this is skipped and the button keeps its current
        // text.
        if ((dirtyFlags & 0x17L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.exchangeBtn, exchangeCoinDescText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): decimalFormat
        flag 1 (0x2L): payOption
        flag 2 (0x4L): moneyUnit
        flag 3 (0x8L): isExchangeable
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Implements the balance-detail row binding by keeping a bit mask of changed inputs and copying a
 * MoneyDetail into three text views on the next bind pass. Each setter stores its value, sets its
 * dirty bit, notifies property observers and requests a rebind. executeBindings later takes and
 * clears the mask under the lock and updates only views whose inputs changed. Bit 0x1 marks the
 * detail, 0x2 the unit and 0x4 a full invalidation.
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

import app.wallet.MoneyDetail;

public class ItemBalanceDetailBindingImpl extends ItemBalanceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root ConstraintLayout of the row, kept so its tag can be cleared after mapping.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemBalanceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's four bound views into an array that the private
        // constructor picks apart by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemBalanceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 becomes the log-time view, 3 the amount view and 1 the reason view; index 0 is
        // the root.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.logTimeTv.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moneyChangeTv.setTag(null);
        this.reasonTv.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills all three views even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask: 0x4 alone passes both the 0x5 and 0x7 tests
                // in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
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
        // Routes a variable id to its setter; any other id returns false and leaves the binding
        // unchanged.
        if (32 == variableId) {
            setMoneyDetail((MoneyDetail) variable);
        }
        else if (33 == variableId) {
            setMoneyUnit((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoneyDetail(@Nullable MoneyDetail MoneyDetail) {
        this.mMoneyDetail = MoneyDetail;
        synchronized(this) {
            // Bit 0x1 lies in both masks, 0x5 and 0x7, so a new detail refreshes time, colour,
            // reason and amount.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setMoneyUnit(@Nullable String MoneyUnit) {
        this.mMoneyUnit = MoneyUnit;
        synchronized(this) {
            // Bit 0x2 is only in mask 0x7: a unit change alone gives 0x2 & 0x5 = 0, so only the
            // amount text is re-formatted while time, reason and colour stay as they were.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the local field count passed to super is 0, so no field change ever
        // triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock, so a setter called during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MoneyDetail moneyDetail = mMoneyDetail;
        String moneyUnit = mMoneyUnit;
        int moneyDetailSign = 0;
        int moneyChangeTvTextColor = 0;
        java.lang.String moneyDetailFormatLogTime = null;
        java.lang.String moneyDetailFormatMoney = null;
        java.lang.String moneyDetailDescription = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x5L) != 0) {

                    // With a null detail the sign stays 0 and the three strings stay null, so the
                    // texts are cleared and the colour takes the non-negative branch.
                    if (moneyDetail != null) {
                        // read moneyDetail.sign
                        moneyDetailSign = moneyDetail.getSign();
                        // read moneyDetail.formatLogTime()
                        moneyDetailFormatLogTime = moneyDetail.formatLogTime();
                        // read moneyDetail.description
                        moneyDetailDescription = moneyDetail.getDescription();
                    }


                    boolean moneyDetailSignGe0 = (moneyDetailSign) >= (0);


                    if((dirtyFlags & 0x5L) != 0) {
                        if(moneyDetailSignGe0) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }


                    // non-negative amounts are shown in yellow, revoked ones in the revoke colour
                    moneyChangeTvTextColor = ((moneyDetailSignGe0) ? (getColorFromResource(moneyChangeTv, R.color.common_text_yellow)) : (getColorFromResource(moneyChangeTv, R.color.balance_detail_revoke_money)));
                }
                // Formatting the amount needs both the detail and the unit, so it runs for any of
                // the three bits; with a null detail the amount text becomes null.
                if (moneyDetail != null) {
                    // read moneyDetail.formatMoney(moneyUnit)
                    moneyDetailFormatMoney = moneyDetail.formatMoney(moneyUnit);
                }
        }
        // Time, colour and reason depend only on the detail, so they are written only when bit 0x1
        // or 0x4 is set.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.logTimeTv, moneyDetailFormatLogTime);
            this.moneyChangeTv.setTextColor(moneyChangeTvTextColor);
            TextViewBindingAdapter.setText(this.reasonTv, moneyDetailDescription);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.moneyChangeTv, moneyDetailFormatMoney);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

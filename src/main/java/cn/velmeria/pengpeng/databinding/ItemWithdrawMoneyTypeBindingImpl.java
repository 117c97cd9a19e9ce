/*
 * Fills the withdraw amount item from its three bound values. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only the views whose inputs changed. Selection drives the inner
 * container's selected state and the colors of both money texts, the PayOption drives the price
 * and unit text, and the indicator depends on both flags. Bit 0x8 from invalidateAll is part of
 * every mask, so it stands for all of them.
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

import group.FirstWithdrawIndicatorHelper;

import ui.binding.ViewBindingAdapters;

import app.membership.PayOption;

public class ItemWithdrawMoneyTypeBindingImpl extends ItemWithdrawMoneyTypeBinding  {

    /**
     * Both are null, so mapBindings gets no included layouts and no extra id-to-index table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    public ItemWithdrawMoneyTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 5 views. Index 0 is the root, 1 the inner container, 2
        // and 3 the money and unit texts, and 4 the indicator, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemWithdrawMoneyTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Each mapped view has its tag cleared, and setRootTag then records this binding on the
        // root.
        this.firstWithdrawIndicatorTv.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvMoney.setTag(null);
        this.tvMoneyUnit.setTag(null);
        setRootTag(root);
        // Queues a first full bind; the all-ones field default is replaced here by the single bit
        // 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone makes every mask in executeBindings
                // match.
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
        boolean variableSet = true;
        if (25 == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (23 == variableId) {
            setIsFirstWithDraw((Boolean) variable);
        }
        else if (36 == variableId) {
            setPayOption((PayOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFirstWithDraw(@Nullable Boolean IsFirstWithDraw) {
        this.mIsFirstWithDraw = IsFirstWithDraw;
        synchronized(this) {
            // Bit 0x2 is in the 0xb mask only, which covers the indicator.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 is in both the 0x9 and 0xb masks because the colors, the selected state and
            // the indicator all read selection.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setPayOption(@Nullable PayOption PayOption) {
        this.mPayOption = PayOption;
        synchronized(this) {
            // Bit 0x4 is read only under the 0xc mask, which covers the two texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the super call passes a local
        // field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs while views are
        // updating leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so one pass works from a consistent snapshot.
        Boolean isSelected = mIsSelected;
        Boolean isFirstWithDraw = mIsFirstWithDraw;
        PayOption payOption = mPayOption;
        int tvMoneyUnitAndroidColorWithdrawMoneyTypeNotSelectedTvMoneyUnitAndroidColorCommonTextYellowTvMoneyUnitAndroidColorCommonTextYellowTvMoneyUnitAndroidColorWithdrawMoneyTypeNotSelected = 0;
        String payOptionPayUnit = null;
        String payOptionFormatPricePayOptionNtPrice = null;
        int tvMoneyAndroidColorWithdrawMoneyTypeNotSelectedTvMoneyAndroidColorCommonTextYellowTvMoneyAndroidColorCommonTextYellowTvMoneyAndroidColorWithdrawMoneyTypeNotSelected = 0;
        boolean isFirstWithDrawFirstWithdrawIndicatorTvAndroidVisibleFirstWithdrawIndicatorTvAndroidVisibleFalse = false;
        double payOptionNtPrice = 0.0;
        boolean safeUnboxIsSelected = false;
        boolean safeUnboxIsFirstWithDraw = false;

        if ((dirtyFlags & 0x9L) != 0) {
            // read isSelected
            isSelected = mIsSelected;
            // safeUnbox turns a null Boolean into false, so an unset selection renders as not
            // selected.
            safeUnboxIsSelected = ViewDataBinding.safeUnbox(isSelected);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // read isFirstWithDraw
            isFirstWithDraw = mIsFirstWithDraw;
            safeUnboxIsFirstWithDraw = ViewDataBinding.safeUnbox(isFirstWithDraw);

                if (safeUnboxIsFirstWithDraw) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // read payOption
            payOption = mPayOption;


            // With a null PayOption both strings stay null and the price stays 0.0, so null text
            // is set below.
            if (payOption != null) {
                // read payOption.payUnit
                payOptionPayUnit = payOption.getPayUnit();
                // read payOption.ntPrice
                payOptionNtPrice = payOption.getNtPrice();
            }


            if (payOption != null) {
                // read payOption.formatPrice(payOption.ntPrice)
                payOptionFormatPricePayOptionNtPrice = payOption.formatPrice(payOptionNtPrice);
            }
        }

        if ((dirtyFlags & 0x9L) != 0) {

                if (safeUnboxIsSelected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

                // Selected items use common_text_yellow on both money views and unselected items
                // use withdraw_money_type_not_selected, each resolved through that view.
                if(safeUnboxIsSelected) {
                    tvMoneyUnitAndroidColorWithdrawMoneyTypeNotSelectedTvMoneyUnitAndroidColorCommonTextYellowTvMoneyUnitAndroidColorCommonTextYellowTvMoneyUnitAndroidColorWithdrawMoneyTypeNotSelected = ViewDataBinding.getColorFromResource(tvMoneyUnit, R.color.common_text_yellow);
                }
                else{
                    tvMoneyUnitAndroidColorWithdrawMoneyTypeNotSelectedTvMoneyUnitAndroidColorCommonTextYellowTvMoneyUnitAndroidColorCommonTextYellowTvMoneyUnitAndroidColorWithdrawMoneyTypeNotSelected = ViewDataBinding.getColorFromResource(tvMoneyUnit, R.color.withdraw_money_type_not_selected);
                }

                if(safeUnboxIsSelected) {
                    tvMoneyAndroidColorWithdrawMoneyTypeNotSelectedTvMoneyAndroidColorCommonTextYellowTvMoneyAndroidColorCommonTextYellowTvMoneyAndroidColorWithdrawMoneyTypeNotSelected = ViewDataBinding.getColorFromResource(tvMoney, R.color.common_text_yellow);
                }
                else{
                    tvMoneyAndroidColorWithdrawMoneyTypeNotSelectedTvMoneyAndroidColorCommonTextYellowTvMoneyAndroidColorCommonTextYellowTvMoneyAndroidColorWithdrawMoneyTypeNotSelected = ViewDataBinding.getColorFromResource(tvMoney, R.color.withdraw_money_type_not_selected);
                }
        }
        // Needed when only the first-withdraw flag changed. With flags 0x2 the 0x9 block is
        // skipped and safeUnboxIsSelected is still false, so it is read again here from the
        // snapshot. If selection is true, the indicator then shows.
        if ((dirtyFlags & 0x200L) != 0) {

                safeUnboxIsSelected = ViewDataBinding.safeUnbox(isSelected);
                if ((dirtyFlags & 0x9L) != 0) {
                        if (safeUnboxIsSelected) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                }
        }

        if ((dirtyFlags & 0xbL) != 0) {

                    // The indicator is on only when both flags are true. For example, first
                    // withdraw true and not selected gives false.
                    isFirstWithDrawFirstWithdrawIndicatorTvAndroidVisibleFirstWithdrawIndicatorTvAndroidVisibleFalse = safeUnboxIsFirstWithDraw ? safeUnboxIsSelected : false;
        }
        if ((dirtyFlags & 0xbL) != 0) {

            FirstWithdrawIndicatorHelper.bindIndicator(this.firstWithdrawIndicatorTv, isFirstWithDrawFirstWithdrawIndicatorTvAndroidVisibleFirstWithdrawIndicatorTvAndroidVisibleFalse);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            ViewBindingAdapters.bindSelected(this.mboundView1, safeUnboxIsSelected);
            this.tvMoney.setTextColor(tvMoneyAndroidColorWithdrawMoneyTypeNotSelectedTvMoneyAndroidColorCommonTextYellowTvMoneyAndroidColorCommonTextYellowTvMoneyAndroidColorWithdrawMoneyTypeNotSelected);
            this.tvMoneyUnit.setTextColor(tvMoneyUnitAndroidColorWithdrawMoneyTypeNotSelectedTvMoneyUnitAndroidColorCommonTextYellowTvMoneyUnitAndroidColorCommonTextYellowTvMoneyUnitAndroidColorWithdrawMoneyTypeNotSelected);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Price text is formatPrice applied to the option's own ntPrice, and the unit text is
            // its payUnit.
            TextViewBindingAdapter.setText(this.tvMoney, payOptionFormatPricePayOptionNtPrice);
            TextViewBindingAdapter.setText(this.tvMoneyUnit, payOptionPayUnit);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

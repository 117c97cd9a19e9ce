/*
 * Implements ItemVipTypeBinding by turning each setter call into a dirty bit and recomputing only
 * the affected view groups in executeBindings. Selection drives the root's selected state; the pay
 * option drives the discount, price and unit texts; and the VIP plan together with the locale
 * drives the duration text. The duration text picks one of two string resources depending on
 * whether the duration exceeds 1, then formats it with the locale. The layout has no observable
 * fields, so onFieldChange always returns false.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class ItemVipTypeBindingImpl extends ItemVipTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views here have an id without a binding expression, so mapBindings fills all five
        // slots from the layout's tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemVipTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are the root at 0 and the four text views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemVipTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed; changes arrive only through the
        // setters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDiscount.setTag(null);
        this.tvDuration.setTag(null);
        this.tvMoney.setTag(null);
        this.tvMoneyUnit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 lies inside every mask tested in executeBindings (0x11, 0x12 and 0x1c),
                // so invalidating rebinds all views.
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
        // 25, 36, 45 and 27 are the binding ids for isSelected, payOption, vipBean and locale; any
        // other id returns false.
        if (25 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (36 == variableId) {
            setPayOption((app.membership.PayOption) variable);
        }
        else if (45 == variableId) {
            setVipBean((app.membership.Vip) variable);
        }
        else if (27 == variableId) {
            setLocale((java.util.Locale) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 lies only inside mask 0x11, so a selection change touches just the root's
            // selected state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setPayOption(@Nullable app.membership.PayOption PayOption) {
        this.mPayOption = PayOption;
        synchronized(this) {
            // Bit 0x2 lies only inside mask 0x12, so a new pay option refreshes the discount,
            // price and unit texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setVipBean(@Nullable app.membership.Vip VipBean) {
        this.mVipBean = VipBean;
        synchronized(this) {
            // Bit 0x4 lies only inside mask 0x1c, so a new VIP plan rebuilds the duration text
            // alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setLocale(@Nullable java.util.Locale Locale) {
        this.mLocale = Locale;
        synchronized(this) {
            // Bit 0x8 also falls only inside 0x1c, so a locale change reformats the duration text
            // and no other view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because there are no observable local fields, so no field change
        // ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelected = false;
        java.lang.Boolean IsSelected = mIsSelected;
        java.lang.String payOptionPayUnit = null;
        double payOptionNtPrice = 0;
        app.membership.PayOption payOption = mPayOption;
        app.membership.Vip vipBean = mVipBean;
        java.lang.String payOptionDiscountLabel = null;
        java.lang.String payOptionFormatPricePayOptionNtPrice = null;
        java.lang.String stringFormatLocaleVipBeanDurationVipBeanDurationVstStringVipDurationVstStringVipDurationMonthAn = null;
        java.util.Locale locale = mLocale;

        if ((dirtyFlags & 0x11L) != 0) {

                // read safeUnbox(isSelected)
                androidxDatabindingViewDataBindingSafeUnboxIsSelected = androidx.databinding.ViewDataBinding.safeUnbox(IsSelected);
        }
        if ((dirtyFlags & 0x12L) != 0) {

                // read payOption.getDiscountLabel()
                payOptionDiscountLabel = null;
                // read payOption.getPayUnit()
                payOptionPayUnit = null;
                // read payOption.getNtPrice()
                payOptionNtPrice = 0.0;
            // With a null pay option, the discount and unit stay null and the price stays 0.0.
            if (payOption != null) {
                // read payOption.getDiscountLabel()
                payOptionDiscountLabel = payOption.getDiscountLabel();
                // read payOption.getPayUnit()
                payOptionPayUnit = payOption.getPayUnit();
                // read payOption.getNtPrice()
                payOptionNtPrice = payOption.getNtPrice();
            }

                // read payOption.formatPrice(payOption.getNtPrice())
                payOptionFormatPricePayOptionNtPrice = null;
            // formatPrice runs only when a pay option exists; otherwise tvMoney is given null
            // text.
            if (payOption != null) {
                // read payOption.formatPrice(payOption.getNtPrice())
                payOptionFormatPricePayOptionNtPrice = payOption.formatPrice(payOptionNtPrice);
            }
        }
        // Mask 0x1c combines vipBean (0x4), locale (0x8) and invalidate (0x10), because the
        // duration text depends on both variables.
        if ((dirtyFlags & 0x1cL) != 0) {

                // read vipBean.getDuration()
                int vipBeanDuration = 0;
            if (vipBean != null) {
                // A null VIP plan leaves the duration at 0, which selects the
                // vst_string_vip_duration_month_an branch with the argument "0".
                vipBeanDuration = vipBean.getDuration();
            }

                // read java.lang.String.valueOf(vipBean.getDuration())
                java.lang.String javaLangStringValueOfVipBeanDuration = java.lang.String.valueOf(vipBeanDuration);
                // read vipBean.getDuration() > 1
                boolean vipBeanDurationInt1 = vipBeanDuration > 1;

                // Records which of the two resources was chosen, but only in the local copy of the
                // flags; mDirtyFlags is left untouched.
                if ((dirtyFlags & 0x1cL) != 0) {
                    // Example: a duration of 12 selects vst_string_vip_duration with the argument
                    // "12", while a duration of 1 fails the > 1 test and selects
                    // vst_string_vip_duration_month_an with "1".
                    if(vipBeanDurationInt1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read String.format(locale, vipBean.getDuration() > 1 ? @string/vst_string_vip_duration : @string/vst_string_vip_duration_month_an, java.lang.String.valueOf(vipBean.getDuration()))
                stringFormatLocaleVipBeanDurationVipBeanDurationVstStringVipDurationVstStringVipDurationMonthAn = java.lang.String.format(locale, vipBeanDurationInt1 ? tvDuration.getResources().getString(R.string.vst_string_vip_duration) : tvDuration.getResources().getString(R.string.vst_string_vip_duration_month_an), javaLangStringValueOfVipBeanDuration);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The unboxed flag is applied to the root ConstraintLayout, so the whole row reflects
            // the selection.
            ui.binding.ViewBindingAdapters.bindSelected(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxIsSelected);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscount, payOptionDiscountLabel);
            // The price view shows formatPrice's output, and the unit is set separately on
            // tvMoneyUnit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, payOptionFormatPricePayOptionNtPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoneyUnit, payOptionPayUnit);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // String.format with a null locale applies no localization, so the duration still
            // renders before a locale is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, stringFormatLocaleVipBeanDurationVipBeanDurationVstStringVipDurationVstStringVipDurationMonthAn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): payOption
        flag 2 (0x4L): vipBean
        flag 3 (0x8L): locale
        flag 4 (0x10L): null
        flag 5 (0x20L): vipBean.getDuration() > 1 is false
        flag 6 (0x40L): vipBean.getDuration() > 1 is true
    flag mapping end*/
}

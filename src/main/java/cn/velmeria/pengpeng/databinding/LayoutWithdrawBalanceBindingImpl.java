/*
 * Implements the withdraw balance binding by recording in a bit mask which bindable values
 * changed, then rewriting only the affected text views. Each setter stores its value, sets its bit
 * under the object lock, notifies listeners and requests a rebind. executeBindings later takes and
 * clears the mask, recomputes the balance and expiration strings, and pushes them into
 * balanceMoneyTv, balanceMoneyUnitTv and expirationTomorrowTv. setVariable lets generic code reach
 * the same setters by variable id.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class LayoutWithdrawBalanceBindingImpl extends LayoutWithdrawBalanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 7 of the bindings array. Slot 0 is the root, and slots 1 to 3
     * are the bound text views that mapBindings reaches through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expirationTipsTv, 4);
        sViewsWithIds.put(R.id.whiteLineStart, 5);
        sViewsWithIds.put(R.id.currentBalanceTextTv, 6);
        sViewsWithIds.put(R.id.whiteLineEnd, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutWithdrawBalanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7 read below; mapBindings walks the view tree once and
        // fills the array before the private constructor uses it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutWithdrawBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (common.widget.GradientTextView) bindings[3]
            , (common.widget.GradientTextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            );
        // The tag-found views have their layout tags cleared once they are mapped. setRootTag then
        // records this binding on the root so it can be found from the view.
        this.balanceMoneyTv.setTag(null);
        this.balanceMoneyUnitTv.setTag(null);
        this.expirationTomorrowTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the catch-all bit. Every mask tested in executeBindings includes it, so
                // a full invalidate recomputes all three texts.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, meaning a setter or invalidateAll has run since
            // executeBindings last cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids not listed here return false so the caller knows this binding has no such variable.
        // A value of the wrong type throws ClassCastException in the cast.
        if (12 == variableId) {
            setDecimalFormat((java.text.DecimalFormat) variable);
        }
        else if (17 == variableId) {
            setExpirationTomorrow((java.lang.Double) variable);
        }
        else if (16 == variableId) {
            setExpiration((java.lang.Integer) variable);
        }
        else if (7 == variableId) {
            setBalanceMoneyUnit((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setBalanceMoney((java.lang.Double) variable);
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
            // Setting the bit under the lock keeps it from being lost if executeBindings swaps the
            // mask out at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setExpirationTomorrow(@Nullable java.lang.Double ExpirationTomorrow) {
        this.mExpirationTomorrow = ExpirationTomorrow;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setExpiration(@Nullable java.lang.Integer Expiration) {
        this.mExpiration = Expiration;
    }
    @Override
    public void setBalanceMoneyUnit(@Nullable java.lang.String BalanceMoneyUnit) {
        this.mBalanceMoneyUnit = BalanceMoneyUnit;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setBalanceMoney(@Nullable java.lang.Double BalanceMoney) {
        this.mBalanceMoney = BalanceMoney;
        synchronized(this) {
            // Bit 0x10 falls inside 0x31 but not inside 0x22 or 0x28, so changing the balance
            // recomputes only balanceMoneyTv's text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask together means a setter that runs during this pass sets a
        // fresh bit and schedules another pass, instead of being absorbed into this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.text.DecimalFormat decimalFormat = mDecimalFormat;
        java.lang.Double expirationTomorrow = mExpirationTomorrow;
        java.lang.String balanceMoneyUnit = mBalanceMoneyUnit;
        java.lang.Double balanceMoney = mBalanceMoney;
        double balanceMoneyJavaLangObjectNullBoolean0 = 0.0;
        java.lang.String balanceMoneyAndroidWidgetTextViewGetTextBalanceMoneyTvBalanceMoneyFormatBalanceMoneyJavaLangStringBalanceMoneyNullBalanceMoneyJavaLangString = null;
        int expirationTomorrowJavaLangObjectNullBoolean0 = 0;
        java.lang.String expirationTomorrowAndroidWidgetTextViewGetTextExpirationTomorrowTvExpirationTomorrowJavaLangStringExpirationTomorrowNullExpirationTomorrowJavaLangString = null;

        // 0x31 combines decimalFormat (0x1), balanceMoney (0x10) and the catch-all (0x20), which
        // are the inputs of the balance text. For example, a balance of 12.5 with a format of 0.00
        // gives 12.50; with no format set, the text stays null.
        if ((dirtyFlags & 0x31L) != 0) {
                // a null balance counts as 0
                balanceMoneyJavaLangObjectNullBoolean0 = ViewDataBinding.safeUnbox(balanceMoney);

                if (decimalFormat != null) {
                    balanceMoneyAndroidWidgetTextViewGetTextBalanceMoneyTvBalanceMoneyFormatBalanceMoneyJavaLangStringBalanceMoneyNullBalanceMoneyJavaLangString = decimalFormat.format(balanceMoneyJavaLangObjectNullBoolean0);
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {
                // The cast truncates toward zero, so 2.9 becomes 2 before it fills the resource's
                // format argument. Locale.ENGLISH keeps the digits independent of the device
                // locale.
                expirationTomorrowJavaLangObjectNullBoolean0 = ((int) (ViewDataBinding.safeUnbox(expirationTomorrow)));

                expirationTomorrowAndroidWidgetTextViewGetTextExpirationTomorrowTvExpirationTomorrowJavaLangStringExpirationTomorrowNullExpirationTomorrowJavaLangString = java.lang.String.format(java.util.Locale.ENGLISH, expirationTomorrowTv.getResources().getString(R.string.vst_string_invite_newcomer_yesterday_expiration_an), expirationTomorrowJavaLangObjectNullBoolean0);
        }
        // Views are written only after all values are computed. Each write is guarded by the same
        // mask as its inputs, so views whose inputs did not change keep their text.
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceMoneyTv, balanceMoneyAndroidWidgetTextViewGetTextBalanceMoneyTvBalanceMoneyFormatBalanceMoneyJavaLangStringBalanceMoneyNullBalanceMoneyJavaLangString);
        }
        // 0x28 covers balanceMoneyUnit and the catch-all; the unit string is set exactly as given,
        // including null.
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceMoneyUnitTv, balanceMoneyUnit);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expirationTomorrowTv, expirationTomorrowAndroidWidgetTextViewGetTextExpirationTomorrowTvExpirationTomorrowJavaLangStringExpirationTomorrowNullExpirationTomorrowJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): decimalFormat
        flag 1 (0x2L): expirationTomorrow
        flag 3 (0x8L): balanceMoneyUnit
        flag 4 (0x10L): balanceMoney
        flag 5 (0x20L): null
    flag mapping end*/
}

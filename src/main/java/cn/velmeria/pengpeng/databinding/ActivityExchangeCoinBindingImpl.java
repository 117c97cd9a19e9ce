/*
 * Keeps the exchange-coin screen's views in step with a BalanceViewModel and a title string.
 * Setters and LiveData callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, reads the model's LiveData values and pushes
 * them to the included balance layout, and pushes the title to the included header. Each LiveData
 * it reads is registered under a local field id, so a later value change arrives in onFieldChange,
 * sets that field's bit and leads to another pass. The included bindings are invalidated, rebound
 * and given the lifecycle owner together with this one.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class ActivityExchangeCoinBindingImpl extends ActivityExchangeCoinBinding  {

    /**
     * Describes the two includes: the view in slot 0 includes common_header_new into slot 2, and
     * the view in slot 1 includes layout_withdraw_balance into slot 3. The size 6 matches the
     * bindings array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_header_new"},
            new int[] {2},
            new int[] {R.layout.common_header_new});
        sIncludes.setIncludes(1, 
            new String[] {"layout_withdraw_balance"},
            new int[] {3},
            new int[] {R.layout.layout_withdraw_balance});
        // Views that have ids but no binding expressions; they take fixed slots 4 and 5 of that
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.withdrawScrollView, 4);
        sViewsWithIds.put(R.id.exchangeCoinRecyclerView, 5);
    }
    /**
     * The ConstraintLayout in slot 1 that hosts the balance include; here it is only used to clear
     * its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityExchangeCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the six-slot array that the private constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityExchangeCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves one local field id for each observed object, 0 through 4, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 5
            , (cn.velmeria.pengpeng.databinding.LayoutWithdrawBalanceBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (cn.velmeria.pengpeng.databinding.CommonHeaderNewBinding) bindings[2]
            , (android.widget.ScrollView) bindings[4]
            );
        setContainedBinding(this.balanceLayout);
        this.exchangeCoinRoot.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.v5CommonHeader);
        // Stores this binding on root, so a later bind of the same view can find it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies all values even if no
        // setter was called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit. Every mask in executeBindings includes it, so
                // all setter calls run on the next pass.
                mDirtyFlags = 0x80L;
        }
        v5CommonHeader.invalidateAll();
        balanceLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (v5CommonHeader.hasPendingBindings()) {
            return true;
        }
        if (balanceLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (39 == variableId) {
            setTextTitle((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setBalanceViewModel((talvivan.viewmodel.BalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextTitle(@Nullable java.lang.String TextTitle) {
        this.mTextTitle = TextTitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setBalanceViewModel(@Nullable talvivan.viewmodel.BalanceViewModel BalanceViewModel) {
        this.mBalanceViewModel = BalanceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        v5CommonHeader.setLifecycleOwner(lifecycleOwner);
        balanceLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBalanceViewModelMoneyExpiredTomorrow((androidx.lifecycle.MediatorLiveData<java.lang.Double>) object, fieldId);
            case 1 :
                return onChangeBalanceLayout((cn.velmeria.pengpeng.databinding.LayoutWithdrawBalanceBinding) object, fieldId);
            case 2 :
                return onChangeV5CommonHeader((cn.velmeria.pengpeng.databinding.CommonHeaderNewBinding) object, fieldId);
            case 3 :
                return onChangeBalanceViewModelMoneyUnit((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBalanceViewModelBalance((androidx.lifecycle.MediatorLiveData<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBalanceViewModelMoneyExpiredTomorrow(androidx.lifecycle.MediatorLiveData<java.lang.Double> BalanceViewModelMoneyExpiredTomorrow, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the binding dirty; other ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBalanceLayout(cn.velmeria.pengpeng.databinding.LayoutWithdrawBalanceBinding BalanceLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeV5CommonHeader(cn.velmeria.pengpeng.databinding.CommonHeaderNewBinding V5CommonHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBalanceViewModelMoneyUnit(androidx.lifecycle.MutableLiveData<java.lang.String> BalanceViewModelMoneyUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBalanceViewModelBalance(androidx.lifecycle.MediatorLiveData<java.lang.Double> BalanceViewModelBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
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
        java.lang.String balanceViewModelMoneyUnitGetValue = null;
        java.lang.String textTitle = mTextTitle;
        talvivan.viewmodel.BalanceViewModel balanceViewModel = mBalanceViewModel;
        androidx.lifecycle.LiveData<java.lang.Double> balanceViewModelMoneyExpiredTomorrow = null;
        java.lang.Double balanceViewModelMoneyExpiredTomorrowGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> balanceViewModelMoneyUnit = null;
        java.text.DecimalFormat balanceViewModelFormatter = null;
        androidx.lifecycle.LiveData<java.lang.Double> balanceViewModelBalance = null;
        java.lang.Double balanceViewModelBalanceGetValue = null;

        // 0xd9 is the union of the view-model masks, so this block is skipped when only the title
        // bit 0x20 is dirty.
        if ((dirtyFlags & 0xd9L) != 0) {


            // Tests bits 0x80, 0x40 and 0x1. After setBalanceViewModel, flags & 0xc1 = 0x40, so
            // getCoins is fetched again; a change to that LiveData alone gives 0x1 and its value
            // is read again.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (balanceViewModel != null) {
                        balanceViewModelMoneyExpiredTomorrow = balanceViewModel.getCoins();
                    }
                    // Registering under id 0 replaces any earlier observation in that slot, and a
                    // null LiveData, as with no model, stops observing.
                    updateLiveDataRegistration(0, balanceViewModelMoneyExpiredTomorrow);


                    if (balanceViewModelMoneyExpiredTomorrow != null) {
                        balanceViewModelMoneyExpiredTomorrowGetValue = balanceViewModelMoneyExpiredTomorrow.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (balanceViewModel != null) {
                        balanceViewModelMoneyUnit = balanceViewModel.getBalanceText();
                    }
                    updateLiveDataRegistration(3, balanceViewModelMoneyUnit);


                    if (balanceViewModelMoneyUnit != null) {
                        balanceViewModelMoneyUnitGetValue = balanceViewModelMoneyUnit.getValue();
                    }
            }
            // The formatter comes from a plain getter and is not observed, so it refreshes only on
            // the model or invalidate-all bits.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (balanceViewModel != null) {
                        balanceViewModelFormatter = balanceViewModel.getFormatter();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (balanceViewModel != null) {
                        balanceViewModelBalance = balanceViewModel.getBalance();
                    }
                    updateLiveDataRegistration(4, balanceViewModelBalance);


                    if (balanceViewModelBalance != null) {
                        balanceViewModelBalanceGetValue = balanceViewModelBalance.getValue();
                    }
            }
        }
        // Each setter below tests the same mask as the fetch above it, so a value is pushed only
        // when it was recomputed; a null model pushes nulls.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.balanceLayout.setBalanceMoney(balanceViewModelBalanceGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.balanceLayout.setBalanceMoneyUnit(balanceViewModelMoneyUnitGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.balanceLayout.setDecimalFormat(balanceViewModelFormatter);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.balanceLayout.setExpirationTomorrow(balanceViewModelMoneyExpiredTomorrowGetValue);
        }
        // 0xa0 covers the title bit and invalidate-all.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.v5CommonHeader.setTextTitle(textTitle);
        }
        // Runs the includes' pending bindings now, so the values just set on them reach their
        // views in this same pass.
        executeBindingsOn(v5CommonHeader);
        executeBindingsOn(balanceLayout);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x80 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

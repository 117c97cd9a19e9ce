/*
 * Declares the typed views and bindable values of the withdraw balance layout, which shows a
 * formatted balance, its unit and an expiration line. Every static inflate and bind routes to
 * ViewDataBinding's inflateInternal or bind with this layout id, using the default binding
 * component unless the caller passes one. The getters return the last stored values. The setters
 * are abstract so the concrete subclass can store a value and schedule the views for refresh.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import common.widget.GradientTextView;

import java.text.DecimalFormat;

public abstract class LayoutWithdrawBalanceBinding extends ViewDataBinding {
    @NonNull
    public final GradientTextView balanceMoneyTv;

    @NonNull
    public final GradientTextView balanceMoneyUnitTv;

    @NonNull
    public final TextView currentBalanceTextTv;

    @NonNull
    public final TextView expirationTipsTv;

    @NonNull
    public final TextView expirationTomorrowTv;

    @NonNull
    public final View whiteLineEnd;

    @NonNull
    public final View whiteLineStart;

    /**
     * The amount shown in balanceMoneyTv; it reaches the view only after mDecimalFormat formats
     * it.
     */
    @Bindable
    protected Double mBalanceMoney;

    @Bindable
    protected String mBalanceMoneyUnit;

    /**
     * The formatter for mBalanceMoney; while it is null, the balance text is bound as null.
     */
    @Bindable
    protected DecimalFormat mDecimalFormat;

    @Bindable
    protected Integer mExpiration;

    /**
     * The number placed into the expiration string resource; it is cut to a whole number before
     * formatting.
     */
    @Bindable
    protected Double mExpirationTomorrow;

    /**
     * _localFieldCount tells the base class how many observable fields to track; the subclass
     * passes 0 because this layout observes none.
     */
    protected LayoutWithdrawBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            GradientTextView balanceMoneyTv, GradientTextView balanceMoneyUnitTv, TextView currentBalanceTextTv,
            TextView expirationTipsTv, TextView expirationTomorrowTv, View whiteLineEnd, View whiteLineStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceMoneyTv = balanceMoneyTv;
        this.balanceMoneyUnitTv = balanceMoneyUnitTv;
        this.currentBalanceTextTv = currentBalanceTextTv;
        this.expirationTipsTv = expirationTipsTv;
        this.expirationTomorrowTv = expirationTomorrowTv;
        this.whiteLineEnd = whiteLineEnd;
        this.whiteLineStart = whiteLineStart;
    }

    @NonNull
    public static LayoutWithdrawBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutWithdrawBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutWithdrawBalanceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutWithdrawBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates layout_withdraw_balance and returns the binding for its root view. root and
        // attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<LayoutWithdrawBalanceBinding>inflateInternal(inflater, R.layout.layout_withdraw_balance, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutWithdrawBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<LayoutWithdrawBalanceBinding>inflateInternal(inflater, R.layout.layout_withdraw_balance, null, false, component);
    }

    @Deprecated
    public static LayoutWithdrawBalanceBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an existing view of this layout; the cast narrows the base
        // ViewDataBinding result to this type.
        return (LayoutWithdrawBalanceBinding)bind(component, view, R.layout.layout_withdraw_balance);
    }

    @Nullable
    public DecimalFormat getDecimalFormat() {
        return mDecimalFormat;
    }

    /**
     * Implementations store the value, then mark it dirty so the next binding pass reformats the
     * balance.
     */
    public abstract void setDecimalFormat(@Nullable DecimalFormat decimalFormat);

    @Nullable
    public Double getExpirationTomorrow() {
        return mExpirationTomorrow;
    }

    public abstract void setExpirationTomorrow(@Nullable Double expirationTomorrow);

    @Nullable
    public Integer getExpiration() {
        return mExpiration;
    }

    public abstract void setExpiration(@Nullable Integer expiration);

    @Nullable
    public String getBalanceMoneyUnit() {
        return mBalanceMoneyUnit;
    }

    public abstract void setBalanceMoneyUnit(@Nullable String balanceMoneyUnit);

    @Nullable
    public Double getBalanceMoney() {
        return mBalanceMoney;
    }

    public abstract void setBalanceMoney(@Nullable Double balanceMoney);
}

/*
 * Declares the balance-detail row binding: three text views for log time, amount change and
 * reason, plus two bindable inputs, a MoneyDetail and a money-unit string. The inputs are held in
 * protected fields that only subclasses write through the abstract setters, and the getters return
 * whatever was last set. Each static factory passes the item_balance_detail layout and a binding
 * component, defaulting to DataBindingUtil's default component, into ViewDataBinding's inflate or
 * bind support.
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

import app.wallet.MoneyDetail;

public abstract class ItemBalanceDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView logTimeTv;
    @NonNull
    public final TextView moneyChangeTv;
    @NonNull
    public final TextView reasonTv;
    /**
     * Last detail passed to setMoneyDetail; null until set.
     */
    @Bindable
    protected MoneyDetail mMoneyDetail;
    /**
     * Last unit passed to setMoneyUnit; it is combined with the detail when the amount text is
     * formatted.
     */
    @Bindable
    protected String mMoneyUnit;

    /**
     * _localFieldCount is how many observable fields the binding tracks; the three text views are
     * supplied by the concrete subclass after it maps the layout.
     */
    protected ItemBalanceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView logTimeTv, TextView moneyChangeTv, TextView reasonTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logTimeTv = logTimeTv;
        this.moneyChangeTv = moneyChangeTv;
        this.reasonTv = reasonTv;
    }

    /**
     * Implementations must store the value and schedule a rebind so the views catch up.
     */
    public abstract void setMoneyDetail(@Nullable MoneyDetail moneyDetail);

    @Nullable
    public MoneyDetail getMoneyDetail() {
        return mMoneyDetail;
    }

    public abstract void setMoneyUnit(@Nullable String moneyUnit);

    @Nullable
    public String getMoneyUnit() {
        return mMoneyUnit;
    }

    @NonNull
    public static ItemBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBalanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBalanceDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_balance_detail and returns the binding attached to the new
        // root, honouring root and attachToRoot as LayoutInflater would.
        return ViewDataBinding.<ItemBalanceDetailBinding>inflateInternal(inflater, R.layout.item_balance_detail, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemBalanceDetailBinding>inflateInternal(inflater, R.layout.item_balance_detail, null, false, component);
    }

    @Deprecated
    public static ItemBalanceDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view; the cast assumes the view came from
        // item_balance_detail.
        return (ItemBalanceDetailBinding)bind(component, view, R.layout.item_balance_detail);
    }
}

/*
 * Declares the data-binding class for the item_exchange_coin layout. It holds a coin amount text
 * view, an exchange button, and four bindable values: a DecimalFormat, an exchangeable flag, a
 * money unit and an ExchangeCoinPayOption. The setters are abstract, so a concrete subclass stores
 * the values and updates the views, while the getters here only read the protected fields. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the layout id. bind goes through
 * ViewDataBinding.bind, using DataBindingUtil's default component when none is given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import java.text.DecimalFormat;

import app.wallet.ExchangeCoinPayOption;

public abstract class ItemExchangeCoinBinding extends ViewDataBinding {
  @NonNull
  public final TextView coinAmountTv;

  @NonNull
  public final Button exchangeBtn;

  @Bindable
  protected DecimalFormat mDecimalFormat;

  /**
   * A boxed Boolean, so it can be null as well as true or false. The field starts as null, and
   * getIsExchangeable returns whatever is stored.
   */
  @Bindable
  protected Boolean mIsExchangeable;

  @Bindable
  protected String mMoneyUnit;

  @Bindable
  protected ExchangeCoinPayOption mPayOption;

  protected ItemExchangeCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView coinAmountTv, Button exchangeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinAmountTv = coinAmountTv;
    this.exchangeBtn = exchangeBtn;
  }

  public abstract void setDecimalFormat(@Nullable DecimalFormat decimalFormat);

  @Nullable
  public DecimalFormat getDecimalFormat() {
    return mDecimalFormat;
  }

  public abstract void setIsExchangeable(@Nullable Boolean isExchangeable);

  @Nullable
  public Boolean getIsExchangeable() {
    return mIsExchangeable;
  }

  public abstract void setMoneyUnit(@Nullable String moneyUnit);

  @Nullable
  public String getMoneyUnit() {
    return mMoneyUnit;
  }

  public abstract void setPayOption(@Nullable ExchangeCoinPayOption payOption);

  @Nullable
  public ExchangeCoinPayOption getPayOption() {
    return mPayOption;
  }

  @NonNull
  public static ItemExchangeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExchangeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExchangeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit binding component; the non-deprecated ones pass
    // DataBindingUtil.getDefaultComponent() instead.
    return ViewDataBinding.<ItemExchangeCoinBinding>inflateInternal(inflater, R.layout.item_exchange_coin, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemExchangeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemExchangeCoinBinding>inflateInternal(inflater, R.layout.item_exchange_coin, null, false, component);
  }

  public static ItemExchangeCoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExchangeCoinBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this type, so the view must belong to the
    // item_exchange_coin layout.
    return (ItemExchangeCoinBinding)ViewDataBinding.bind(component, view, R.layout.item_exchange_coin);
  }
}

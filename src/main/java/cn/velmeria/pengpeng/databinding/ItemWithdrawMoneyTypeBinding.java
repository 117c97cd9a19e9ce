/*
 * Declares the abstract data-binding type for the item_withdraw_money_type layout. It holds three
 * TextViews fixed at construction plus three bindable values: a first-withdraw flag, a selection
 * flag and a PayOption. Setters are abstract, so a subclass decides how a change marks views for
 * rebinding, while the getters here just return the stored fields. Every static inflate and bind
 * method ends in a ViewDataBinding helper for this layout id and uses the default binding
 * component unless one is passed.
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

import app.membership.PayOption;

public abstract class ItemWithdrawMoneyTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstWithdrawIndicatorTv;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyUnit;

  /**
   * Boxed and nullable; each stays null until its setter runs.
   */
  @Bindable
  protected Boolean mIsFirstWithDraw;

  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected PayOption mPayOption;

  protected ItemWithdrawMoneyTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstWithdrawIndicatorTv, TextView tvMoney, TextView tvMoneyUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstWithdrawIndicatorTv = firstWithdrawIndicatorTv;
    this.tvMoney = tvMoney;
    this.tvMoneyUnit = tvMoneyUnit;
  }

  public abstract void setIsFirstWithDraw(@Nullable Boolean isFirstWithDraw);

  @Nullable
  public Boolean getIsFirstWithDraw() {
    return mIsFirstWithDraw;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setPayOption(@Nullable PayOption payOption);

  @Nullable
  public PayOption getPayOption() {
    return mPayOption;
  }

  @NonNull
  public static ItemWithdrawMoneyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with no parent, so the root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWithdrawMoneyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWithdrawMoneyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads pass the component straight through, and root and
    // attachToRoot behave as they do for LayoutInflater.
    return ViewDataBinding.<ItemWithdrawMoneyTypeBinding>inflateInternal(inflater, R.layout.item_withdraw_money_type, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemWithdrawMoneyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemWithdrawMoneyTypeBinding>inflateInternal(inflater, R.layout.item_withdraw_money_type, null, false, component);
  }

  public static ItemWithdrawMoneyTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWithdrawMoneyTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the ViewDataBinding lookup for this layout id to this type, so the view
    // must come from that layout.
    return (ItemWithdrawMoneyTypeBinding)bind(component, view, R.layout.item_withdraw_money_type);
  }
}

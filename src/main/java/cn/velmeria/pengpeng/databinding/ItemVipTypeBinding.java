/*
 * Declares the data-binding contract for a VIP plan row: four text views, plus four bindable
 * variables for selection state, pay option, VIP plan and locale. The getters return the stored
 * fields. The setters are abstract; ItemVipTypeBindingImpl implements them, marking views for a
 * rebind. The static inflate and bind overloads all resolve to the item_vip_type layout, either
 * with the default binding component or with one passed in.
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

import java.util.Locale;

import app.membership.PayOption;
import app.membership.Vip;

public abstract class ItemVipTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyUnit;

  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected PayOption mPayOption;

  @Bindable
  protected Vip mVipBean;

  @Bindable
  protected Locale mLocale;

  protected ItemVipTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDiscount, TextView tvDuration, TextView tvMoney, TextView tvMoneyUnit) {
    // _localFieldCount is the number of observables the subclass may register;
    // ItemVipTypeBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDiscount = tvDiscount;
    this.tvDuration = tvDuration;
    this.tvMoney = tvMoney;
    this.tvMoneyUnit = tvMoneyUnit;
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

  public abstract void setVipBean(@Nullable Vip vipBean);

  @Nullable
  public Vip getVipBean() {
    return mVipBean;
  }

  public abstract void setLocale(@Nullable Locale locale);

  @Nullable
  public Locale getLocale() {
    return mLocale;
  }

  @NonNull
  public static ItemVipTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in DataBindingUtil's default component and delegate to the
    // deprecated forms, which take the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVipTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVipTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_vip_type through the data binding machinery and returns the
    // binding created for that layout.
    return ViewDataBinding.<ItemVipTypeBinding>inflateInternal(inflater, R.layout.item_vip_type, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVipTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVipTypeBinding>inflateInternal(inflater, R.layout.item_vip_type, null, false, component);
  }

  @Deprecated
  public static ItemVipTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_vip_type; the layout id is passed so the
    // matching binding class is used.
    return (ItemVipTypeBinding)bind(component, view, R.layout.item_vip_type);
  }
}

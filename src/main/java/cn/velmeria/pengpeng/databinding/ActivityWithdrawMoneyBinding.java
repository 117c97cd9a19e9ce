/*
 * Declares the data-binding class for activity_withdraw_money: final references to its views and
 * two included-layout bindings, plus two bindable variables, a title string and a
 * BalanceViewModel. Setters for both variables are abstract, so the concrete class marks them
 * dirty and schedules a rebind, while the getters here return the stored field. Every inflate and
 * bind overload reaches the data-binding library with the layout id, either with the default
 * component or with a passed one. The library builds and returns the concrete binding for that
 * layout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import talvivan.viewmodel.BalanceViewModel;

public abstract class ActivityWithdrawMoneyBinding extends ViewDataBinding {
  /**
   * A child binding for the included layout, not a View; its own variables are fed by the concrete
   * binding.
   */
  @NonNull
  public final LayoutWithdrawBalanceBinding balanceLayout;

  @NonNull
  public final TextView noticeTitleTv;

  @NonNull
  public final TextView noticeTv;

  /**
   * Binding of the included header layout; the title variable is pushed into it.
   */
  @NonNull
  public final CommonHeaderNewBinding v5CommonHeader;

  @NonNull
  public final Button withdrawBtn;

  @NonNull
  public final ConstraintLayout withdrawLayout;

  @NonNull
  public final RecyclerView withdrawMoneyRecyclerView;

  @NonNull
  public final TextView withdrawMoneyTitleTv;

  /**
   * The layout's root view, the same view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout withdrawRoot;

  @NonNull
  public final ScrollView withdrawScrollView;

  /**
   * Written only through setTextTitle; the getter returns the latest value even before bindings
   * have run.
   */
  @Bindable
  protected String mTextTitle;

  /**
   * Source of the balance values shown in balanceLayout; null leaves those values null.
   */
  @Bindable
  protected BalanceViewModel mBalanceViewModel;

  protected ActivityWithdrawMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutWithdrawBalanceBinding balanceLayout, TextView noticeTitleTv, TextView noticeTv,
      CommonHeaderNewBinding v5CommonHeader, Button withdrawBtn, ConstraintLayout withdrawLayout,
      RecyclerView withdrawMoneyRecyclerView, TextView withdrawMoneyTitleTv,
      ConstraintLayout withdrawRoot, ScrollView withdrawScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceLayout = balanceLayout;
    this.noticeTitleTv = noticeTitleTv;
    this.noticeTv = noticeTv;
    this.v5CommonHeader = v5CommonHeader;
    this.withdrawBtn = withdrawBtn;
    this.withdrawLayout = withdrawLayout;
    this.withdrawMoneyRecyclerView = withdrawMoneyRecyclerView;
    this.withdrawMoneyTitleTv = withdrawMoneyTitleTv;
    this.withdrawRoot = withdrawRoot;
    this.withdrawScrollView = withdrawScrollView;
  }

  /**
   * Implementations store the value and schedule a rebind, so the header title updates on the next
   * binding pass, not at once.
   */
  public abstract void setTextTitle(@Nullable String textTitle);

  @Nullable
  public String getTextTitle() {
    return mTextTitle;
  }

  public abstract void setBalanceViewModel(@Nullable BalanceViewModel balanceViewModel);

  @Nullable
  public BalanceViewModel getBalanceViewModel() {
    return mBalanceViewModel;
  }

  @NonNull
  public static ActivityWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return ViewDataBinding.<ActivityWithdrawMoneyBinding>inflateInternal(inflater, R.layout.activity_withdraw_money, null, false, component);
  }

  @NonNull
  public static ActivityWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot flags are passed straight to the library inflater.
    return ViewDataBinding.<ActivityWithdrawMoneyBinding>inflateInternal(inflater, R.layout.activity_withdraw_money, root, attachToRoot, component);
  }

  public static ActivityWithdrawMoneyBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_withdraw_money layout so the library can
    // map its tagged views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWithdrawMoneyBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id, and the cast narrows its result to
    // this type.
    return (ActivityWithdrawMoneyBinding)bind(component, view, R.layout.activity_withdraw_money);
  }
}

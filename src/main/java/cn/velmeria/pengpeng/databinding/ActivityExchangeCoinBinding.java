/*
 * Declares the data-binding contract for the activity_exchange_coin layout: the views it names,
 * two bindable variables, and static factories that inflate or bind that layout through
 * ViewDataBinding. The setters are abstract, so a subclass does the dirty tracking and view
 * updates. The getters here read the protected fields that the subclass writes.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import talvivan.viewmodel.BalanceViewModel;

public abstract class ActivityExchangeCoinBinding extends ViewDataBinding {
  /**
   * Included layouts are typed as their own binding classes, so callers reach the included views
   * through these nested bindings.
   */
  @NonNull
  public final LayoutWithdrawBalanceBinding balanceLayout;

  @NonNull
  public final RecyclerView exchangeCoinRecyclerView;

  @NonNull
  public final LinearLayout exchangeCoinRoot;

  @NonNull
  public final CommonHeaderNewBinding v5CommonHeader;

  @NonNull
  public final ScrollView withdrawScrollView;

  @Bindable
  protected BalanceViewModel mBalanceViewModel;

  @Bindable
  protected String mTextTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observed-object slots to keep; the view
   * arguments are stored as given.
   */
  protected ActivityExchangeCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutWithdrawBalanceBinding balanceLayout, RecyclerView exchangeCoinRecyclerView,
      LinearLayout exchangeCoinRoot, CommonHeaderNewBinding v5CommonHeader,
      ScrollView withdrawScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceLayout = balanceLayout;
    this.exchangeCoinRecyclerView = exchangeCoinRecyclerView;
    this.exchangeCoinRoot = exchangeCoinRoot;
    this.v5CommonHeader = v5CommonHeader;
    this.withdrawScrollView = withdrawScrollView;
  }

  /**
   * Implementations store the model and schedule a rebind of the views that depend on it.
   */
  public abstract void setBalanceViewModel(@Nullable BalanceViewModel balanceViewModel);

  /**
   * Returns the last model set, or null before any set.
   */
  @Nullable
  public BalanceViewModel getBalanceViewModel() {
    return mBalanceViewModel;
  }

  public abstract void setTextTitle(@Nullable String textTitle);

  @Nullable
  public String getTextTitle() {
    return mTextTitle;
  }

  /**
   * Uses DataBindingUtil's default component. This overload and the three-argument one differ from
   * the deprecated forms only in that choice.
   */
  @NonNull
  public static ActivityExchangeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityExchangeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExchangeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates activity_exchange_coin and returns the binding instance mapped to
    // that layout.
    return ViewDataBinding.<ActivityExchangeCoinBinding>inflateInternal(inflater, R.layout.activity_exchange_coin, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityExchangeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<ActivityExchangeCoinBinding>inflateInternal(inflater, R.layout.activity_exchange_coin, null, false, component);
  }

  /**
   * Binds a view tree inflated from activity_exchange_coin; the cast in the two-argument form
   * assumes the returned binding is of this class.
   */
  public static ActivityExchangeCoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExchangeCoinBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityExchangeCoinBinding)bind(component, view, R.layout.activity_exchange_coin);
  }
}

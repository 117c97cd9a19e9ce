/*
 * Declares the abstract binding for the activity_balance_detail layout: final references to its
 * RecyclerView, root LinearLayout, refresh layout, footer and the two included layouts' bindings,
 * plus the bindable title and view model that a subclass pushes into those views. Every static
 * inflate and bind method resolves to ViewDataBinding.inflateInternal or bind with that layout id,
 * using DataBindingUtil's default component unless one is passed in.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import talvivan.viewmodel.BalanceDetailViewModel;

import ui.refresh.VstRefreshClassicsFooter;
import ui.refresh.VstSmartRefreshLayout;

public abstract class ActivityBalanceDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView balanceDetailRecyclerView;

  @NonNull
  public final LinearLayout balanceDetailRoot;

  @NonNull
  public final CustomEmptyViewImageNewBinding emptyView;

  @NonNull
  public final VstRefreshClassicsFooter loadingFooter;

  @NonNull
  public final VstSmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final CommonHeaderNewBinding v5CommonHeader;

  @Bindable
  protected String mTextTitle;

  @Bindable
  protected BalanceDetailViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass uses; the view
   * arguments come from the subclass's mapped binding array.
   */
  protected ActivityBalanceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView balanceDetailRecyclerView, LinearLayout balanceDetailRoot,
      CustomEmptyViewImageNewBinding emptyView, VstRefreshClassicsFooter loadingFooter,
      VstSmartRefreshLayout smartRefreshLayout, CommonHeaderNewBinding v5CommonHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceDetailRecyclerView = balanceDetailRecyclerView;
    this.balanceDetailRoot = balanceDetailRoot;
    this.emptyView = emptyView;
    this.loadingFooter = loadingFooter;
    this.smartRefreshLayout = smartRefreshLayout;
    this.v5CommonHeader = v5CommonHeader;
  }

  /**
   * Implementations store the title in mTextTitle, mark it dirty and request a rebind rather than
   * touching the header directly.
   */
  public abstract void setTextTitle(@Nullable String textTitle);

  /**
   * Returns the last value given to setTextTitle, or null before any call.
   */
  @Nullable
  public String getTextTitle() {
    return mTextTitle;
  }

  public abstract void setViewModel(@Nullable BalanceDetailViewModel viewModel);

  @Nullable
  public BalanceDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; attachToRoot decides
    // whether the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBalanceDetailBinding>inflateInternal(inflater, R.layout.activity_balance_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBalanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the layout is inflated without parent layout params
    // and left detached.
    return ViewDataBinding.<ActivityBalanceDetailBinding>inflateInternal(inflater, R.layout.activity_balance_detail, null, false, component);
  }

  public static ActivityBalanceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBalanceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already-inflated view against activity_balance_detail and casts the result to this
    // type.
    return (ActivityBalanceDetailBinding)bind(component, view, R.layout.activity_balance_detail);
  }
}

/*
 * Declares the data-binding contract for the activity_vip layout: twelve view and included-binding
 * fields, and three bindable variables (locale, title text and a VipViewModel) whose setters a
 * subclass must implement. The static inflate and bind methods route through
 * ViewDataBinding.inflateInternal or the inherited bind with the activity_vip layout id. When no
 * component is passed, they use DataBindingUtil's default component, which picks the concrete
 * subclass. Getters return whatever the subclass setter last stored in the protected m-prefixed
 * fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.Locale;

import vip.viewmodel.VipViewModel;

public abstract class ActivityVipBinding extends ViewDataBinding {

  /**
   * Written by the subclass's setLocale. A null value is allowed and is read back unchanged by
   * getLocale.
   */
  @Bindable
  protected Locale mLocale;

  @Bindable
  protected String mTextTitle;

  /**
   * The model the bound expressions read from. The subclass setter stores it here and schedules a
   * rebind.
   */
  @Bindable
  protected VipViewModel mVipViewModel;

  @NonNull
  public final Button btnVipOpen;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrivilege;

  @NonNull
  public final TextView tvVipTips;

  @NonNull
  public final TextView tvVipTypeIndicator;

  /**
   * Binding of the included common_header_new layout rather than a view; its own bindings run
   * alongside this one's.
   */
  @NonNull
  public final CommonHeaderNewBinding v5CommonHeader;

  @NonNull
  public final FrameLayout viewPagerContainer;

  @NonNull
  public final ConstraintLayout vipCardLayout;

  @NonNull
  public final RecyclerView vipPrivilegeRecyclerView;

  @NonNull
  public final LinearLayout vipRoot;

  /**
   * The subclass passes views pulled out of its mapped bindings array. _localFieldCount tells
   * ViewDataBinding how many observable slots to reserve for change tracking.
   */
  protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnVipOpen, ScrollView scrollView, SmartTabLayout tabLayout, TextView tvPrice,
      TextView tvPrivilege, TextView tvVipTips, TextView tvVipTypeIndicator,
      CommonHeaderNewBinding v5CommonHeader, FrameLayout viewPagerContainer,
      ConstraintLayout vipCardLayout, RecyclerView vipPrivilegeRecyclerView, LinearLayout vipRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVipOpen = btnVipOpen;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.tvPrice = tvPrice;
    this.tvPrivilege = tvPrivilege;
    this.tvVipTips = tvVipTips;
    this.tvVipTypeIndicator = tvVipTypeIndicator;
    this.v5CommonHeader = v5CommonHeader;
    this.viewPagerContainer = viewPagerContainer;
    this.vipCardLayout = vipCardLayout;
    this.vipPrivilegeRecyclerView = vipPrivilegeRecyclerView;
    this.vipRoot = vipRoot;
  }

  /**
   * Implementations must store the value in mLocale and request a rebind, because getLocale only
   * reads that field.
   */
  public abstract void setLocale(@Nullable Locale Locale);

  @Nullable
  public Locale getLocale() {
    return mLocale;
  }

  public abstract void setTextTitle(@Nullable String TextTitle);

  @Nullable
  public String getTextTitle() {
    return mTextTitle;
  }

  public abstract void setVipViewModel(@Nullable VipViewModel VipViewModel);

  @Nullable
  public VipViewModel getVipViewModel() {
    return mVipViewModel;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the layout is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through ViewDataBinding so the resulting root is bound to the concrete
    // subclass chosen for activity_vip. The generic type argument only fixes the return type.
    return ViewDataBinding.<ActivityVipBinding>inflateInternal(inflater, R.layout.activity_vip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVipBinding>inflateInternal(inflater, R.layout.activity_vip, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_vip, using the default component.
   */
  public static ActivityVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view was inflated from the activity_vip layout and so maps to
    // this binding type.
    return (ActivityVipBinding)bind(component, view, R.layout.activity_vip);
  }
}

/*
 * Declares the data-binding surface of activity_group_detail: typed view fields, a nested
 * CommonHeaderNewBinding for the included header, and two bindable variables, a group title string
 * and a GroupDetailViewModel. The setters are abstract and the getters just return the protected
 * fields, so a concrete subclass decides how setting a variable schedules rebinding. Every inflate
 * and bind overload resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout, using the default component when none is given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.lmkit.widget.YWRecyclerView;
import cn.velmeria.pengpeng.R;

import group.viewmodel.GroupDetailViewModel;

public abstract class ActivityGroupDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentGroupChatDetail;

  @NonNull
  public final FrameLayout optionViewContainer;

  @NonNull
  public final YWRecyclerView recyclerMemberList;

  @NonNull
  public final TextView tvCheckAllMembers;

  @NonNull
  public final CommonHeaderNewBinding v5CommonHeader;

  /**
   * Backing field for setGroupTitle; getGroupTitle reads it directly, so it reflects the last
   * value set even before bindings run.
   */
  @Bindable
  protected String mGroupTitle;

  @Bindable
  protected GroupDetailViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the Impl subclass
   * passes 1 for the nested header binding.
   */
  protected ActivityGroupDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentGroupChatDetail, FrameLayout optionViewContainer,
      YWRecyclerView recyclerMemberList, TextView tvCheckAllMembers,
      CommonHeaderNewBinding v5CommonHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentGroupChatDetail = contentGroupChatDetail;
    this.optionViewContainer = optionViewContainer;
    this.recyclerMemberList = recyclerMemberList;
    this.tvCheckAllMembers = tvCheckAllMembers;
    this.v5CommonHeader = v5CommonHeader;
  }

  public abstract void setGroupTitle(@Nullable String groupTitle);

  @Nullable
  public String getGroupTitle() {
    return mGroupTitle;
  }

  public abstract void setViewModel(@Nullable GroupDetailViewModel viewModel);

  @Nullable
  public GroupDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the component overload with no parent, so the inflated root is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates inflation of activity_group_detail to inflateInternal, whose result is typed by
    // the explicit type argument.
    return ViewDataBinding.<ActivityGroupDetailBinding>inflateInternal(inflater, R.layout.activity_group_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupDetailBinding>inflateInternal(inflater, R.layout.activity_group_detail, null, false, component);
  }

  public static ActivityGroupDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_group_detail; bind is given
    // that layout ID to select the binding.
    return (ActivityGroupDetailBinding)bind(component, view, R.layout.activity_group_detail);
  }
}

/*
 * Declares the data-binding class for layout_group_chat_detail_member. It exposes two Buttons, a
 * divider View and three TextViews as fields, plus a bindable GroupDetailViewModel slot. Because
 * the class is abstract, a subclass must implement setViewModel. The non-deprecated inflate and
 * bind overloads pass DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those
 * call ViewDataBinding's internal inflate or bind with this layout's id.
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

import group.viewmodel.GroupDetailViewModel;

public abstract class LayoutGroupChatDetailMemberBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFamilyHome;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView tvClearChatMessageLog;

  @NonNull
  public final TextView tvGroupMessageSettings;

  @NonNull
  public final TextView tvGroupMessageSettingsLabel;

  /**
   * Read by getViewModel, and null until something assigns it.
   */
  @Bindable
  protected GroupDetailViewModel mViewModel;

  /**
   * Protected, so only subclasses construct it; _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected LayoutGroupChatDetailMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFamilyHome, Button btnWithdraw, View divider1, TextView tvClearChatMessageLog,
      TextView tvGroupMessageSettings, TextView tvGroupMessageSettingsLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFamilyHome = btnFamilyHome;
    this.btnWithdraw = btnWithdraw;
    this.divider1 = divider1;
    this.tvClearChatMessageLog = tvClearChatMessageLog;
    this.tvGroupMessageSettings = tvGroupMessageSettings;
    this.tvGroupMessageSettingsLabel = tvGroupMessageSettingsLabel;
  }

  /**
   * Abstract, so every concrete subclass must implement it; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable GroupDetailViewModel viewModel);

  @Nullable
  public GroupDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutGroupChatDetailMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the library's default component, which is null when
    // none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutGroupChatDetailMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view of this layout that already exists rather than inflating a new one.
   */
  public static LayoutGroupChatDetailMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGroupChatDetailMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns its binding. The root is attached to
    // the given parent only when attachToRoot is true.
    return ViewDataBinding.<LayoutGroupChatDetailMemberBinding>inflateInternal(inflater, R.layout.layout_group_chat_detail_member, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutGroupChatDetailMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutGroupChatDetailMemberBinding>inflateInternal(inflater, R.layout.layout_group_chat_detail_member, null, false, component);
  }

  @Deprecated
  public static LayoutGroupChatDetailMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by this layout id, so view must come from
    // layout_group_chat_detail_member.
    return (LayoutGroupChatDetailMemberBinding)bind(component, view, R.layout.layout_group_chat_detail_member);
  }
}

/*
 * Declares the view references and the view-model slot for the owner-side group detail layout,
 * plus static factories that inflate or bind R.layout.layout_group_chat_detail_owner. The
 * factories go through ViewDataBinding and DataBindingUtil. A concrete subclass passes the views
 * to the constructor and supplies setViewModel, which stores the model in mViewModel and rebinds.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import group.viewmodel.GroupDetailViewModel;

/**
 * Every view field is final and is assigned once in the constructor; this class holds no binding
 * logic of its own.
 */
public abstract class LayoutGroupChatDetailOwnerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnFamilyHome;

  @NonNull
  public final Button btnTransfer;

  @NonNull
  public final View d1;

  @NonNull
  public final View d2;

  @NonNull
  public final View d3;

  @NonNull
  public final View d4;

  @NonNull
  public final ImageView ivAllSilent;

  @NonNull
  public final ImageView ivInviteOnlyOwner;

  @NonNull
  public final View l3;

  @NonNull
  public final View line1;

  @NonNull
  public final View p1;

  @NonNull
  public final View p2;

  @NonNull
  public final View p3;

  @NonNull
  public final View p4;

  @NonNull
  public final View pl2;

  @NonNull
  public final TextView tvAllSilentLabel;

  @NonNull
  public final TextView tvAllSilentTips;

  @NonNull
  public final TextView tvClearChatMessageLog;

  @NonNull
  public final TextView tvGroupMessageSettings;

  @NonNull
  public final TextView tvGroupMessageSettingsLabel;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupNameLabel;

  @NonNull
  public final TextView tvInviteOnlyOwnerLabel;

  @Bindable
  protected GroupDetailViewModel mViewModel;

  /**
   * Takes the views in alphabetical field order. A subclass must pass them in exactly this order,
   * because most parameters share the View or TextView type and a swapped pair would still
   * compile.
   */
  protected LayoutGroupChatDetailOwnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDismiss, Button btnFamilyHome, Button btnTransfer, View d1, View d2, View d3,
      View d4, ImageView ivAllSilent, ImageView ivInviteOnlyOwner, View l3, View line1, View p1,
      View p2, View p3, View p4, View pl2, TextView tvAllSilentLabel, TextView tvAllSilentTips,
      TextView tvClearChatMessageLog, TextView tvGroupMessageSettings,
      TextView tvGroupMessageSettingsLabel, TextView tvGroupName, TextView tvGroupNameLabel,
      TextView tvInviteOnlyOwnerLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDismiss = btnDismiss;
    this.btnFamilyHome = btnFamilyHome;
    this.btnTransfer = btnTransfer;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.d4 = d4;
    this.ivAllSilent = ivAllSilent;
    this.ivInviteOnlyOwner = ivInviteOnlyOwner;
    this.l3 = l3;
    this.line1 = line1;
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.p4 = p4;
    this.pl2 = pl2;
    this.tvAllSilentLabel = tvAllSilentLabel;
    this.tvAllSilentTips = tvAllSilentTips;
    this.tvClearChatMessageLog = tvClearChatMessageLog;
    this.tvGroupMessageSettings = tvGroupMessageSettings;
    this.tvGroupMessageSettingsLabel = tvGroupMessageSettingsLabel;
    this.tvGroupName = tvGroupName;
    this.tvGroupNameLabel = tvGroupNameLabel;
    this.tvInviteOnlyOwnerLabel = tvInviteOnlyOwnerLabel;
  }

  /**
   * Implementations store the model and schedule a rebind of the views.
   */
  public abstract void setViewModel(@Nullable GroupDetailViewModel viewModel);

  @Nullable
  public GroupDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutGroupChatDetailOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default binding component; the inflated root has no parent and is not
    // attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutGroupChatDetailOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGroupChatDetailOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the owner layout into root and returns its binding, passing the
    // untyped component through.
    return ViewDataBinding.<LayoutGroupChatDetailOwnerBinding>inflateInternal(inflater, R.layout.layout_group_chat_detail_owner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutGroupChatDetailOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutGroupChatDetailOwnerBinding>inflateInternal(inflater, R.layout.layout_group_chat_detail_owner, null, false, component);
  }

  /**
   * For a view already inflated from the owner layout, using the default binding component.
   */
  public static LayoutGroupChatDetailOwnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGroupChatDetailOwnerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for this view belongs to the owner layout id.
    return (LayoutGroupChatDetailOwnerBinding)bind(component, view, R.layout.layout_group_chat_detail_owner);
  }
}

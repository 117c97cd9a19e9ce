/*
 * Declares the data-binding contract for the ui_group_invite_selector layout: five final view
 * references plus two @Bindable properties, a button text and a FriendSelectViewModel. The class
 * is abstract, so every instance, created through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, is a subclass that implements both setters. Overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import group.friendselect.viewmodel.FriendSelectViewModel;

public abstract class UiGroupInviteSelectorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInvite;

  @NonNull
  public final ConstraintLayout contentFriendSelect;

  @NonNull
  public final CustomEmptyViewImageBinding emptyView;

  @NonNull
  public final RecyclerView recyclerFriendSelect;

  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  @Bindable
  protected CharSequence mBtnText;

  @Bindable
  protected FriendSelectViewModel mViewModel;

  protected UiGroupInviteSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInvite, ConstraintLayout contentFriendSelect, CustomEmptyViewImageBinding emptyView,
      RecyclerView recyclerFriendSelect, CommonHeaderBinding v5CommonHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInvite = btnInvite;
    this.contentFriendSelect = contentFriendSelect;
    this.emptyView = emptyView;
    this.recyclerFriendSelect = recyclerFriendSelect;
    this.v5CommonHeader = v5CommonHeader;
  }

  /**
   * Abstract, so the instance returned by inflate or bind decides how the text is stored and
   * rebound; getBtnText only reads mBtnText back.
   */
  public abstract void setBtnText(@Nullable CharSequence btnText);

  @Nullable
  public CharSequence getBtnText() {
    return mBtnText;
  }

  /**
   * Like setBtnText, implemented by the instance's own class; getViewModel returns mViewModel
   * unchanged.
   */
  public abstract void setViewModel(@Nullable FriendSelectViewModel viewModel);

  @Nullable
  public FriendSelectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UiGroupInviteSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null when none was set; the result matches inflating
    // with a null root and attach false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiGroupInviteSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiGroupInviteSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes to inflateInternal unchanged, so the inflater itself attaches the root
    // when asked, and the layout id fixes which layout is inflated.
    return ViewDataBinding.<UiGroupInviteSelectorBinding>inflateInternal(inflater, R.layout.ui_group_invite_selector, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UiGroupInviteSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiGroupInviteSelectorBinding>inflateInternal(inflater, R.layout.ui_group_invite_selector, null, false, component);
  }

  public static UiGroupInviteSelectorBinding bind(@NonNull View view) {
    // Delegates with the default component so that callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiGroupInviteSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind creates the binding for this layout id on the existing view; the cast
    // narrows its ViewDataBinding result to this type.
    return (UiGroupInviteSelectorBinding)bind(component, view, R.layout.ui_group_invite_selector);
  }
}

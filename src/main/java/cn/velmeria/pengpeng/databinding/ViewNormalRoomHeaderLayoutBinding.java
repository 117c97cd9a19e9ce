/*
 * Declares the abstract data-binding holder for the room header layout: 15 child views plus two
 * bindable variables, a DebugEntryPresenter and an ObservableMap from String to Object. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id. Every bind
 * overload ends in ViewDataBinding.bind. Each supplies DataBindingUtil's default component when
 * the caller gives none. The setters are abstract, so a concrete subclass decides how a new value
 * is stored and applied to the views, while the getters only read the protected fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableMap;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

import app.chatroom.presenter.DebugEntryPresenter;

public abstract class ViewNormalRoomHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatRoomEditNameBtn;

  @NonNull
  public final ImageView chatRoomExitBtn;

  @NonNull
  public final ImageView chatRoomFollowBtn;

  @NonNull
  public final DrawableCenterTextView chatRoomMainTimeLimitSpeakView;

  @NonNull
  public final ImageView chatRoomMinimize;

  @NonNull
  public final TextView chatRoomName;

  @NonNull
  public final LinearLayout chatRoomNameLayout;

  @NonNull
  public final TextView chatRoomOnlineStatus;

  @NonNull
  public final ImageView chatRoomPcsAliveDots;

  @NonNull
  public final ProgressBar chatRoomReconnectLoading;

  @NonNull
  public final TextView chatRoomToolsLimitJoin;

  @NonNull
  public final TextView tvEnterLimit;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvRoomHeat;

  @NonNull
  public final LinearLayout userCountLayout;

  /**
   * Backing field for the roomTitle variable. getRoomTitle returns it unchanged, so it reflects a
   * new value only once the subclass setter writes it.
   */
  @Bindable
  protected DebugEntryPresenter mRoomTitle;

  /**
   * Backing field for roomTitleData, read back unchanged by getRoomTitleData. It stays null until
   * a setter stores a value, since the constructor never assigns it.
   */
  @Bindable
  protected ObservableMap<String, Object> mRoomTitleData;

  /**
   * Protected so that only subclasses construct it. _localFieldCount goes to ViewDataBinding along
   * with the root and component, and the view arguments are stored without null checks.
   */
  protected ViewNormalRoomHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView chatRoomEditNameBtn, ImageView chatRoomExitBtn,
      ImageView chatRoomFollowBtn, DrawableCenterTextView chatRoomMainTimeLimitSpeakView,
      ImageView chatRoomMinimize, TextView chatRoomName, LinearLayout chatRoomNameLayout,
      TextView chatRoomOnlineStatus, ImageView chatRoomPcsAliveDots,
      ProgressBar chatRoomReconnectLoading, TextView chatRoomToolsLimitJoin, TextView tvEnterLimit,
      TextView tvMemberCount, TextView tvRoomHeat, LinearLayout userCountLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatRoomEditNameBtn = chatRoomEditNameBtn;
    this.chatRoomExitBtn = chatRoomExitBtn;
    this.chatRoomFollowBtn = chatRoomFollowBtn;
    this.chatRoomMainTimeLimitSpeakView = chatRoomMainTimeLimitSpeakView;
    this.chatRoomMinimize = chatRoomMinimize;
    this.chatRoomName = chatRoomName;
    this.chatRoomNameLayout = chatRoomNameLayout;
    this.chatRoomOnlineStatus = chatRoomOnlineStatus;
    this.chatRoomPcsAliveDots = chatRoomPcsAliveDots;
    this.chatRoomReconnectLoading = chatRoomReconnectLoading;
    this.chatRoomToolsLimitJoin = chatRoomToolsLimitJoin;
    this.tvEnterLimit = tvEnterLimit;
    this.tvMemberCount = tvMemberCount;
    this.tvRoomHeat = tvRoomHeat;
    this.userCountLayout = userCountLayout;
  }

  /**
   * Abstract, so the concrete binding supplies how a new presenter is kept and bound.
   */
  public abstract void setRoomTitle(@Nullable DebugEntryPresenter roomTitle);

  @Nullable
  public DebugEntryPresenter getRoomTitle() {
    return mRoomTitle;
  }

  /**
   * Abstract like setRoomTitle; the subclass defines what happens when the map is replaced.
   */
  public abstract void setRoomTitleData(@Nullable ObservableMap<String, Object> roomTitleData);

  @Nullable
  public ObservableMap<String, Object> getRoomTitleData() {
    return mRoomTitleData;
  }

  /**
   * Inflates detached, with no parent, using the default binding component.
   */
  @NonNull
  public static ViewNormalRoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewNormalRoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // inflateInternal gets a null parent and false, so the result's root is the inflated layout
    // itself.
    return ViewDataBinding.<ViewNormalRoomHeaderLayoutBinding>inflateInternal(inflater, R.layout.view_normal_room_header_layout, null, false, bindingComponent);
  }

  @NonNull
  public static ViewNormalRoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component; attaching is left to inflateInternal according to
    // attachToParent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewNormalRoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewNormalRoomHeaderLayoutBinding>inflateInternal(inflater, R.layout.view_normal_room_header_layout, parent, attachToParent, bindingComponent);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ViewNormalRoomHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNormalRoomHeaderLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells ViewDataBinding which binding to create for the view, and the result is
    // cast to this abstract type.
    return (ViewNormalRoomHeaderLayoutBinding)bind(bindingComponent, view, R.layout.view_normal_room_header_layout);
  }
}

/*
 * Declares the typed view fields and two bindable variables of the music room header layout, and
 * leaves the setters to the concrete subclass, which turns variable changes into view updates. The
 * static inflate and bind methods all go through the data binding base class with the
 * view_music_header layout id. The overloads that take no component argument pass
 * DataBindingUtil's default component. The title data arrives as an observable map of named values
 * and the click handling as a presenter, and both are kept in the protected fields below for the
 * getters.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableMap;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

import app.chatroom.presenter.DebugEntryPresenter;

public abstract class ViewMusicHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatRoomEditNameBtn;

  @NonNull
  public final ImageView chatRoomExitBtn;

  @NonNull
  public final TextView chatRoomFollowBtn;

  @NonNull
  public final DrawableCenterTextView chatRoomMainTimeLimitSpeakView;

  @NonNull
  public final ImageView chatRoomMinimize;

  @NonNull
  public final LinearLayout chatRoomNameLayout;

  @NonNull
  public final ImageView chatRoomPcsAliveDots;

  @NonNull
  public final ProgressBar chatRoomReconnectLoading;

  @NonNull
  public final TextView chatRoomToolsLimitJoin;

  @NonNull
  public final ConstraintLayout musicRoomHeader;

  @NonNull
  public final TextView musicRoomRoomName;

  @NonNull
  public final TextView tvEnterLimit;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvRoomHeat;

  @NonNull
  public final LinearLayout userCountLayout;

  /**
   * Holds the last presenter passed to setRoomTitle; the subclass reads it when it rebinds the
   * room name's click listener.
   */
  @Bindable
  protected DebugEntryPresenter mRoomTitle;

  /**
   * Holds the last map passed to setRoomTitleData; the subclass reads the room name, counts,
   * limits and click listeners from it by string key.
   */
  @Bindable
  protected ObservableMap<String, Object> mRoomTitleData;

  /**
   * _localFieldCount tells the base class how many observable objects this binding can watch; the
   * subclass passes 1, for the title data map.
   */
  protected ViewMusicHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chatRoomEditNameBtn, ImageView chatRoomExitBtn, TextView chatRoomFollowBtn,
      DrawableCenterTextView chatRoomMainTimeLimitSpeakView, ImageView chatRoomMinimize,
      LinearLayout chatRoomNameLayout, ImageView chatRoomPcsAliveDots,
      ProgressBar chatRoomReconnectLoading, TextView chatRoomToolsLimitJoin,
      ConstraintLayout musicRoomHeader, TextView musicRoomRoomName, TextView tvEnterLimit,
      TextView tvMemberCount, TextView tvRoomHeat, LinearLayout userCountLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatRoomEditNameBtn = chatRoomEditNameBtn;
    this.chatRoomExitBtn = chatRoomExitBtn;
    this.chatRoomFollowBtn = chatRoomFollowBtn;
    this.chatRoomMainTimeLimitSpeakView = chatRoomMainTimeLimitSpeakView;
    this.chatRoomMinimize = chatRoomMinimize;
    this.chatRoomNameLayout = chatRoomNameLayout;
    this.chatRoomPcsAliveDots = chatRoomPcsAliveDots;
    this.chatRoomReconnectLoading = chatRoomReconnectLoading;
    this.chatRoomToolsLimitJoin = chatRoomToolsLimitJoin;
    this.musicRoomHeader = musicRoomHeader;
    this.musicRoomRoomName = musicRoomRoomName;
    this.tvEnterLimit = tvEnterLimit;
    this.tvMemberCount = tvMemberCount;
    this.tvRoomHeat = tvRoomHeat;
    this.userCountLayout = userCountLayout;
  }

  /**
   * The subclass's setter also marks the binding dirty and requests a rebind, so assigning
   * mRoomTitle directly would update no view.
   */
  public abstract void setRoomTitle(@Nullable DebugEntryPresenter roomTitle);

  @Nullable
  public DebugEntryPresenter getRoomTitle() {
    return mRoomTitle;
  }

  /**
   * As with setRoomTitle, the subclass also registers an observer on the map, so that later
   * changes inside it trigger rebinds.
   */
  public abstract void setRoomTitleData(@Nullable ObservableMap<String, Object> roomTitleData);

  @Nullable
  public ObservableMap<String, Object> getRoomTitleData() {
    return mRoomTitleData;
  }

  @NonNull
  public static ViewMusicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewMusicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMusicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMusicHeaderBinding>inflateInternal(inflater, R.layout.view_music_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewMusicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and no attaching, the same as the one-argument inflate but with a
    // caller-chosen component.
    return ViewDataBinding.<ViewMusicHeaderBinding>inflateInternal(inflater, R.layout.view_music_header, null, false, component);
  }

  public static ViewMusicHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMusicHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class binds the existing view for this layout id, and the result is cast to this
    // type.
    return (ViewMusicHeaderBinding)bind(component, view, R.layout.view_music_header);
  }
}

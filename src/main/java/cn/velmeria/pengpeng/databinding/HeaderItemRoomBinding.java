/*
 * Declares the view handles for the room header layout and the factory methods that inflate or
 * bind R.layout.header_item_room. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and fall through to the deprecated overloads, which
 * delegate to ViewDataBinding. The eleven view fields are final and set only in the constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public abstract class HeaderItemRoomBinding extends ViewDataBinding {
  @NonNull
  public final WebImageProxyView header;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final ImageView ivPlace;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivUnit;

  @NonNull
  public final LinearLayout llHaveData;

  @NonNull
  public final LinearLayout llPlace;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvPlace;

  protected HeaderItemRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebImageProxyView header, ImageView headerBg, ImageView ivPlace, ImageView ivRank,
      ImageView ivUnit, LinearLayout llHaveData, LinearLayout llPlace, TextView tvCount,
      TextView tvName, TextView tvNoData, TextView tvPlace) {
    // The local field count goes straight to ViewDataBinding; the subclass has already located the
    // views it passes in.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.headerBg = headerBg;
    this.ivPlace = ivPlace;
    this.ivRank = ivRank;
    this.ivUnit = ivUnit;
    this.llHaveData = llHaveData;
    this.llPlace = llPlace;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvNoData = tvNoData;
    this.tvPlace = tvPlace;
  }

  @NonNull
  public static HeaderItemRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with the default component and no parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates header_item_room under root and returns its binding, typed by the
    // generic argument.
    return ViewDataBinding.<HeaderItemRoomBinding>inflateInternal(inflater, R.layout.header_item_room, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HeaderItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and attach false, so the caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<HeaderItemRoomBinding>inflateInternal(inflater, R.layout.header_item_room, null, false, component);
  }

  public static HeaderItemRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderItemRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from header_item_room, since bind resolves the
    // binding through that layout id.
    return (HeaderItemRoomBinding)bind(component, view, R.layout.header_item_room);
  }
}

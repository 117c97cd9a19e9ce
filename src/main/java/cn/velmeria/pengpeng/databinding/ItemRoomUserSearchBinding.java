/*
 * Inflates or wraps the item_room_user_search layout and exposes nine of its child views as typed
 * final fields, with the root as a LinearLayout. Both inflate overloads inflate without attaching,
 * optionally add the result to the parent, and then pass it to bind. bind resolves the IDs one
 * after another and builds the binding only when every one of them is found; the first ID it
 * cannot find is reported in a NullPointerException. Callers then reach the row's views through
 * these fields instead of calling findViewById themselves.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemRoomUserSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inviteBtn;

  @NonNull
  public final CircleWebImageProxyView queryAvatar;

  @NonNull
  public final ImageView queryIconChatRoomType;

  @NonNull
  public final TextView queryLocation;

  @NonNull
  public final ImageView queryNetworkType;

  @NonNull
  public final TextView queryNickname;

  @NonNull
  public final ImageView queryOnlineState;

  @NonNull
  public final TextView querySexAndAge;

  @NonNull
  public final TextView querySignature;

  private ItemRoomUserSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView inviteBtn,
      @NonNull CircleWebImageProxyView queryAvatar, @NonNull ImageView queryIconChatRoomType,
      @NonNull TextView queryLocation, @NonNull ImageView queryNetworkType,
      @NonNull TextView queryNickname, @NonNull ImageView queryOnlineState,
      @NonNull TextView querySexAndAge, @NonNull TextView querySignature) {
    this.rootView = rootView;
    this.inviteBtn = inviteBtn;
    this.queryAvatar = queryAvatar;
    this.queryIconChatRoomType = queryIconChatRoomType;
    this.queryLocation = queryLocation;
    this.queryNetworkType = queryNetworkType;
    this.queryNickname = queryNickname;
    this.queryOnlineState = queryOnlineState;
    this.querySexAndAge = querySexAndAge;
    this.querySignature = querySignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomUserSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload needs no container, but the root then gets no LayoutParams from a parent until
    // some caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomUserSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated LinearLayout as the value passed to
    // bind, while a non-null parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.item_room_user_search, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomUserSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error.
    int id;
    missingId: {
      // The checks run in this order, so if both invite_btn and query_signature are absent, the
      // error names invite_btn.
      id = R.id.invite_btn;
      TextView inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.query_avatar;
      // findChildViewById is generic and takes its type from this assignment, so a view of some
      // other class under this ID fails with ClassCastException here instead of giving null.
      CircleWebImageProxyView queryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (queryAvatar == null) {
        break missingId;
      }

      id = R.id.query_icon_chat_room_type;
      ImageView queryIconChatRoomType = ViewBindings.findChildViewById(rootView, id);
      if (queryIconChatRoomType == null) {
        break missingId;
      }

      id = R.id.query_location;
      TextView queryLocation = ViewBindings.findChildViewById(rootView, id);
      if (queryLocation == null) {
        break missingId;
      }

      id = R.id.query_network_type;
      ImageView queryNetworkType = ViewBindings.findChildViewById(rootView, id);
      if (queryNetworkType == null) {
        break missingId;
      }

      id = R.id.query_nickname;
      TextView queryNickname = ViewBindings.findChildViewById(rootView, id);
      if (queryNickname == null) {
        break missingId;
      }

      id = R.id.query_online_state;
      ImageView queryOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (queryOnlineState == null) {
        break missingId;
      }

      id = R.id.query_sex_and_age;
      TextView querySexAndAge = ViewBindings.findChildViewById(rootView, id);
      if (querySexAndAge == null) {
        break missingId;
      }

      id = R.id.query_signature;
      TextView querySignature = ViewBindings.findChildViewById(rootView, id);
      if (querySignature == null) {
        break missingId;
      }

      // The arguments are matched to the constructor only by position, and five of them are
      // TextViews, so swapping two of them would still compile but would bind the wrong views.
      return new ItemRoomUserSearchBinding((LinearLayout) rootView, inviteBtn, queryAvatar,
          queryIconChatRoomType, queryLocation, queryNetworkType, queryNickname, queryOnlineState,
          querySexAndAge, querySignature);
    }
    // The ID that failed is turned into its resource name, for example one ending in
    // ":id/query_signature", so the exception names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

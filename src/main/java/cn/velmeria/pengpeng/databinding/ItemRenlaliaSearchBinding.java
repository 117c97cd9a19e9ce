/*
 * Maps the item_renlalia_search layout, rooted in a LinearLayout, to eight typed child views whose
 * ids all begin with query_. Either inflate overload creates the tree and passes its root to bind.
 * bind resolves the children one by one and returns a holder only if none is missing; otherwise it
 * throws with the first absent id.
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

/**
 * Holds typed references to the views of item_renlalia_search. All fields are final and set only by
 * the constructor, which bind calls once every view has been found.
 */
public final class ItemRenlaliaSearchBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the return type to LinearLayout for callers.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's query_avatar must be a CircleWebImageProxyView, because the generic
   * findChildViewById result is cast at the assignment in bind; another type fails there with
   * ClassCastException.
   */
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

  /**
   * Takes the views in the same order bind passes them. Several neighbouring parameters share the
   * TextView or ImageView type, so the compiler would not catch two of them being swapped.
   */
  private ItemRenlaliaSearchBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView queryAvatar, @NonNull ImageView queryIconChatRoomType,
      @NonNull TextView queryLocation, @NonNull ImageView queryNetworkType,
      @NonNull TextView queryNickname, @NonNull ImageView queryOnlineState,
      @NonNull TextView querySexAndAge, @NonNull TextView querySignature) {
    this.rootView = rootView;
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
  public static ItemRenlaliaSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the row gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRenlaliaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive layout params from it
    // yet still return the row root. Attaching is done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_renlalia_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRenlaliaSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    // Assigning id before each lookup keeps it pointing at the failing view when a break leaves
    // the block.
    missingId: {
      id = R.id.query_avatar;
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

      // Reached only after all eight lookups succeed; the cast requires rootView to be a
      // LinearLayout.
      return new ItemRenlaliaSearchBinding((LinearLayout) rootView, queryAvatar, queryIconChatRoomType,
          queryLocation, queryNetworkType, queryNickname, queryOnlineState, querySexAndAge,
          querySignature);
    }
    // For example, a root whose query_location child is missing exits after the third lookup with
    // id equal to R.id.query_location, and the message names it in package:id/query_location form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds room_offline_info_new, a RelativeLayout root holding a bottom bar, two buttons and a
 * RecyclerView. inflate loads the layout detached, optionally adds it to the parent, then hands it
 * to bind. bind resolves the four children in a fixed order and throws NullPointerException naming
 * the first one absent. rlVideoRoot is the root view itself, so it and getRoot() are the same
 * RelativeLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class RoomOfflineInfoNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatRoomOfflineInfoBottomLayout;

  @NonNull
  public final Button chatRoomOfflineInfoFavoriteRoom;

  @NonNull
  public final Button chatRoomOfflineInfoJoin;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout rlVideoRoot;

  private RoomOfflineInfoNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatRoomOfflineInfoBottomLayout,
      @NonNull Button chatRoomOfflineInfoFavoriteRoom, @NonNull Button chatRoomOfflineInfoJoin,
      @NonNull RecyclerView list, @NonNull RelativeLayout rlVideoRoot) {
    this.rootView = rootView;
    this.chatRoomOfflineInfoBottomLayout = chatRoomOfflineInfoBottomLayout;
    this.chatRoomOfflineInfoFavoriteRoom = chatRoomOfflineInfoFavoriteRoom;
    this.chatRoomOfflineInfoJoin = chatRoomOfflineInfoJoin;
    this.list = list;
    this.rlVideoRoot = rlVideoRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomOfflineInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomOfflineInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind then
    // casts. attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.room_offline_info_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomOfflineInfoNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order bottom layout, favourite button, join button, list. When several
      // are missing, only the first in that order is reported, so fixing one may reveal the next.
      RelativeLayout chatRoomOfflineInfoBottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.chat_room_offline_info_bottom_layout);
      if (chatRoomOfflineInfoBottomLayout == null) {
        id = R.id.chat_room_offline_info_bottom_layout;
        break missingId;
      }

      Button chatRoomOfflineInfoFavoriteRoom = (Button) ViewBindings.findChildViewById(rootView, R.id.chat_room_offline_info_favorite_room);
      if (chatRoomOfflineInfoFavoriteRoom == null) {
        id = R.id.chat_room_offline_info_favorite_room;
        break missingId;
      }

      Button chatRoomOfflineInfoJoin = (Button) ViewBindings.findChildViewById(rootView, R.id.chat_room_offline_info_join);
      if (chatRoomOfflineInfoJoin == null) {
        id = R.id.chat_room_offline_info_join;
        break missingId;
      }

      // Each cast assumes the XML type matches. For example, a list id placed on a
      // non-RecyclerView would throw ClassCastException rather than the missing-id exception.
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list);
      if (list == null) {
        id = R.id.list;
        break missingId;
      }

      // No lookup is done here because this id belongs to the root; the root is cast rather than
      // searched for.
      RelativeLayout rlVideoRoot = (RelativeLayout) rootView;

      // Reached only after all four lookups succeed, so every field passed here is non-null, as
      // the annotations require.
      return new RoomOfflineInfoNewBinding((RelativeLayout) rootView,
          chatRoomOfflineInfoBottomLayout, chatRoomOfflineInfoFavoriteRoom,
          chatRoomOfflineInfoJoin, list, rlVideoRoot);
    }
    // The id is turned into its full resource name so the exception says which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

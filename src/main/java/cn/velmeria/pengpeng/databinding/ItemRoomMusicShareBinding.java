/*
 * Binds the item_room_music_share layout, whose root is a RelativeLayout, to six children: three
 * ImageViews, two TextViews and a WebImageProxyView. Callers either inflate the layout through one
 * of the two inflate overloads or wrap an already inflated tree with bind. Every route ends in
 * bind, which resolves the six ids in sequence and builds the binding only when each one is found.
 * A missing view stops the process with a NullPointerException carrying the view's resource name
 * rather than its numeric id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemRoomMusicShareBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. Typed as RelativeLayout because bind casts the
   * passed view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView musicGotoShareRoomList;

  @NonNull
  public final TextView musicNameArtist;

  @NonNull
  public final TextView roomMasterInfo;

  @NonNull
  public final WebImageProxyView shareMusicRoomAvatar;

  @NonNull
  public final ImageView shareMusicRoomAvatarOverlay;

  @NonNull
  public final ImageView shareMusicRoomAvatarPlay;

  /**
   * Private, so instances come only from bind after every child has been found. No field can be
   * null.
   */
  private ItemRoomMusicShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView musicGotoShareRoomList, @NonNull TextView musicNameArtist,
      @NonNull TextView roomMasterInfo, @NonNull WebImageProxyView shareMusicRoomAvatar,
      @NonNull ImageView shareMusicRoomAvatarOverlay,
      @NonNull ImageView shareMusicRoomAvatarPlay) {
    this.rootView = rootView;
    this.musicGotoShareRoomList = musicGotoShareRoomList;
    this.musicNameArtist = musicNameArtist;
    this.roomMasterInfo = roomMasterInfo;
    this.shareMusicRoomAvatar = shareMusicRoomAvatar;
    this.shareMusicRoomAvatarOverlay = shareMusicRoomAvatarOverlay;
    this.shareMusicRoomAvatarPlay = shareMusicRoomAvatarPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMusicShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent. The root gets no LayoutParams derived from
    // a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMusicShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout parameters can be generated; attaching is left to
    // the check below. That check needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_room_music_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMusicShareBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Six lookups in a fixed order, from music_goto_share_room_list to
    // share_music_room_avatar_play. Each failure breaks out with id set to the view that was not
    // found.
    missingId: {
      id = R.id.music_goto_share_room_list;
      ImageView musicGotoShareRoomList = ViewBindings.findChildViewById(rootView, id);
      if (musicGotoShareRoomList == null) {
        break missingId;
      }

      id = R.id.music_name_artist;
      TextView musicNameArtist = ViewBindings.findChildViewById(rootView, id);
      if (musicNameArtist == null) {
        break missingId;
      }

      id = R.id.room_master_info;
      TextView roomMasterInfo = ViewBindings.findChildViewById(rootView, id);
      if (roomMasterInfo == null) {
        break missingId;
      }

      id = R.id.share_music_room_avatar;
      WebImageProxyView shareMusicRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (shareMusicRoomAvatar == null) {
        break missingId;
      }

      id = R.id.share_music_room_avatar_overlay;
      ImageView shareMusicRoomAvatarOverlay = ViewBindings.findChildViewById(rootView, id);
      if (shareMusicRoomAvatarOverlay == null) {
        break missingId;
      }

      id = R.id.share_music_room_avatar_play;
      ImageView shareMusicRoomAvatarPlay = ViewBindings.findChildViewById(rootView, id);
      if (shareMusicRoomAvatarPlay == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind is given a root of another
      // class, even when all six children are present.
      return new ItemRoomMusicShareBinding((RelativeLayout) rootView, musicGotoShareRoomList,
          musicNameArtist, roomMasterInfo, shareMusicRoomAvatar, shareMusicRoomAvatarOverlay,
          shareMusicRoomAvatarPlay);
    }
    // Example: if the first four views exist but share_music_room_avatar_overlay does not, the
    // lookups stop at the fifth. The name of that id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves three child views of the item_other_room_music layout under a RelativeLayout root: a
 * text view, an ImageView and a CircleWebImageProxyView. Both inflate overloads end in bind, and
 * bind can also wrap a root created elsewhere. The binding holds no state beyond its four final
 * references.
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

import image.view.CircleWebImageProxyView;

public final class ItemOtherRoomMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView musicNameArtist;

  @NonNull
  public final ImageView shareMusicPlayingButton;

  @NonNull
  public final CircleWebImageProxyView shareMusicRoomAvatar;

  private ItemOtherRoomMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView musicNameArtist, @NonNull ImageView shareMusicPlayingButton,
      @NonNull CircleWebImageProxyView shareMusicRoomAvatar) {
    this.rootView = rootView;
    this.musicNameArtist = musicNameArtist;
    this.shareMusicPlayingButton = shareMusicPlayingButton;
    this.shareMusicRoomAvatar = shareMusicRoomAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherRoomMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherRoomMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached first, so attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_other_room_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherRoomMusicBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Checks run music_name_artist, share_music_playing_button and share_music_room_avatar in that
    // order. If only the avatar is missing, the first two succeed and the exception names
    // share_music_room_avatar.
    missingId: {
      id = R.id.music_name_artist;
      TextView musicNameArtist = ViewBindings.findChildViewById(rootView, id);
      if (musicNameArtist == null) {
        break missingId;
      }

      id = R.id.share_music_playing_button;
      ImageView shareMusicPlayingButton = ViewBindings.findChildViewById(rootView, id);
      if (shareMusicPlayingButton == null) {
        break missingId;
      }

      id = R.id.share_music_room_avatar;
      CircleWebImageProxyView shareMusicRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (shareMusicRoomAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemOtherRoomMusicBinding((RelativeLayout) rootView, musicNameArtist,
          shareMusicPlayingButton, shareMusicRoomAvatar);
    }
    // getResourceName reports the id in package:type/name form, so the message identifies the
    // missing view by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

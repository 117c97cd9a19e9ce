/*
 * Binds a LinearLayout playlist row with an alpha text, artist and name texts, a drag-sort image,
 * a RedDotView tag and a playing-tag view. Both inflate overloads end in bind, which looks up the
 * six children by ID in field order and builds the binding only when all of them are present. A
 * missing child stops the search at once and its resource name goes into a NullPointerException,
 * so the lookup order decides which name is reported when several are absent.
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

import common.widget.RedDotView;

public final class ItemMomentRecordMusicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alpha;

  @NonNull
  public final TextView itemMusicPlaylistArtist;

  @NonNull
  public final ImageView itemMusicPlaylistDragSort;

  @NonNull
  public final TextView itemMusicPlaylistName;

  @NonNull
  public final RedDotView itemMusicPlaylistNewTag;

  /**
   * Typed as a plain View, so bind accepts any view class under this ID; only View methods are
   * available without a cast.
   */
  @NonNull
  public final View itemMusicPlaylistPlayingTag;

  private ItemMomentRecordMusicListBinding(@NonNull LinearLayout rootView, @NonNull TextView alpha,
      @NonNull TextView itemMusicPlaylistArtist, @NonNull ImageView itemMusicPlaylistDragSort,
      @NonNull TextView itemMusicPlaylistName, @NonNull RedDotView itemMusicPlaylistNewTag,
      @NonNull View itemMusicPlaylistPlayingTag) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.itemMusicPlaylistArtist = itemMusicPlaylistArtist;
    this.itemMusicPlaylistDragSort = itemMusicPlaylistDragSort;
    this.itemMusicPlaylistName = itemMusicPlaylistName;
    this.itemMusicPlaylistNewTag = itemMusicPlaylistNewTag;
    this.itemMusicPlaylistPlayingTag = itemMusicPlaylistPlayingTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentRecordMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no layout params from a parent, so the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentRecordMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_record_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentRecordMusicListBinding bind(@NonNull View rootView) {
    int id;
    // For example, if item_music_playlist_name and item_music_playlist_playing_tag are both
    // missing, the lookups stop at the name and id keeps R.id.item_music_playlist_name. The error
    // reports that one, and the playing tag is never searched.
    missingId: {
      id = R.id.alpha;
      TextView alpha = ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_artist;
      TextView itemMusicPlaylistArtist = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicPlaylistArtist == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_drag_sort;
      ImageView itemMusicPlaylistDragSort = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicPlaylistDragSort == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_name;
      TextView itemMusicPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicPlaylistName == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_new_tag;
      RedDotView itemMusicPlaylistNewTag = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicPlaylistNewTag == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_playing_tag;
      View itemMusicPlaylistPlayingTag = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicPlaylistPlayingTag == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, which matches the @NonNull
      // annotations on the fields.
      return new ItemMomentRecordMusicListBinding((LinearLayout) rootView, alpha,
          itemMusicPlaylistArtist, itemMusicPlaylistDragSort, itemMusicPlaylistName,
          itemMusicPlaylistNewTag, itemMusicPlaylistPlayingTag);
    }
    // getResourceName is given the R constant the failed lookup used and returns its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_music_delete layout, a LinearLayout root holding a selectable music list and an
 * empty-state group made of an icon and a text. inflate produces the root and hands it to bind.
 * bind finds the four children by id and fails with the name of the first one that is absent.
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

import common.music.widget.MusicSelectorListView;

public final class UiMusicDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView musicDeleteEmptyText;

  @NonNull
  public final ImageView musicDeleteEmptyView;

  @NonNull
  public final MusicSelectorListView musicDeleteListview;

  @NonNull
  public final LinearLayout musicPlaylistEmptyView;

  /**
   * Called only from bind once all four lookups have succeeded, so every field is non-null.
   */
  private UiMusicDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView musicDeleteEmptyText, @NonNull ImageView musicDeleteEmptyView,
      @NonNull MusicSelectorListView musicDeleteListview,
      @NonNull LinearLayout musicPlaylistEmptyView) {
    this.rootView = rootView;
    this.musicDeleteEmptyText = musicDeleteEmptyText;
    this.musicDeleteEmptyView = musicDeleteEmptyView;
    this.musicDeleteListview = musicDeleteListview;
    this.musicPlaylistEmptyView = musicPlaylistEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMusicDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMusicDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added by hand when requested, so bind always
    // receives the layout root. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_music_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMusicDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    missingId: {
      id = R.id.music_delete_empty_text;
      TextView musicDeleteEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (musicDeleteEmptyText == null) {
        break missingId;
      }

      id = R.id.music_delete_empty_view;
      ImageView musicDeleteEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (musicDeleteEmptyView == null) {
        break missingId;
      }

      id = R.id.music_delete_listview;
      // The result of the generic lookup is cast to MusicSelectorListView on assignment, so a view
      // with this id but a different class fails with ClassCastException rather than a
      // missing-view error.
      MusicSelectorListView musicDeleteListview = ViewBindings.findChildViewById(rootView, id);
      if (musicDeleteListview == null) {
        break missingId;
      }

      id = R.id.music_playlist_empty_view;
      LinearLayout musicPlaylistEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (musicPlaylistEmptyView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast.
      return new UiMusicDeleteBinding((LinearLayout) rootView, musicDeleteEmptyText,
          musicDeleteEmptyView, musicDeleteListview, musicPlaylistEmptyView);
    }
    // The id still holds the value of the lookup that broke out of the block, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_music_comment_header layout, whose LinearLayout root holds three text views, to
 * final typed fields. inflate builds the view tree and passes it to bind, which looks each text
 * view up by id and throws with the missing id's resource name if any is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemAlnoMexHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alnoMexListTitle;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvMusicPlayerName;

  /**
   * Private, so every instance comes from bind with all three text views already found.
   */
  private ItemAlnoMexHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alnoMexListTitle, @NonNull TextView tvMusicName,
      @NonNull TextView tvMusicPlayerName) {
    this.rootView = rootView;
    this.alnoMexListTitle = alnoMexListTitle;
    this.tvMusicName = tvMusicName;
    this.tvMusicPlayerName = tvMusicPlayerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlnoMexHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlnoMexHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_music_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlnoMexHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, keeping its id for the error below.
    int id;
    // Checks run music_comment_list_title, tv_music_name, then tv_music_player_name. The first
    // absent one ends the block and is the only one reported.
    missingId: {
      id = R.id.music_comment_list_title;
      TextView alnoMexListTitle = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexListTitle == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_music_player_name;
      TextView tvMusicPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicPlayerName == null) {
        break missingId;
      }

      // After all three lookups have succeeded, this cast still throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new ItemAlnoMexHeaderBinding((LinearLayout) rootView, alnoMexListTitle,
          tvMusicName, tvMusicPlayerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

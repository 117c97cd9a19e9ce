/*
 * Binds the ui_music_list layout, a LinearLayout root with a selectable music list and an included
 * empty-state layout. inflate creates the tree and hands its root to bind. bind finds the list,
 * then wraps the included layout in a nested binding, and throws naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.music.widget.MusicSelectorListView;

public final class UiMusicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MusicSelectorListView musicListListview;

  /**
   * This field is a nested binding for the included empty layout, so its own children are reached
   * through this object and not directly from this class.
   */
  @NonNull
  public final MusicModifyListEmptyBinding musicListListviewEmpty;

  private UiMusicListBinding(@NonNull LinearLayout rootView,
      @NonNull MusicSelectorListView musicListListview,
      @NonNull MusicModifyListEmptyBinding musicListListviewEmpty) {
    this.rootView = rootView;
    this.musicListListview = musicListListview;
    this.musicListListviewEmpty = musicListListviewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added afterwards when requested, so bind always gets the
    // layout root. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMusicListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    missingId: {
      id = R.id.music_list_listview;
      MusicSelectorListView musicListListview = ViewBindings.findChildViewById(rootView, id);
      if (musicListListview == null) {
        break missingId;
      }

      id = R.id.music_list_listview_empty;
      // The included layout's root is fetched as a plain View because only the nested binding
      // knows its concrete type.
      View musicListListviewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (musicListListviewEmpty == null) {
        break missingId;
      }
      // The nested bind performs its own lookups and can throw on its own missing children, after
      // this class has already checked both of its ids.
      MusicModifyListEmptyBinding binding_musicListListviewEmpty = MusicModifyListEmptyBinding.bind(musicListListviewEmpty);

      // The root is cast to LinearLayout; a different root type throws ClassCastException at this
      // point.
      return new UiMusicListBinding((LinearLayout) rootView, musicListListview,
          binding_musicListListviewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only when one of this class's own lookups breaks out of the block; failures inside
    // the nested bind do not reach this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

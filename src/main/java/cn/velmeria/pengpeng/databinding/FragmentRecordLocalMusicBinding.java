/*
 * Holds typed references to the views of the fragment_record_local_music layout: a LinearLayout
 * root, a MusicSelectorListView and a nested binding built from the music_list_listview_empty
 * view. Both inflate methods create the view tree and pass it to bind; bind can also be called
 * directly on a view that is already inflated. bind looks up each required child by id and either
 * returns a filled instance or throws, so both looked-up views are non-null in any instance it
 * returns.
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

public final class FragmentRecordLocalMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MusicSelectorListView musicListListview;

  @NonNull
  public final MusicModifyListEmptyBinding musicListListviewEmpty;

  private FragmentRecordLocalMusicBinding(@NonNull LinearLayout rootView,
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
  public static FragmentRecordLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // forced off here and done by hand below. When attachToParent is true, parent must therefore
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_record_local_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordLocalMusicBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight past the constructor call, and id keeps the
    // last id tried, which is the one reported below.
    missingId: {
      id = R.id.music_list_listview;
      MusicSelectorListView musicListListview = ViewBindings.findChildViewById(rootView, id);
      if (musicListListview == null) {
        break missingId;
      }

      id = R.id.music_list_listview_empty;
      View musicListListviewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (musicListListviewEmpty == null) {
        break missingId;
      }
      MusicModifyListEmptyBinding binding_musicListListviewEmpty = MusicModifyListEmptyBinding.bind(musicListListviewEmpty);

      return new FragmentRecordLocalMusicBinding((LinearLayout) rootView, musicListListview,
          binding_musicListListviewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

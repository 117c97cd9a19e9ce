/*
 * Wraps the add_music_func_title layout so callers get typed references to its two text views, its
 * search field and its root LinearLayout without looking them up again. Both inflate overloads
 * build the view tree and pass its root to bind, which finds each required child by id and builds
 * the holder only when all of them are present. If one is absent, bind throws NullPointerException
 * naming that id. The holder keeps no other state, and its fields never change after construction.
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

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class AddMusicFuncTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoScanLocalMusic;

  @NonNull
  public final TextView handWorkLocalMusic;

  @NonNull
  public final LinearLayout musicFunTools;

  @NonNull
  public final ClearableEditText searchMusicEdit;

  private AddMusicFuncTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoScanLocalMusic, @NonNull TextView handWorkLocalMusic,
      @NonNull LinearLayout musicFunTools, @NonNull ClearableEditText searchMusicEdit) {
    this.rootView = rootView;
    this.autoScanLocalMusic = autoScanLocalMusic;
    this.handWorkLocalMusic = handWorkLocalMusic;
    this.musicFunTools = musicFunTools;
    this.searchMusicEdit = searchMusicEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMusicFuncTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMusicFuncTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, which still lets a given parent supply layout
    // params; the addView below attaches only on request, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.add_music_func_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMusicFuncTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id being
    // sought; for example, if auto_scan_local_music is found but hand_work_local_music is not, the
    // message names hand_work_local_music.
    missingId: {
      id = R.id.auto_scan_local_music;
      TextView autoScanLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (autoScanLocalMusic == null) {
        break missingId;
      }

      id = R.id.hand_work_local_music;
      TextView handWorkLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (handWorkLocalMusic == null) {
        break missingId;
      }

      // musicFunTools is the root itself, not a looked-up child, so it and getRoot return the same
      // LinearLayout; the cast throws ClassCastException if the root is another type.
      LinearLayout musicFunTools = (LinearLayout) rootView;

      id = R.id.search_music_edit;
      ClearableEditText searchMusicEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchMusicEdit == null) {
        break missingId;
      }

      return new AddMusicFuncTitleBinding((LinearLayout) rootView, autoScanLocalMusic,
          handWorkLocalMusic, musicFunTools, searchMusicEdit);
    }
    // The resource name turns the numeric id into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

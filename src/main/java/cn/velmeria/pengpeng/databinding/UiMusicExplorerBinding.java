/*
 * Binds the ui_music_explorer layout, a LinearLayout root with an add Button and an RtlViewPager.
 * inflate creates the view tree and passes its root to bind. bind requires both children and
 * throws, naming the missing id, if either is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class UiMusicExplorerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button musicExplorerAdd;

  /**
   * The pager is typed as the library's RtlViewPager, so the view found under this id must be that
   * class or a subclass.
   */
  @NonNull
  public final RtlViewPager musicExplorerViewpager;

  private UiMusicExplorerBinding(@NonNull LinearLayout rootView,
      @NonNull Button musicExplorerAdd, @NonNull RtlViewPager musicExplorerViewpager) {
    this.rootView = rootView;
    this.musicExplorerAdd = musicExplorerAdd;
    this.musicExplorerViewpager = musicExplorerViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMusicExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMusicExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView after inflating, not by the inflater, so the value
    // bind receives is always the layout root. Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_music_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMusicExplorerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    missingId: {
      id = R.id.music_explorer_add;
      Button musicExplorerAdd = ViewBindings.findChildViewById(rootView, id);
      if (musicExplorerAdd == null) {
        break missingId;
      }

      id = R.id.music_explorer_viewpager;
      RtlViewPager musicExplorerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (musicExplorerViewpager == null) {
        break missingId;
      }

      // The lookups go in order: the button first, then the pager. If both are missing, the error
      // names only the button.
      return new UiMusicExplorerBinding((LinearLayout) rootView, musicExplorerAdd,
          musicExplorerViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The numeric id is converted to its resource name so the message reads as a name and not as a
    // number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_music_explorer_fragment layout, a LinearLayout root with a back row and a folder
 * ListView. inflate builds the tree and delegates to bind. bind resolves four ids in order and
 * either returns a complete instance or throws, naming the first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiMusicExplorerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The back row's container, icon and label are held as three separate fields, so each can be
   * changed without searching inside the row.
   */
  @NonNull
  public final LinearLayout musicFolderBack;

  @NonNull
  public final ImageView musicFolderBackIcon;

  @NonNull
  public final TextView musicFolderBackText;

  @NonNull
  public final ListView musicFolderListview;

  /**
   * Private; bind is the only caller, and it passes views that have all been found.
   */
  private UiMusicExplorerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout musicFolderBack, @NonNull ImageView musicFolderBackIcon,
      @NonNull TextView musicFolderBackText, @NonNull ListView musicFolderListview) {
    this.rootView = rootView;
    this.musicFolderBack = musicFolderBack;
    this.musicFolderBackIcon = musicFolderBackIcon;
    this.musicFolderBackText = musicFolderBackText;
    this.musicFolderListview = musicFolderListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMusicExplorerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMusicExplorerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, the view is added
    // afterwards with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.ui_music_explorer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMusicExplorerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    // Each failed lookup breaks to the code after this block; only a full run of all four reaches
    // the return.
    missingId: {
      id = R.id.music_folder_back;
      LinearLayout musicFolderBack = ViewBindings.findChildViewById(rootView, id);
      if (musicFolderBack == null) {
        break missingId;
      }

      id = R.id.music_folder_back_icon;
      ImageView musicFolderBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicFolderBackIcon == null) {
        break missingId;
      }

      id = R.id.music_folder_back_text;
      TextView musicFolderBackText = ViewBindings.findChildViewById(rootView, id);
      if (musicFolderBackText == null) {
        break missingId;
      }

      id = R.id.music_folder_listview;
      ListView musicFolderListview = ViewBindings.findChildViewById(rootView, id);
      if (musicFolderListview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view tree with a different root type fails
      // here with ClassCastException.
      return new UiMusicExplorerFragmentBinding((LinearLayout) rootView, musicFolderBack,
          musicFolderBackIcon, musicFolderBackText, musicFolderListview);
    }
    // The name is taken from the id that was last assigned, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_music_folder layout to typed view references: inflate builds the view tree, then
 * bind finds four required children by id and wraps them with the LinearLayout root in a new
 * instance. Both inflate overloads end in bind, so any binding they return holds non-null views.
 * If a child is absent, the call fails with a NullPointerException that names its id.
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

@SuppressWarnings("unused")
public final class ItemMusicFolderBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the given root to LinearLayout, so a
   * root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseCount;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final TextView folderInfo;

  @NonNull
  public final TextView folderName;

  private ItemMusicFolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseCount, @NonNull ImageView folderIcon,
      @NonNull TextView folderInfo, @NonNull TextView folderName) {
    this.rootView = rootView;
    this.chooseCount = chooseCount;
    this.folderIcon = folderIcon;
    this.folderInfo = folderInfo;
    this.folderName = folderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemMusicFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can size the root with matching layout params;
   * attaching is left to the explicit addView below. A true attachToParent therefore needs a
   * non-null parent.
   */
  @NonNull
  public static ItemMusicFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_music_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicFolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first lookup that finds nothing breaks out of this block with id still holding that
    // view's id. The return at its end is reached only when all four views are found.
    missingId: {
      id = R.id.choose_count;
      TextView chooseCount = ViewBindings.findChildViewById(rootView, id);
      if (chooseCount == null) {
        break missingId;
      }

      id = R.id.folder_icon;
      ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.folder_info;
      TextView folderInfo = ViewBindings.findChildViewById(rootView, id);
      if (folderInfo == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      return new ItemMusicFolderBinding((LinearLayout) rootView, chooseCount, folderIcon,
          folderInfo, folderName);
    }
    // Turns the numeric id into its resource name, so a missing choose_count view is reported
    // under that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_music_all_file to typed final fields: a LinearLayout root holding two images, a check
 * box, a LinearLayout and two text views. Callers use inflate, which passes the new view tree to
 * bind, or call bind on an existing root. bind finds all six children by id before constructing;
 * otherwise it throws, naming the first one it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemMusicAllFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileArrow;

  @NonNull
  public final CheckBox fileCheckbox;

  @NonNull
  public final LinearLayout fileCheckboxLayout;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileOldselect;

  /**
   * Private, so bind is the only caller of this constructor and every field is non-null.
   */
  private ItemMusicAllFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileArrow,
      @NonNull CheckBox fileCheckbox, @NonNull LinearLayout fileCheckboxLayout,
      @NonNull ImageView fileIcon, @NonNull TextView fileName, @NonNull TextView fileOldselect) {
    this.rootView = rootView;
    this.fileArrow = fileArrow;
    this.fileCheckbox = fileCheckbox;
    this.fileCheckboxLayout = fileCheckboxLayout;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileOldselect = fileOldselect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicAllFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicAllFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to create layout params. Attaching is done by addView below,
    // which throws a NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.item_music_all_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicAllFileBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, keeping its id for the error below.
    int id;
    // Six lookups run in declaration order, from file_arrow to file_oldselect, and the first null
    // one breaks out. So a missing file_checkbox is reported even when file_name is also absent.
    missingId: {
      id = R.id.file_arrow;
      ImageView fileArrow = ViewBindings.findChildViewById(rootView, id);
      if (fileArrow == null) {
        break missingId;
      }

      id = R.id.file_checkbox;
      CheckBox fileCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (fileCheckbox == null) {
        break missingId;
      }

      id = R.id.file_checkbox_layout;
      LinearLayout fileCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_oldselect;
      TextView fileOldselect = ViewBindings.findChildViewById(rootView, id);
      if (fileOldselect == null) {
        break missingId;
      }

      return new ItemMusicAllFileBinding((LinearLayout) rootView, fileArrow, fileCheckbox,
          fileCheckboxLayout, fileIcon, fileName, fileOldselect);
    }
    // Reached only by a break. getResourceName gives the resource name of id for the message, and
    // throwing here means no partly bound instance is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

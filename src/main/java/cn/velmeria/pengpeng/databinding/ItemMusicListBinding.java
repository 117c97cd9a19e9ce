/*
 * Binds the item_music_list layout, a RelativeLayout holding a checkbox and two text views, to
 * typed fields. inflate creates the views and always delegates to bind, which looks up each child
 * by id, builds the binding and returns it. Callers either inflate fresh or bind a view they
 * already have, such as a recycled row. A child missing from the tree stops binding with a
 * NullPointerException that carries the child's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

@SuppressWarnings("unused")
public final class ItemMusicListBinding implements ViewBinding {
  /**
   * Held for getRoot. bind casts its argument to RelativeLayout, so binding a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox itemMusicListCheckbox;

  @NonNull
  public final TextView itemMusicListName;

  @NonNull
  public final TextView itemMusicListOldselect;

  private ItemMusicListBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox itemMusicListCheckbox, @NonNull TextView itemMusicListName,
      @NonNull TextView itemMusicListOldselect) {
    this.rootView = rootView;
    this.itemMusicListCheckbox = itemMusicListCheckbox;
    this.itemMusicListName = itemMusicListName;
    this.itemMusicListOldselect = itemMusicListOldselect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it. When it
   * is false, parent only supplies layout params to the inflated root.
   */
  @NonNull
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the code after this block. Because the success path returns
    // inside the block, the throw below runs only after a break.
    missingId: {
      id = R.id.item_music_list_checkbox;
      CheckBox itemMusicListCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicListCheckbox == null) {
        break missingId;
      }

      id = R.id.item_music_list_name;
      TextView itemMusicListName = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicListName == null) {
        break missingId;
      }

      id = R.id.item_music_list_oldselect;
      TextView itemMusicListOldselect = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicListOldselect == null) {
        break missingId;
      }

      return new ItemMusicListBinding((RelativeLayout) rootView, itemMusicListCheckbox,
          itemMusicListName, itemMusicListOldselect);
    }
    // The lookup order decides which id is reported: if both the checkbox and the name are absent,
    // only item_music_list_checkbox appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

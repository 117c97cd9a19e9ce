/*
 * Gives typed access to the two TextViews and the CheckBox of the item_chat_room_music_add layout.
 * The inflate overloads inflate that layout and delegate to bind. bind looks up the three children
 * in order and either wraps them with the RelativeLayout root or throws a NullPointerException
 * naming the first missing id.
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

public final class ItemChatRoomMusicAddBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemMusicAddListArtist;

  @NonNull
  public final CheckBox itemMusicAddListCheckbox;

  @NonNull
  public final TextView itemMusicAddListName;

  private ItemChatRoomMusicAddBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemMusicAddListArtist, @NonNull CheckBox itemMusicAddListCheckbox,
      @NonNull TextView itemMusicAddListName) {
    this.rootView = rootView;
    this.itemMusicAddListArtist = itemMusicAddListArtist;
    this.itemMusicAddListCheckbox = itemMusicAddListCheckbox;
    this.itemMusicAddListName = itemMusicAddListName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomMusicAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomMusicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only for layout parameters. When attachToParent is true the root is
    // added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_chat_room_music_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomMusicAddBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its resource name.
    int id;
    // On a failed lookup the break leaves id set to that view's id. With the artist TextView
    // present but the checkbox absent, the exception names item_music_add_list_checkbox.
    missingId: {
      id = R.id.item_music_add_list_artist;
      TextView itemMusicAddListArtist = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicAddListArtist == null) {
        break missingId;
      }

      id = R.id.item_music_add_list_checkbox;
      CheckBox itemMusicAddListCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicAddListCheckbox == null) {
        break missingId;
      }

      id = R.id.item_music_add_list_name;
      TextView itemMusicAddListName = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicAddListName == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null views.
      return new ItemChatRoomMusicAddBinding((RelativeLayout) rootView, itemMusicAddListArtist,
          itemMusicAddListCheckbox, itemMusicAddListName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

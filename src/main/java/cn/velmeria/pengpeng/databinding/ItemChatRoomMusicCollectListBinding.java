/*
 * Provides typed references to the children of the item_chat_room_music_collect_list layout, whose
 * root is a LinearLayout. Either inflate overload ends in bind, which resolves an ImageView, a
 * nested RelativeLayout and two TextViews by id, in that order. A binding is returned only when
 * all four exist. The first absent one stops the search and is reported by resource name in a
 * NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemChatRoomMusicCollectListBinding implements ViewBinding {
  /**
   * Root returned by getRoot; itemMusicCollectLayout is a separate child found by id, not this
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final RelativeLayout itemMusicCollectLayout;

  @NonNull
  public final TextView musicCollectName;

  @NonNull
  public final TextView musicNum;

  private ItemChatRoomMusicCollectListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectIcon, @NonNull RelativeLayout itemMusicCollectLayout,
      @NonNull TextView musicCollectName, @NonNull TextView musicNum) {
    this.rootView = rootView;
    this.collectIcon = collectIcon;
    this.itemMusicCollectLayout = itemMusicCollectLayout;
    this.musicCollectName = musicCollectName;
    this.musicNum = musicNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomMusicCollectListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned unattached, and its layout attributes are not
    // turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomMusicCollectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_room_music_collect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomMusicCollectListBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its resource name.
    int id;
    // If collect_icon and item_music_collect_layout are found but music_collect_name is not, the
    // break leaves id at R.id.music_collect_name and music_num is never looked up.
    missingId: {
      id = R.id.collect_icon;
      ImageView collectIcon = ViewBindings.findChildViewById(rootView, id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.item_music_collect_layout;
      RelativeLayout itemMusicCollectLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicCollectLayout == null) {
        break missingId;
      }

      id = R.id.music_collect_name;
      TextView musicCollectName = ViewBindings.findChildViewById(rootView, id);
      if (musicCollectName == null) {
        break missingId;
      }

      id = R.id.music_num;
      TextView musicNum = ViewBindings.findChildViewById(rootView, id);
      if (musicNum == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; binding any other view type throws
      // ClassCastException here.
      return new ItemChatRoomMusicCollectListBinding((LinearLayout) rootView, collectIcon,
          itemMusicCollectLayout, musicCollectName, musicNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_chat_room_danmaku_follow_from_map layout, a RelativeLayout root with one required
 * ImageView, in a binding. inflate builds the tree, and bind either finds iconFollowMap or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemChatRoomDanmakuFollowFromMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconFollowMap;

  private ItemChatRoomDanmakuFollowFromMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconFollowMap) {
    this.rootView = rootView;
    this.iconFollowMap = iconFollowMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomDanmakuFollowFromMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomDanmakuFollowFromMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters. Attaching happens afterwards and only when asked,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_room_danmaku_follow_from_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomDanmakuFollowFromMapBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean icon_follow_map is missing, and the message then
    // ends with its resource name, such as package:id/icon_follow_map.
    missingId: {
      id = R.id.icon_follow_map;
      ImageView iconFollowMap = ViewBindings.findChildViewById(rootView, id);
      if (iconFollowMap == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a RelativeLayout.
      return new ItemChatRoomDanmakuFollowFromMapBinding((RelativeLayout) rootView, iconFollowMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

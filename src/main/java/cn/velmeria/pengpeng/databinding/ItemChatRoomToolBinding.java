/*
 * Binds the item_chat_room_tool layout, whose root is a RelativeLayout, to one TextView and one
 * ImageView. Both inflate overloads go through bind, which requires both children by id, checking
 * room_tool before tag_new. If one is absent, bind throws a NullPointerException naming the first
 * missing child instead of returning a binding with gaps.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemChatRoomToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView roomTool;

  @NonNull
  public final ImageView tagNew;

  private ItemChatRoomToolBinding(@NonNull RelativeLayout rootView, @NonNull TextView roomTool,
      @NonNull ImageView tagNew) {
    this.rootView = rootView;
    this.roomTool = roomTool;
    this.tagNew = tagNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only supplies layout params here, and
    // the addView below needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_room_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomToolBinding bind(@NonNull View rootView) {
    // A missing child leaves its id in `id` and jumps to the error below.
    int id;
    missingId: {
      id = R.id.room_tool;
      TextView roomTool = ViewBindings.findChildViewById(rootView, R.id.room_tool);
      if (roomTool == null) {
        break missingId;
      }

      id = R.id.tag_new;
      ImageView tagNew = ViewBindings.findChildViewById(rootView, R.id.tag_new);
      if (tagNew == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a non-RelativeLayout root that has both
      // children fails here with ClassCastException rather than with the missing-view error.
      return new ItemChatRoomToolBinding((RelativeLayout) rootView, roomTool, tagNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

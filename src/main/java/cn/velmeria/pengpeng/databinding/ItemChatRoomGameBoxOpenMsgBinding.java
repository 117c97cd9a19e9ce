/*
 * Binds the item_chat_room_game_box_open_msg layout, whose root must be a ConstraintLayout, to its
 * single required RTextView child. inflate creates the view tree and passes its root to bind. bind
 * either returns the root and the text view together or throws a NullPointerException naming the
 * missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

public final class ItemChatRoomGameBoxOpenMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RTextView tvContent;

  private ItemChatRoomGameBoxOpenMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomGameBoxOpenMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomGameBoxOpenMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout's own root, which bind casts. Attachment,
    // when requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_room_game_box_open_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomGameBoxOpenMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContent;
      RTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a non-ConstraintLayout root that does
      // contain tvContent fails with ClassCastException instead.
      return new ItemChatRoomGameBoxOpenMsgBinding((ConstraintLayout) rootView, tvContent);
    }
    // Reached only through the break above, so id still holds R.id.tvContent and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

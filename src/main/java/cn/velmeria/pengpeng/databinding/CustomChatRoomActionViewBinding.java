/*
 * Binds the custom_chat_room_action_view layout. Unlike the other bindings, inflate puts the
 * layout straight into a caller-supplied parent, and that parent becomes the binding's root. bind
 * then requires one ImageView, room_action_image, somewhere below that root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomChatRoomActionViewBinding implements ViewBinding {
  /**
   * This is typed as a plain View. It holds whatever view bind received, which after inflate is
   * the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView roomActionImage;

  private CustomChatRoomActionViewBinding(@NonNull View rootView,
      @NonNull ImageView roomActionImage) {
    this.rootView = rootView;
    this.roomActionImage = roomActionImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomChatRoomActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here. A null parent fails at once with a NullPointerException whose
    // message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated content to parent.
    // bind is then given parent, not the inflated view, so getRoot returns the caller's container.
    inflater.inflate(R.layout.custom_chat_room_action_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomChatRoomActionViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // There is no cast on the root, so any View works. It still has to contain
      // room_action_image, or bind throws, naming that id.
      id = R.id.room_action_image;
      ImageView roomActionImage = ViewBindings.findChildViewById(rootView, id);
      if (roomActionImage == null) {
        break missingId;
      }

      return new CustomChatRoomActionViewBinding(rootView, roomActionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pcs alive delay layout's image and text view after inflating the layout into a
 * caller-supplied parent. inflate attaches the inflated content to that parent and then binds the
 * parent itself, so getRoot returns the parent rather than a separate root. bind can also be
 * called on any existing view whose descendants carry both ids.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewRoomPcsAliveDelayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chatRoomPcsAliveDelayImg;

  @NonNull
  public final TextView chatRoomPcsAliveDelayText;

  private ViewRoomPcsAliveDelayBinding(@NonNull View rootView,
      @NonNull ImageView chatRoomPcsAliveDelayImg,
      @NonNull TextView chatRoomPcsAliveDelayText) {
    this.rootView = rootView;
    this.chatRoomPcsAliveDelayImg = chatRoomPcsAliveDelayImg;
    this.chatRoomPcsAliveDelayText = chatRoomPcsAliveDelayText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomPcsAliveDelayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is enforced at runtime as well as by annotation, because the content is inflated
    // into it; a null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so bind(parent) then finds the new
    // children among the parent's descendants.
    inflater.inflate(R.layout.view_room_pcs_alive_delay, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRoomPcsAliveDelayBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // The ids are checked in this order, so when both views are absent the exception names the
      // image id.
      id = R.id.chat_room_pcs_alive_delay_img;
      ImageView chatRoomPcsAliveDelayImg = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomPcsAliveDelayImg == null) {
        break missingId;
      }

      id = R.id.chat_room_pcs_alive_delay_text;
      TextView chatRoomPcsAliveDelayText = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomPcsAliveDelayText == null) {
        break missingId;
      }

      return new ViewRoomPcsAliveDelayBinding(rootView, chatRoomPcsAliveDelayImg,
          chatRoomPcsAliveDelayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

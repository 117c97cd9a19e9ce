/*
 * Holds typed references to the five child views of the item_chat_room_all_room_msg layout plus
 * its ConstraintLayout root. inflate produces the view tree and bind finds each child by ID in a
 * fixed order, throwing on the first one absent. Only then does the private constructor store
 * them, so every public field is set once and never null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemChatRoomAllRoomMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView imgAvatar;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvUserName;

  private ItemChatRoomAllRoomMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView imgAvatar, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView tvContent, @NonNull TextView tvDatetime, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.layoutContent = layoutContent;
    this.tvContent = tvContent;
    this.tvDatetime = tvDatetime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomAllRoomMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root then gets no layout parameters
    // from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomAllRoomMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so the returned view is the item root, not the parent.
    View root = inflater.inflate(R.layout.item_chat_room_all_room_msg, parent, false);
    if (attachToParent) {
      // The caller must give a parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomAllRoomMsgBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the single failure path; reaching the return inside it
    // is the only success path.
    missingId: {
      id = R.id.imgAvatar;
      CircleWebImageProxyView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDatetime;
      TextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemChatRoomAllRoomMsgBinding((ConstraintLayout) rootView, imgAvatar,
          layoutContent, tvContent, tvDatetime, tvUserName);
    }
    // If, say, imgAvatar and layoutContent were found but tvContent was not, id is R.id.tvContent
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

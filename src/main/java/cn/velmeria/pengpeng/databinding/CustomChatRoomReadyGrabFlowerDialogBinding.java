/*
 * Binds the views of the custom_chat_room_ready_grab_flower_dialog layout to typed final fields.
 * The inflate overloads build the view tree and pass its root to bind. bind looks up ten required
 * descendants in a fixed order and, once all are found, hands them with the root to the private
 * constructor. A failed lookup ends bind with an exception naming the first missing id, so bind
 * never returns a partly filled binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class CustomChatRoomReadyGrabFlowerDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; bind casts it to RelativeLayout only after
   * every child lookup succeeds.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id.
   */
  @NonNull
  public final View grabFlowerExit;

  @NonNull
  public final TextView layoutRoomReadyGrabFlowerButton;

  @NonNull
  public final CircleWebImageProxyView roomReadyGrabFlowerAvatar;

  @NonNull
  public final TextView roomReadyGrabFlowerCheck;

  @NonNull
  public final TextView roomReadyGrabFlowerIntroduction;

  @NonNull
  public final TextView roomReadyGrabFlowerMessage;

  @NonNull
  public final TextView roomReadyGrabFlowerName;

  @NonNull
  public final TextView roomReadyGrabFlowerOverMessage;

  @NonNull
  public final TextView roomReadyGrabFlowerTimeOutMessage;

  /**
   * Found by findChildViewById, which searches only descendants, so this is never the same object
   * as rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private CustomChatRoomReadyGrabFlowerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull View grabFlowerExit, @NonNull TextView layoutRoomReadyGrabFlowerButton,
      @NonNull CircleWebImageProxyView roomReadyGrabFlowerAvatar,
      @NonNull TextView roomReadyGrabFlowerCheck, @NonNull TextView roomReadyGrabFlowerIntroduction,
      @NonNull TextView roomReadyGrabFlowerMessage, @NonNull TextView roomReadyGrabFlowerName,
      @NonNull TextView roomReadyGrabFlowerOverMessage,
      @NonNull TextView roomReadyGrabFlowerTimeOutMessage, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.grabFlowerExit = grabFlowerExit;
    this.layoutRoomReadyGrabFlowerButton = layoutRoomReadyGrabFlowerButton;
    this.roomReadyGrabFlowerAvatar = roomReadyGrabFlowerAvatar;
    this.roomReadyGrabFlowerCheck = roomReadyGrabFlowerCheck;
    this.roomReadyGrabFlowerIntroduction = roomReadyGrabFlowerIntroduction;
    this.roomReadyGrabFlowerMessage = roomReadyGrabFlowerMessage;
    this.roomReadyGrabFlowerName = roomReadyGrabFlowerName;
    this.roomReadyGrabFlowerOverMessage = roomReadyGrabFlowerOverMessage;
    this.roomReadyGrabFlowerTimeOutMessage = roomReadyGrabFlowerTimeOutMessage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomChatRoomReadyGrabFlowerDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is a detached tree whose root layout
    // params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomChatRoomReadyGrabFlowerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's LayoutParams from parent
    // while still returning the inflated root. The caller's flag is then honoured by the addView
    // that follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_chat_room_ready_grab_flower_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomChatRoomReadyGrabFlowerDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.grab_flower_exit;
      // findChildViewById is generic, so the variable it is assigned to fixes the expected type;
      // here any View matches.
      View grabFlowerExit = ViewBindings.findChildViewById(rootView, id);
      if (grabFlowerExit == null) {
        break missingId;
      }

      id = R.id.layout_room_ready_grab_flower_button;
      TextView layoutRoomReadyGrabFlowerButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomReadyGrabFlowerButton == null) {
        break missingId;
      }

      id = R.id.room_ready_grab_flower_avatar;
      // If the view under this id is not a CircleWebImageProxyView, the implicit cast at this
      // assignment throws ClassCastException instead of taking the missing-id path.
      CircleWebImageProxyView roomReadyGrabFlowerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomReadyGrabFlowerAvatar == null) {
        break missingId;
      }

      id = R.id.room_ready_grab_flower_check;
      TextView roomReadyGrabFlowerCheck = ViewBindings.findChildViewById(rootView, id);
      if (roomReadyGrabFlowerCheck == null) {
        break missingId;
      }

      id = R.id.room_ready_grab_flower_introduction;
      TextView roomReadyGrabFlowerIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (roomReadyGrabFlowerIntroduction == null) {
        break missingId;
      }

      id = R.id.room_ready_grab_flower_message;
      TextView roomReadyGrabFlowerMessage = ViewBindings.findChildViewById(rootView, id);
      if (roomReadyGrabFlowerMessage == null) {
        break missingId;
      }

      id = R.id.room_ready_grab_flower_name;
      TextView roomReadyGrabFlowerName = ViewBindings.findChildViewById(rootView, id);
      if (roomReadyGrabFlowerName == null) {
        break missingId;
      }

      id = R.id.room_ready_grab_flower_over_message;
      TextView roomReadyGrabFlowerOverMessage = ViewBindings.findChildViewById(rootView, id);
      if (roomReadyGrabFlowerOverMessage == null) {
        break missingId;
      }

      id = R.id.room_ready_grab_flower_time_out_message;
      TextView roomReadyGrabFlowerTimeOutMessage = ViewBindings.findChildViewById(rootView, id);
      if (roomReadyGrabFlowerTimeOutMessage == null) {
        break missingId;
      }

      id = R.id.root_layout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root cast happens only here, so a wrong root type is reported only when every child
      // exists; if a child is missing, the missing-id exception is thrown first.
      return new CustomChatRoomReadyGrabFlowerDialogBinding((RelativeLayout) rootView, grabFlowerExit,
          layoutRoomReadyGrabFlowerButton, roomReadyGrabFlowerAvatar, roomReadyGrabFlowerCheck,
          roomReadyGrabFlowerIntroduction, roomReadyGrabFlowerMessage, roomReadyGrabFlowerName,
          roomReadyGrabFlowerOverMessage, roomReadyGrabFlowerTimeOutMessage, rootLayout);
    }
    // Resolves id, which holds the last id tried, to a readable resource name. For example, a
    // missing room_ready_grab_flower_name stops the chain at the seventh lookup and names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

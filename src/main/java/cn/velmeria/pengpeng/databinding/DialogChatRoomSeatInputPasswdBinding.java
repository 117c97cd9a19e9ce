/*
 * Binds the dialog_chat_room_seat_input_passwd layout: a RelativeLayout root with a
 * ClearableEditText, an OK Button and a title TextView, and no cancel button. It reuses the
 * chat_room_lock_edit and chat_room_lock_ok ids from the lock dialogs with a seat-specific title
 * id. inflate feeds bind, which checks the three ids and only then builds an instance whose fields
 * are all non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class DialogChatRoomSeatInputPasswdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText chatRoomLockEdit;

  @NonNull
  public final Button chatRoomLockOk;

  @NonNull
  public final TextView chatRoomSeatUnlockPwdTitle;

  private DialogChatRoomSeatInputPasswdBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText chatRoomLockEdit, @NonNull Button chatRoomLockOk,
      @NonNull TextView chatRoomSeatUnlockPwdTitle) {
    this.rootView = rootView;
    this.chatRoomLockEdit = chatRoomLockEdit;
    this.chatRoomLockOk = chatRoomLockOk;
    this.chatRoomSeatUnlockPwdTitle = chatRoomSeatUnlockPwdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRoomSeatInputPasswdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomSeatInputPasswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Attachment happens
    // afterwards through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_chat_room_seat_input_passwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatRoomSeatInputPasswdBinding bind(@NonNull View rootView) {
    // Order is edit, OK, title. The id variable is overwritten before each lookup, so the error
    // below reports whichever child failed first.
    int id;
    missingId: {
      id = R.id.chat_room_lock_edit;
      ClearableEditText chatRoomLockEdit = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLockEdit == null) {
        break missingId;
      }

      id = R.id.chat_room_lock_ok;
      Button chatRoomLockOk = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLockOk == null) {
        break missingId;
      }

      id = R.id.chat_room_seat_unlock_pwd_title;
      TextView chatRoomSeatUnlockPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomSeatUnlockPwdTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogChatRoomSeatInputPasswdBinding((RelativeLayout) rootView, chatRoomLockEdit,
          chatRoomLockOk, chatRoomSeatUnlockPwdTitle);
    }
    // Only reached by a break. With just the title missing, the message ends in
    // id/chat_room_seat_unlock_pwd_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

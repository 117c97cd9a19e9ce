/*
 * Binds the v5_dialog_chat_room_create_pwd layout, whose ConstraintLayout root holds a
 * LinearLayout, a TextView, two Buttons and a ClearableEditText. inflate turns the layout resource
 * into views and passes the root to bind. bind looks up all five ids beneath the root in a fixed
 * order and either builds the holder or throws at the first id it cannot find. The holder keeps
 * only these references, and getRoot returns the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

/**
 * All five child fields are non-null after construction, since bind reaches the constructor only
 * once every lookup has succeeded.
 */
public final class V5DialogChatRoomCreatePwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView chatRoomEnterPwdTitle;

  @NonNull
  public final Button chatRoomLockCancel;

  @NonNull
  public final ClearableEditText chatRoomLockEdit;

  @NonNull
  public final Button chatRoomLockOk;

  private V5DialogChatRoomCreatePwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView chatRoomEnterPwdTitle,
      @NonNull Button chatRoomLockCancel, @NonNull ClearableEditText chatRoomLockEdit,
      @NonNull Button chatRoomLockOk) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.chatRoomEnterPwdTitle = chatRoomEnterPwdTitle;
    this.chatRoomLockCancel = chatRoomLockCancel;
    this.chatRoomLockEdit = chatRoomLockEdit;
    this.chatRoomLockOk = chatRoomLockOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V5DialogChatRoomCreatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V5DialogChatRoomCreatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only; the root is added to parent below, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.v5_dialog_chat_room_create_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V5DialogChatRoomCreatePwdBinding bind(@NonNull View rootView) {
    // Tracks the id last looked up, so the error path can name it.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_enter_pwd_title;
      TextView chatRoomEnterPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomEnterPwdTitle == null) {
        break missingId;
      }

      id = R.id.chat_room_lock_cancel;
      // Both Button fields are found by id alone, so their types cannot tell chat_room_lock_cancel
      // and chat_room_lock_ok apart if the ids are swapped in the layout.
      Button chatRoomLockCancel = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLockCancel == null) {
        break missingId;
      }

      id = R.id.chat_room_lock_edit;
      // The layout must declare a ClearableEditText, or a subclass of it, under this id; otherwise
      // the assignment throws ClassCastException.
      ClearableEditText chatRoomLockEdit = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLockEdit == null) {
        break missingId;
      }

      id = R.id.chat_room_lock_ok;
      Button chatRoomLockOk = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLockOk == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new V5DialogChatRoomCreatePwdBinding((ConstraintLayout) rootView, bottomLayout,
          chatRoomEnterPwdTitle, chatRoomLockCancel, chatRoomLockEdit, chatRoomLockOk);
    }
    // For example, with bottom_layout present but chat_room_enter_pwd_title missing, the walk
    // stops at the second id and the message ends in id/chat_room_enter_pwd_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_chat_room_lock_input_passwd layout: a ConstraintLayout root with a bottom
 * LinearLayout, a title TextView, a ClearableEditText and cancel and OK Buttons. The edit and
 * button ids are the same ones the chat room id dialog binds, so both bindings expose fields with
 * matching names and types. Each inflate overload routes into bind, which checks five children in
 * turn. The private constructor is reached only once all five are found, so no field of a returned
 * instance is null.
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

public final class DialogChatRoomLockInputPasswdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The LinearLayout that holds the bottom row is exposed along with its children, so callers can
   * reach the container as well as the buttons.
   */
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

  private DialogChatRoomLockInputPasswdBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogChatRoomLockInputPasswdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomLockInputPasswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself. When attachToParent is
    // true, parent must be non-null, because addView on a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_chat_room_lock_input_passwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatRoomLockInputPasswdBinding bind(@NonNull View rootView) {
    // Lookups run bottom_layout, title, cancel, edit, OK. If both bottom_layout and the title are
    // absent, the exception names bottom_layout only, because the first break ends the search.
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
      Button chatRoomLockCancel = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLockCancel == null) {
        break missingId;
      }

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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type gives
      // ClassCastException here.
      return new DialogChatRoomLockInputPasswdBinding((ConstraintLayout) rootView, bottomLayout,
          chatRoomEnterPwdTitle, chatRoomLockCancel, chatRoomLockEdit, chatRoomLockOk);
    }
    // getResourceName turns the int id into a readable name, so the NullPointerException message
    // shows an entry such as id/chat_room_enter_pwd_title instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_chat_room_lock_input_id layout: a RelativeLayout root holding a cancel Button,
 * a ClearableEditText and an OK Button. Both inflate overloads end in bind, and bind can also wrap
 * a root inflated elsewhere. bind looks up each required child by id and throws if one is absent.
 * Because the constructor is private and only bind calls it, every returned instance has all three
 * views non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class DialogChatRoomLockInputIdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button chatRoomLockCancel;

  @NonNull
  public final ClearableEditText chatRoomLockEdit;

  @NonNull
  public final Button chatRoomLockOk;

  private DialogChatRoomLockInputIdBinding(@NonNull RelativeLayout rootView,
      @NonNull Button chatRoomLockCancel, @NonNull ClearableEditText chatRoomLockEdit,
      @NonNull Button chatRoomLockOk) {
    this.rootView = rootView;
    this.chatRoomLockCancel = chatRoomLockCancel;
    this.chatRoomLockEdit = chatRoomLockEdit;
    this.chatRoomLockOk = chatRoomLockOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRoomLockInputIdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the new root detached and without layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomLockInputIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and then added by hand, so the returned view is
    // the layout root rather than the parent. If attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_chat_room_lock_input_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatRoomLockInputIdBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first missing child.
    // Children are checked in the order cancel, edit, OK.
    int id;
    missingId: {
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

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogChatRoomLockInputIdBinding((RelativeLayout) rootView, chatRoomLockCancel,
          chatRoomLockEdit, chatRoomLockOk);
    }
    // Reached only through a break. If just the OK button is missing, the message ends in
    // id/chat_room_lock_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_chat_room_enter_pwd layout, exposing a ClearableEditText, an ImageView and a
 * title TextView under a RelativeLayout root as typed final fields. Both inflate overloads build
 * the tree and pass it to bind. bind looks up the three children by their underscore-named ids,
 * throws on the first one that is missing, and otherwise wraps the root in a binding whose fields
 * never change.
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

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class DialogChatRoomEnterPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText chatRoomEnterPwdEt;

  @NonNull
  public final ImageView chatRoomEnterPwdOk;

  @NonNull
  public final TextView chatRoomEnterPwdTitle;

  /**
   * Private, so instances come only from bind, which passes non-null views for every argument.
   */
  private DialogChatRoomEnterPwdBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText chatRoomEnterPwdEt, @NonNull ImageView chatRoomEnterPwdOk,
      @NonNull TextView chatRoomEnterPwdTitle) {
    this.rootView = rootView;
    this.chatRoomEnterPwdEt = chatRoomEnterPwdEt;
    this.chatRoomEnterPwdOk = chatRoomEnterPwdOk;
    this.chatRoomEnterPwdTitle = chatRoomEnterPwdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRoomEnterPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomEnterPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; the addView below attaches the root,
    // so a null parent together with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_chat_room_enter_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatRoomEnterPwdBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Layout ids use underscores while the fields use camelCase, so a failure message shows the
      // underscore form, for example ending in "id/chat_room_enter_pwd_et".
      id = R.id.chat_room_enter_pwd_et;
      ClearableEditText chatRoomEnterPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomEnterPwdEt == null) {
        break missingId;
      }

      id = R.id.chat_room_enter_pwd_ok;
      ImageView chatRoomEnterPwdOk = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomEnterPwdOk == null) {
        break missingId;
      }

      id = R.id.chat_room_enter_pwd_title;
      TextView chatRoomEnterPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomEnterPwdTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new DialogChatRoomEnterPwdBinding((RelativeLayout) rootView, chatRoomEnterPwdEt,
          chatRoomEnterPwdOk, chatRoomEnterPwdTitle);
    }
    // id holds the id whose lookup failed, and getResourceName expands it to the
    // "package:id/entry" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

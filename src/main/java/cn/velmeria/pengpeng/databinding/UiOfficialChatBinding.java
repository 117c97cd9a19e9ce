/*
 * Binds the ui_official_chat layout: a message list, an input box, and an included menu layout
 * that gets its own nested binding object. inflate builds the tree and calls bind. bind finds each
 * child by id in order and throws an exception naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import message.widget.OfficialMsgInputBox;

public final class UiOfficialChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds the nested binding for the view found at action_layout, not the view itself.
   * ViewOfficialMenuLayoutBinding.bind creates it.
   */
  @NonNull
  public final ViewOfficialMenuLayoutBinding actionLayout;

  @NonNull
  public final PtrWithListView listMessage;

  @NonNull
  public final OfficialMsgInputBox messageInputBox;

  private UiOfficialChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewOfficialMenuLayoutBinding actionLayout,
      @NonNull PtrWithListView listMessage, @NonNull OfficialMsgInputBox messageInputBox) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.listMessage = listMessage;
    this.messageInputBox = messageInputBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiOfficialChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiOfficialChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive the root's layout params. The attaching is
    // done separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_official_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiOfficialChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View actionLayout = ViewBindings.findChildViewById(rootView, R.id.action_layout);
      if (actionLayout == null) {
        id = R.id.action_layout;
        break missingId;
      }
      // The nested bind runs as soon as action_layout is found, before list_message and
      // message_input_box are checked. Any exception it throws therefore surfaces ahead of a
      // missing-id error for those two.
      ViewOfficialMenuLayoutBinding binding_actionLayout = ViewOfficialMenuLayoutBinding.bind(actionLayout);

      PtrWithListView listMessage = ViewBindings.findChildViewById(rootView, R.id.list_message);
      if (listMessage == null) {
        id = R.id.list_message;
        break missingId;
      }

      OfficialMsgInputBox messageInputBox = ViewBindings.findChildViewById(rootView, R.id.message_input_box);
      if (messageInputBox == null) {
        id = R.id.message_input_box;
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup has succeeded.
      return new UiOfficialChatBinding((RelativeLayout) rootView, binding_actionLayout, listMessage,
          messageInputBox);
    }
    // The first id that failed, in the order action_layout, list_message, message_input_box, is
    // turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

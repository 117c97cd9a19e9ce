/*
 * Binds the group chat input box layout. inflate builds the tree from
 * R.layout.view_group_input_box and passes its root to bind. bind finds eight child views by id in
 * a fixed order and wraps them, with the root, in a binding of final fields. The root is exposed
 * twice, through getRoot and as groupInputRootLayout, because it is taken by cast rather than by
 * lookup. A missing child makes bind throw a NullPointerException that names the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.EmojiEditText;

public final class ViewGroupInputBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's EmojiEditText. The lookup returns a generic type, so if the view declared
   * for this id is of another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EmojiEditText chatInputBoxEditText;

  @NonNull
  public final LinearLayout chatInputEditBar;

  @NonNull
  public final ImageView chatInputEmoji;

  @NonNull
  public final LinearLayout chatInputFunctionLayout;

  @NonNull
  public final ImageView chatInputRecord;

  @NonNull
  public final ImageView chatInputSendGift;

  @NonNull
  public final Button chatInputSendMsg;

  @NonNull
  public final ImageView chatInputSendPicture;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final LinearLayout groupInputRootLayout;

  private ViewGroupInputBoxBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiEditText chatInputBoxEditText, @NonNull LinearLayout chatInputEditBar,
      @NonNull ImageView chatInputEmoji, @NonNull LinearLayout chatInputFunctionLayout,
      @NonNull ImageView chatInputRecord, @NonNull ImageView chatInputSendGift,
      @NonNull Button chatInputSendMsg, @NonNull ImageView chatInputSendPicture,
      @NonNull LinearLayout groupInputRootLayout) {
    this.rootView = rootView;
    this.chatInputBoxEditText = chatInputBoxEditText;
    this.chatInputEditBar = chatInputEditBar;
    this.chatInputEmoji = chatInputEmoji;
    this.chatInputFunctionLayout = chatInputFunctionLayout;
    this.chatInputRecord = chatInputRecord;
    this.chatInputSendGift = chatInputSendGift;
    this.chatInputSendMsg = chatInputSendMsg;
    this.chatInputSendPicture = chatInputSendPicture;
    this.groupInputRootLayout = groupInputRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout params on the root element are ignored, and the returned view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching is done
    // separately below, and that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_group_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupInputBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, so the error path below reports exactly
    // that view. Views checked later are never looked up.
    missingId: {
      id = R.id.chat_input_box_edit_text;
      EmojiEditText chatInputBoxEditText = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBoxEditText == null) {
        break missingId;
      }

      id = R.id.chat_input_edit_bar;
      LinearLayout chatInputEditBar = ViewBindings.findChildViewById(rootView, id);
      if (chatInputEditBar == null) {
        break missingId;
      }

      id = R.id.chat_input_emoji;
      ImageView chatInputEmoji = ViewBindings.findChildViewById(rootView, id);
      if (chatInputEmoji == null) {
        break missingId;
      }

      id = R.id.chat_input_function_layout;
      LinearLayout chatInputFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputFunctionLayout == null) {
        break missingId;
      }

      id = R.id.chat_input_record;
      ImageView chatInputRecord = ViewBindings.findChildViewById(rootView, id);
      if (chatInputRecord == null) {
        break missingId;
      }

      id = R.id.chat_input_send_gift;
      ImageView chatInputSendGift = ViewBindings.findChildViewById(rootView, id);
      if (chatInputSendGift == null) {
        break missingId;
      }

      id = R.id.chat_input_send_msg;
      Button chatInputSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (chatInputSendMsg == null) {
        break missingId;
      }

      id = R.id.chat_input_send_picture;
      ImageView chatInputSendPicture = ViewBindings.findChildViewById(rootView, id);
      if (chatInputSendPicture == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById looks only among the children of rootView, so the root's
      // own id cannot be found that way. The root is cast instead, which throws ClassCastException
      // if it is not a LinearLayout.
      LinearLayout groupInputRootLayout = (LinearLayout) rootView;

      return new ViewGroupInputBoxBinding((LinearLayout) rootView, chatInputBoxEditText,
          chatInputEditBar, chatInputEmoji, chatInputFunctionLayout, chatInputRecord,
          chatInputSendGift, chatInputSendMsg, chatInputSendPicture, groupInputRootLayout);
    }
    // Turns the numeric id into its resource name so the exception message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

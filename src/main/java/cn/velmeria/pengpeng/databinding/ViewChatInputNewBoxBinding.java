/*
 * Binds the view_chat_input_new_box layout, a LinearLayout root with left and right sub-layouts,
 * an EmojiEditText, a press-to-record TextView, a RedDotView and several ImageViews. inflate
 * produces the unattached root, optionally adds it to the given parent, and delegates to bind.
 * bind resolves each child id in field order and constructs the binding only when all eleven
 * searched children exist. Otherwise it throws NullPointerException with the first missing id.
 * chatInputRootLayout is the root itself rather than a searched child.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.EmojiEditText;
import common.widget.RedDotView;

public final class ViewChatInputNewBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiEditText chatInputBoxEditText;

  @NonNull
  public final TextView chatInputBoxRecordPress;

  @NonNull
  public final LinearLayout chatInputEditBar;

  @NonNull
  public final ImageView chatInputEmoji;

  @NonNull
  public final RelativeLayout chatInputLeftLay;

  @NonNull
  public final ImageView chatInputRecord;

  @NonNull
  public final LinearLayout chatInputRightLay;

  /**
   * Same object as rootView and getRoot(); it is assigned from the cast root, never searched for.
   */
  @NonNull
  public final LinearLayout chatInputRootLayout;

  /**
   * Typed as ImageView, so bind throws ClassCastException if the view under chat_input_send_msg is
   * not an ImageView.
   */
  @NonNull
  public final ImageView chatInputSendMsg;

  @NonNull
  public final ImageView chatInputShowFunc;

  /**
   * Custom RedDotView type; the view under chat_input_show_func_flag must be of this type or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RedDotView chatInputShowFuncFlag;

  @NonNull
  public final ImageView chatInputTxt;

  private ViewChatInputNewBoxBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiEditText chatInputBoxEditText, @NonNull TextView chatInputBoxRecordPress,
      @NonNull LinearLayout chatInputEditBar, @NonNull ImageView chatInputEmoji,
      @NonNull RelativeLayout chatInputLeftLay, @NonNull ImageView chatInputRecord,
      @NonNull LinearLayout chatInputRightLay, @NonNull LinearLayout chatInputRootLayout,
      @NonNull ImageView chatInputSendMsg, @NonNull ImageView chatInputShowFunc,
      @NonNull RedDotView chatInputShowFuncFlag, @NonNull ImageView chatInputTxt) {
    this.rootView = rootView;
    this.chatInputBoxEditText = chatInputBoxEditText;
    this.chatInputBoxRecordPress = chatInputBoxRecordPress;
    this.chatInputEditBar = chatInputEditBar;
    this.chatInputEmoji = chatInputEmoji;
    this.chatInputLeftLay = chatInputLeftLay;
    this.chatInputRecord = chatInputRecord;
    this.chatInputRightLay = chatInputRightLay;
    this.chatInputRootLayout = chatInputRootLayout;
    this.chatInputSendMsg = chatInputSendMsg;
    this.chatInputShowFunc = chatInputShowFunc;
    this.chatInputShowFuncFlag = chatInputShowFuncFlag;
    this.chatInputTxt = chatInputTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatInputNewBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatInputNewBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root only because attachToRoot is false. parent still shapes the
    // root's layout params, and it must be non-null if attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.view_chat_input_new_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatInputNewBoxBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the id that failed. Example: if chat_input_left_lay is missing, four checks pass, id
    // becomes R.id.chat_input_left_lay, and the exception names it; the right layout and the rest
    // are not checked.
    missingId: {
      id = R.id.chat_input_box_edit_text;
      EmojiEditText chatInputBoxEditText = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBoxEditText == null) {
        break missingId;
      }

      id = R.id.chat_input_box_record_press;
      TextView chatInputBoxRecordPress = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBoxRecordPress == null) {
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

      id = R.id.chat_input_left_lay;
      RelativeLayout chatInputLeftLay = ViewBindings.findChildViewById(rootView, id);
      if (chatInputLeftLay == null) {
        break missingId;
      }

      id = R.id.chat_input_record;
      ImageView chatInputRecord = ViewBindings.findChildViewById(rootView, id);
      if (chatInputRecord == null) {
        break missingId;
      }

      id = R.id.chat_input_right_lay;
      LinearLayout chatInputRightLay = ViewBindings.findChildViewById(rootView, id);
      if (chatInputRightLay == null) {
        break missingId;
      }

      // No id change or null check: the root always exists. This cast fails with
      // ClassCastException if the layout's top element is not a LinearLayout.
      LinearLayout chatInputRootLayout = (LinearLayout) rootView;

      id = R.id.chat_input_send_msg;
      ImageView chatInputSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (chatInputSendMsg == null) {
        break missingId;
      }

      id = R.id.chat_input_show_func;
      ImageView chatInputShowFunc = ViewBindings.findChildViewById(rootView, id);
      if (chatInputShowFunc == null) {
        break missingId;
      }

      id = R.id.chat_input_show_func_flag;
      RedDotView chatInputShowFuncFlag = ViewBindings.findChildViewById(rootView, id);
      if (chatInputShowFuncFlag == null) {
        break missingId;
      }

      id = R.id.chat_input_txt;
      ImageView chatInputTxt = ViewBindings.findChildViewById(rootView, id);
      if (chatInputTxt == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the first and ninth are the same root
      // object.
      return new ViewChatInputNewBoxBinding((LinearLayout) rootView, chatInputBoxEditText,
          chatInputBoxRecordPress, chatInputEditBar, chatInputEmoji, chatInputLeftLay,
          chatInputRecord, chatInputRightLay, chatInputRootLayout, chatInputSendMsg,
          chatInputShowFunc, chatInputShowFuncFlag, chatInputTxt);
    }
    // Turns the numeric id into its package:type/entry name so the message identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

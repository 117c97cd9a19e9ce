/*
 * Binds the view_chat_input_box layout to typed fields: a LinearLayout root holding an
 * EmojiEditText, one Button and a set of ImageViews and inner LinearLayouts. inflate inflates the
 * layout unattached, optionally adds it to a parent, then calls bind. bind checks each required
 * child by id in field order and either builds the binding through the private constructor or
 * throws NullPointerException naming the first id it could not find. chatInputRootLayout is not
 * looked up, because it is the root itself, so it and getRoot refer to the same view.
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

public final class ViewChatInputBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.chat_chat_hall_flower, an id that does not match the field name, so
   * search the layout by that id.
   */
  @NonNull
  public final ImageView chatZalviRaFlower;

  /**
   * Looked up under R.id.chat_chat_hall_publish, an id that does not match the field name.
   */
  @NonNull
  public final ImageView chatZalviRaPublish;

  @NonNull
  public final ImageView chatDaodaoFace;

  @NonNull
  public final ImageView chatDaodaoFlower;

  @NonNull
  public final ImageView chatDaodaoImage;

  @NonNull
  public final ImageView chatDaodaoLimit;

  /**
   * bind casts the view found under chat_input_box_edit_text to EmojiEditText on assignment, so
   * any other view type with that id throws ClassCastException.
   */
  @NonNull
  public final EmojiEditText chatInputBoxEditText;

  @NonNull
  public final ImageView chatInputCallPhone;

  @NonNull
  public final LinearLayout chatInputEditBar;

  @NonNull
  public final ImageView chatInputEmoji;

  @NonNull
  public final LinearLayout chatInputFunctionLayout;

  @NonNull
  public final ImageView chatInputJoinRoom;

  @NonNull
  public final ImageView chatInputRecord;

  /**
   * Same object as rootView; bind assigns the cast root rather than searching for a child, so this
   * field can never be reported as missing.
   */
  @NonNull
  public final LinearLayout chatInputRootLayout;

  @NonNull
  public final ImageView chatInputSendGift;

  /**
   * The only Button in this binding; every other control field is an ImageView or a LinearLayout.
   */
  @NonNull
  public final Button chatInputSendMsg;

  @NonNull
  public final ImageView chatInputSendPicture;

  @NonNull
  public final ImageView chatRedEnvelop;

  private ViewChatInputBoxBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatZalviRaFlower, @NonNull ImageView chatZalviRaPublish,
      @NonNull ImageView chatDaodaoFace, @NonNull ImageView chatDaodaoFlower,
      @NonNull ImageView chatDaodaoImage, @NonNull ImageView chatDaodaoLimit,
      @NonNull EmojiEditText chatInputBoxEditText, @NonNull ImageView chatInputCallPhone,
      @NonNull LinearLayout chatInputEditBar, @NonNull ImageView chatInputEmoji,
      @NonNull LinearLayout chatInputFunctionLayout, @NonNull ImageView chatInputJoinRoom,
      @NonNull ImageView chatInputRecord, @NonNull LinearLayout chatInputRootLayout,
      @NonNull ImageView chatInputSendGift, @NonNull Button chatInputSendMsg,
      @NonNull ImageView chatInputSendPicture, @NonNull ImageView chatRedEnvelop) {
    this.rootView = rootView;
    this.chatZalviRaFlower = chatZalviRaFlower;
    this.chatZalviRaPublish = chatZalviRaPublish;
    this.chatDaodaoFace = chatDaodaoFace;
    this.chatDaodaoFlower = chatDaodaoFlower;
    this.chatDaodaoImage = chatDaodaoImage;
    this.chatDaodaoLimit = chatDaodaoLimit;
    this.chatInputBoxEditText = chatInputBoxEditText;
    this.chatInputCallPhone = chatInputCallPhone;
    this.chatInputEditBar = chatInputEditBar;
    this.chatInputEmoji = chatInputEmoji;
    this.chatInputFunctionLayout = chatInputFunctionLayout;
    this.chatInputJoinRoom = chatInputJoinRoom;
    this.chatInputRecord = chatInputRecord;
    this.chatInputRootLayout = chatInputRootLayout;
    this.chatInputSendGift = chatInputSendGift;
    this.chatInputSendMsg = chatInputSendMsg;
    this.chatInputSendPicture = chatInputSendPicture;
    this.chatRedEnvelop = chatRedEnvelop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root, which bind needs.
    // Attaching happens only afterwards through addView, and that call needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_chat_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatInputBoxBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id tracks the child checked last. A break therefore reports exactly the first missing one,
    // and views after it are never searched. Example: if chat_input_emoji is absent, the nine
    // checks before it pass, id is set to R.id.chat_input_emoji, the null test breaks out, and the
    // exception names that id.
    missingId: {
      id = R.id.chat_chat_hall_flower;
      ImageView chatZalviRaFlower = ViewBindings.findChildViewById(rootView, id);
      if (chatZalviRaFlower == null) {
        break missingId;
      }

      id = R.id.chat_chat_hall_publish;
      ImageView chatZalviRaPublish = ViewBindings.findChildViewById(rootView, id);
      if (chatZalviRaPublish == null) {
        break missingId;
      }

      id = R.id.chat_daodao_face;
      ImageView chatDaodaoFace = ViewBindings.findChildViewById(rootView, id);
      if (chatDaodaoFace == null) {
        break missingId;
      }

      id = R.id.chat_daodao_flower;
      ImageView chatDaodaoFlower = ViewBindings.findChildViewById(rootView, id);
      if (chatDaodaoFlower == null) {
        break missingId;
      }

      id = R.id.chat_daodao_image;
      ImageView chatDaodaoImage = ViewBindings.findChildViewById(rootView, id);
      if (chatDaodaoImage == null) {
        break missingId;
      }

      id = R.id.chat_daodao_limit;
      ImageView chatDaodaoLimit = ViewBindings.findChildViewById(rootView, id);
      if (chatDaodaoLimit == null) {
        break missingId;
      }

      id = R.id.chat_input_box_edit_text;
      EmojiEditText chatInputBoxEditText = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBoxEditText == null) {
        break missingId;
      }

      id = R.id.chat_input_call_phone;
      ImageView chatInputCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (chatInputCallPhone == null) {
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

      id = R.id.chat_input_join_room;
      ImageView chatInputJoinRoom = ViewBindings.findChildViewById(rootView, id);
      if (chatInputJoinRoom == null) {
        break missingId;
      }

      id = R.id.chat_input_record;
      ImageView chatInputRecord = ViewBindings.findChildViewById(rootView, id);
      if (chatInputRecord == null) {
        break missingId;
      }

      // Nothing is looked up and id is left unchanged, because the root cannot be missing. The
      // cast assumes the layout's top element is a LinearLayout; otherwise it throws
      // ClassCastException.
      LinearLayout chatInputRootLayout = (LinearLayout) rootView;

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

      id = R.id.chat_red_envelop;
      ImageView chatRedEnvelop = ViewBindings.findChildViewById(rootView, id);
      if (chatRedEnvelop == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The first argument and
      // chatInputRootLayout are the same root view, cast twice.
      return new ViewChatInputBoxBinding((LinearLayout) rootView, chatZalviRaFlower,
          chatZalviRaPublish, chatDaodaoFace, chatDaodaoFlower, chatDaodaoImage, chatDaodaoLimit,
          chatInputBoxEditText, chatInputCallPhone, chatInputEditBar, chatInputEmoji,
          chatInputFunctionLayout, chatInputJoinRoom, chatInputRecord, chatInputRootLayout,
          chatInputSendGift, chatInputSendMsg, chatInputSendPicture, chatRedEnvelop);
    }
    // Reached only through a break, so id here is always the first required child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the stub_accompany_room_input_bar layout to typed final fields. Callers
 * either inflate the layout through one of the inflate overloads, which both end in bind, or pass
 * an already inflated view straight to bind. bind looks up each required child by id and stops at
 * the first one that is absent, throwing with that id's resource name. Otherwise it builds the
 * instance through the private constructor. The root view fills both rootView and
 * accompanyRoomInputRootLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RConstraintLayout;

import common.widget.EmojiEditText;

public final class StubAccompanyRoomInputBarBinding implements ViewBinding {
  /**
   * Same object as accompanyRoomInputRootLayout; getRoot hands it out.
   */
  @NonNull
  private final RConstraintLayout rootView;

  @NonNull
  public final EmojiEditText accompanyRoomInputBoxEditText;

  @NonNull
  public final ImageView accompanyRoomInputDaodaoFace;

  @NonNull
  public final ImageView accompanyRoomInputDaodaoImage;

  /**
   * Not found by lookup: bind casts the root itself into this field, so it is the same instance as
   * rootView.
   */
  @NonNull
  public final RConstraintLayout accompanyRoomInputRootLayout;

  @NonNull
  public final Button accompanyRoomInputSendMsg;

  @NonNull
  public final TextView danmakuBroadcast;

  @NonNull
  public final TextView danmakuChat;

  private StubAccompanyRoomInputBarBinding(@NonNull RConstraintLayout rootView,
      @NonNull EmojiEditText accompanyRoomInputBoxEditText,
      @NonNull ImageView accompanyRoomInputDaodaoFace,
      @NonNull ImageView accompanyRoomInputDaodaoImage,
      @NonNull RConstraintLayout accompanyRoomInputRootLayout,
      @NonNull Button accompanyRoomInputSendMsg, @NonNull TextView danmakuBroadcast,
      @NonNull TextView danmakuChat) {
    this.rootView = rootView;
    this.accompanyRoomInputBoxEditText = accompanyRoomInputBoxEditText;
    this.accompanyRoomInputDaodaoFace = accompanyRoomInputDaodaoFace;
    this.accompanyRoomInputDaodaoImage = accompanyRoomInputDaodaoImage;
    this.accompanyRoomInputRootLayout = accompanyRoomInputRootLayout;
    this.accompanyRoomInputSendMsg = accompanyRoomInputSendMsg;
    this.danmakuBroadcast = danmakuBroadcast;
    this.danmakuChat = danmakuChat;
  }

  /**
   * Narrows ViewBinding's View return type to RConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubAccompanyRoomInputBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup to build layout params from, so layout
    // attributes on the layout's root are not applied, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubAccompanyRoomInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root rather than parent;
    // parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.stub_accompany_room_input_bar, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubAccompanyRoomInputBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first required
    // view that was not found; checks run in field order and later views are not examined.
    missingId: {
      id = R.id.accompany_room_input_box_edit_text;
      EmojiEditText accompanyRoomInputBoxEditText = ViewBindings.findChildViewById(rootView, id);
      if (accompanyRoomInputBoxEditText == null) {
        break missingId;
      }

      id = R.id.accompany_room_input_daodao_face;
      ImageView accompanyRoomInputDaodaoFace = ViewBindings.findChildViewById(rootView, id);
      if (accompanyRoomInputDaodaoFace == null) {
        break missingId;
      }

      id = R.id.accompany_room_input_daodao_image;
      ImageView accompanyRoomInputDaodaoImage = ViewBindings.findChildViewById(rootView, id);
      if (accompanyRoomInputDaodaoImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not an RConstraintLayout throws
      // ClassCastException here, before the send button and the danmaku views are checked.
      RConstraintLayout accompanyRoomInputRootLayout = (RConstraintLayout) rootView;

      id = R.id.accompany_room_input_send_msg;
      Button accompanyRoomInputSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (accompanyRoomInputSendMsg == null) {
        break missingId;
      }

      id = R.id.danmakuBroadcast;
      TextView danmakuBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (danmakuBroadcast == null) {
        break missingId;
      }

      id = R.id.danmakuChat;
      TextView danmakuChat = ViewBindings.findChildViewById(rootView, id);
      if (danmakuChat == null) {
        break missingId;
      }

      return new StubAccompanyRoomInputBarBinding((RConstraintLayout) rootView,
          accompanyRoomInputBoxEditText, accompanyRoomInputDaodaoFace, accompanyRoomInputDaodaoImage,
          accompanyRoomInputRootLayout, accompanyRoomInputSendMsg, danmakuBroadcast, danmakuChat);
    }
    // getResourceName turns the int id into its full name, in the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

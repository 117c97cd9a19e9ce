/*
 * Binds the chat_room_function_bar layout, a ConstraintLayout root holding the room's bottom-bar
 * controls, to typed public fields. inflate builds the tree and passes it to bind. bind looks up
 * twenty ids one after another and keeps the typed results in locals. Only when every lookup
 * succeeds does bind build the holder, and the root itself is exposed twice, as rootView and as
 * contentLayout. The first failed lookup ends bind with a NullPointerException naming that id, so
 * all twenty ids must exist somewhere beneath the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;
import common.widget.RedDotView;

public final class ChatRoomFunctionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatRoomEntertainment;

  @NonNull
  public final ImageView chatRoomMainAudioMix;

  @NonNull
  public final TextView chatRoomMainDanmaku;

  @NonNull
  public final ImageView chatRoomMainDistributeGift;

  @NonNull
  public final ImageView chatRoomMainHandsFreePa;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view at this id must be that class
   * or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView chatRoomMainLineUp;

  @NonNull
  public final TextView chatRoomMainLineUpCount;

  @NonNull
  public final ImageView chatRoomMainMicrophone;

  @NonNull
  public final ConstraintLayout chatRoomMainMicrophoneLayout;

  @NonNull
  public final ImageView chatRoomMainMoreTools;

  @NonNull
  public final ImageView chatRoomMainSendMoreFlower;

  @NonNull
  public final ImageView chatRoomMainTaskInvite;

  /**
   * This is a widget from the common package, so the layout must declare a RedDotView at
   * chat_room_main_task_invite_red_dot for bind to succeed.
   */
  @NonNull
  public final RedDotView chatRoomMainTaskInviteRedDot;

  @NonNull
  public final AppCompatTextView chatRoomMainUpSeat;

  @NonNull
  public final ConstraintLayout chatRoomMainUpSeatLayout;

  /**
   * This is a BaseSVGAImageView from the common package, not a plain ImageView, so its type is
   * fixed by the layout entry for chat_room_send_all_user_gift.
   */
  @NonNull
  public final BaseSVGAImageView chatRoomSendAllUserGift;

  @NonNull
  public final ConstraintLayout chatRoomSendAllUserGiftLayout;

  /**
   * This is the same object as rootView, because bind casts the root and stores it here as well.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Space inviteRedDotSpace;

  @NonNull
  public final TextView roulettePopText;

  @NonNull
  public final TextView tvFirstCharged;

  /**
   * The constructor is private and only assigns fields, so it trusts bind to pass twenty-one
   * non-null views in the declared order. Reordering these parameters without changing the call in
   * bind would mix up same-typed fields silently.
   */
  private ChatRoomFunctionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatRoomEntertainment, @NonNull ImageView chatRoomMainAudioMix,
      @NonNull TextView chatRoomMainDanmaku, @NonNull ImageView chatRoomMainDistributeGift,
      @NonNull ImageView chatRoomMainHandsFreePa, @NonNull AppCompatTextView chatRoomMainLineUp,
      @NonNull TextView chatRoomMainLineUpCount, @NonNull ImageView chatRoomMainMicrophone,
      @NonNull ConstraintLayout chatRoomMainMicrophoneLayout,
      @NonNull ImageView chatRoomMainMoreTools, @NonNull ImageView chatRoomMainSendMoreFlower,
      @NonNull ImageView chatRoomMainTaskInvite, @NonNull RedDotView chatRoomMainTaskInviteRedDot,
      @NonNull AppCompatTextView chatRoomMainUpSeat,
      @NonNull ConstraintLayout chatRoomMainUpSeatLayout,
      @NonNull BaseSVGAImageView chatRoomSendAllUserGift,
      @NonNull ConstraintLayout chatRoomSendAllUserGiftLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull Space inviteRedDotSpace,
      @NonNull TextView roulettePopText, @NonNull TextView tvFirstCharged) {
    this.rootView = rootView;
    this.chatRoomEntertainment = chatRoomEntertainment;
    this.chatRoomMainAudioMix = chatRoomMainAudioMix;
    this.chatRoomMainDanmaku = chatRoomMainDanmaku;
    this.chatRoomMainDistributeGift = chatRoomMainDistributeGift;
    this.chatRoomMainHandsFreePa = chatRoomMainHandsFreePa;
    this.chatRoomMainLineUp = chatRoomMainLineUp;
    this.chatRoomMainLineUpCount = chatRoomMainLineUpCount;
    this.chatRoomMainMicrophone = chatRoomMainMicrophone;
    this.chatRoomMainMicrophoneLayout = chatRoomMainMicrophoneLayout;
    this.chatRoomMainMoreTools = chatRoomMainMoreTools;
    this.chatRoomMainSendMoreFlower = chatRoomMainSendMoreFlower;
    this.chatRoomMainTaskInvite = chatRoomMainTaskInvite;
    this.chatRoomMainTaskInviteRedDot = chatRoomMainTaskInviteRedDot;
    this.chatRoomMainUpSeat = chatRoomMainUpSeat;
    this.chatRoomMainUpSeatLayout = chatRoomMainUpSeatLayout;
    this.chatRoomSendAllUserGift = chatRoomSendAllUserGift;
    this.chatRoomSendAllUserGiftLayout = chatRoomSendAllUserGiftLayout;
    this.contentLayout = contentLayout;
    this.inviteRedDotSpace = inviteRedDotSpace;
    this.roulettePopText = roulettePopText;
    this.tvFirstCharged = tvFirstCharged;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomFunctionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the bar's root gets no parent-derived layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomFunctionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to generate layout params for the root, and the attach flag is
    // always false here. Attaching is done manually below, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.chat_room_function_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomFunctionBarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view is reported below.
    int id;
    missingId: {
      // Each step sets id, then fetches the view and breaks if it is null. For example, if
      // chat_room_main_danmaku is absent, the first two lookups succeed, id becomes
      // R.id.chat_room_main_danmaku, and the exception names that entry.
      id = R.id.chat_room_entertainment;
      // findChildViewById is generic, so the declared local type acts as the cast. A view of the
      // wrong class at an id throws a ClassCastException here instead of breaking to the
      // NullPointerException path.
      ImageView chatRoomEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomEntertainment == null) {
        break missingId;
      }

      id = R.id.chat_room_main_audio_mix;
      ImageView chatRoomMainAudioMix = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainAudioMix == null) {
        break missingId;
      }

      id = R.id.chat_room_main_danmaku;
      TextView chatRoomMainDanmaku = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainDanmaku == null) {
        break missingId;
      }

      id = R.id.chat_room_main_distribute_gift;
      ImageView chatRoomMainDistributeGift = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainDistributeGift == null) {
        break missingId;
      }

      id = R.id.chat_room_main_hands_free_pa;
      ImageView chatRoomMainHandsFreePa = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainHandsFreePa == null) {
        break missingId;
      }

      id = R.id.chat_room_main_line_up;
      AppCompatTextView chatRoomMainLineUp = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainLineUp == null) {
        break missingId;
      }

      id = R.id.chat_room_main_line_up_count;
      TextView chatRoomMainLineUpCount = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainLineUpCount == null) {
        break missingId;
      }

      id = R.id.chat_room_main_microphone;
      ImageView chatRoomMainMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainMicrophone == null) {
        break missingId;
      }

      id = R.id.chat_room_main_microphone_layout;
      // This lookup returns a nested ConstraintLayout, which is distinct from the root even though
      // the two share a type.
      ConstraintLayout chatRoomMainMicrophoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainMicrophoneLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_main_more_tools;
      ImageView chatRoomMainMoreTools = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainMoreTools == null) {
        break missingId;
      }

      id = R.id.chat_room_main_send_more_flower;
      ImageView chatRoomMainSendMoreFlower = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainSendMoreFlower == null) {
        break missingId;
      }

      id = R.id.chat_room_main_task_invite;
      ImageView chatRoomMainTaskInvite = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainTaskInvite == null) {
        break missingId;
      }

      id = R.id.chat_room_main_task_invite_red_dot;
      RedDotView chatRoomMainTaskInviteRedDot = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainTaskInviteRedDot == null) {
        break missingId;
      }

      id = R.id.chat_room_main_up_seat;
      AppCompatTextView chatRoomMainUpSeat = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainUpSeat == null) {
        break missingId;
      }

      id = R.id.chat_room_main_up_seat_layout;
      ConstraintLayout chatRoomMainUpSeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainUpSeatLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_send_all_user_gift;
      BaseSVGAImageView chatRoomSendAllUserGift = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomSendAllUserGift == null) {
        break missingId;
      }

      id = R.id.chat_room_send_all_user_gift_layout;
      ConstraintLayout chatRoomSendAllUserGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomSendAllUserGiftLayout == null) {
        break missingId;
      }

      // The root doubles as contentLayout without a lookup, so no id is set and this step cannot
      // break. A root that is not a ConstraintLayout throws a ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.inviteRedDotSpace;
      // Space comes from the androidx legacy package, so the layout entry at inviteRedDotSpace
      // must be that class, not the framework Space.
      Space inviteRedDotSpace = ViewBindings.findChildViewById(rootView, id);
      if (inviteRedDotSpace == null) {
        break missingId;
      }

      id = R.id.roulette_pop_text;
      TextView roulettePopText = ViewBindings.findChildViewById(rootView, id);
      if (roulettePopText == null) {
        break missingId;
      }

      id = R.id.tv_first_charged;
      // This is the last lookup. Passing it means all twenty ids resolved, and the constructor
      // below receives only non-null views.
      TextView tvFirstCharged = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstCharged == null) {
        break missingId;
      }

      return new ChatRoomFunctionBarBinding((ConstraintLayout) rootView, chatRoomEntertainment,
          chatRoomMainAudioMix, chatRoomMainDanmaku, chatRoomMainDistributeGift,
          chatRoomMainHandsFreePa, chatRoomMainLineUp, chatRoomMainLineUpCount,
          chatRoomMainMicrophone, chatRoomMainMicrophoneLayout, chatRoomMainMoreTools,
          chatRoomMainSendMoreFlower, chatRoomMainTaskInvite, chatRoomMainTaskInviteRedDot,
          chatRoomMainUpSeat, chatRoomMainUpSeatLayout, chatRoomSendAllUserGift,
          chatRoomSendAllUserGiftLayout, contentLayout, inviteRedDotSpace, roulettePopText,
          tvFirstCharged);
    }
    // This line is reached only via a break. id still holds the failing lookup, because each step
    // assigns id before fetching its view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

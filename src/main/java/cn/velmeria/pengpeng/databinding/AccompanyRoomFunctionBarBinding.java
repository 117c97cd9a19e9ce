/*
 * Binds the accompany room function bar layout's fifteen child views and its ConstraintLayout root
 * to typed public fields. inflate creates the view tree from the layout resource and passes it to
 * bind. bind looks up each child by id in a fixed order and then either returns a fully filled
 * binding or throws, naming the first id it could not find. The binding keeps no other state;
 * callers read the fields after one successful bind.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class AccompanyRoomFunctionBarBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as contentLayout.
   */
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

  @NonNull
  public final AppCompatTextView chatRoomMainLineUp;

  @NonNull
  public final TextView chatRoomMainLineUpCount;

  @NonNull
  public final ImageView chatRoomMainMicrophone;

  @NonNull
  public final RelativeLayout chatRoomMainMicrophoneLayout;

  @NonNull
  public final ImageView chatRoomMainMoreTools;

  @NonNull
  public final ImageView chatRoomMainTaskInvite;

  @NonNull
  public final RedDotView chatRoomMainTaskInviteRedDot;

  @NonNull
  public final AppCompatTextView chatRoomMainUpSeat;

  @NonNull
  public final ConstraintLayout chatRoomMainUpSeatLayout;

  /**
   * Not looked up by id: bind sets it to the root view itself. It and rootView are one object, so
   * a change made through either field affects the same view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView roulettePopText;

  /**
   * Private, so instances come only from bind, which makes sure every argument is non-null. The
   * arguments follow the field order, and contentLayout receives the root a second time.
   */
  private AccompanyRoomFunctionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatRoomEntertainment, @NonNull ImageView chatRoomMainAudioMix,
      @NonNull TextView chatRoomMainDanmaku, @NonNull ImageView chatRoomMainDistributeGift,
      @NonNull ImageView chatRoomMainHandsFreePa, @NonNull AppCompatTextView chatRoomMainLineUp,
      @NonNull TextView chatRoomMainLineUpCount, @NonNull ImageView chatRoomMainMicrophone,
      @NonNull RelativeLayout chatRoomMainMicrophoneLayout,
      @NonNull ImageView chatRoomMainMoreTools, @NonNull ImageView chatRoomMainTaskInvite,
      @NonNull RedDotView chatRoomMainTaskInviteRedDot,
      @NonNull AppCompatTextView chatRoomMainUpSeat,
      @NonNull ConstraintLayout chatRoomMainUpSeatLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView roulettePopText) {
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
    this.chatRoomMainTaskInvite = chatRoomMainTaskInvite;
    this.chatRoomMainTaskInviteRedDot = chatRoomMainTaskInviteRedDot;
    this.chatRoomMainUpSeat = chatRoomMainUpSeat;
    this.chatRoomMainUpSeatLayout = chatRoomMainUpSeatLayout;
    this.contentLayout = contentLayout;
    this.roulettePopText = roulettePopText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccompanyRoomFunctionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root takes no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccompanyRoomFunctionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the inflater never attaches. Attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.accompany_room_function_bar, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If a child is then missing, the view stays attached to
      // parent even though the call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccompanyRoomFunctionBarBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // Each lookup stores its id before searching. When a break leaves this block, id therefore
    // holds exactly the id that failed.
    missingId: {
      id = R.id.chat_room_entertainment;
      // The typed assignment checks the class of the view found. A view of another type under this
      // id throws ClassCastException instead of the missing-view error.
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
      RelativeLayout chatRoomMainMicrophoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainMicrophoneLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_main_more_tools;
      ImageView chatRoomMainMoreTools = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMainMoreTools == null) {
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

      // This cast comes before the roulette_pop_text lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, even when that last child is also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.roulette_pop_text;
      TextView roulettePopText = ViewBindings.findChildViewById(rootView, id);
      if (roulettePopText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The same root is cast again here, matching
      // the earlier cast.
      return new AccompanyRoomFunctionBarBinding((ConstraintLayout) rootView,
          chatRoomEntertainment, chatRoomMainAudioMix, chatRoomMainDanmaku,
          chatRoomMainDistributeGift, chatRoomMainHandsFreePa, chatRoomMainLineUp,
          chatRoomMainLineUpCount, chatRoomMainMicrophone, chatRoomMainMicrophoneLayout,
          chatRoomMainMoreTools, chatRoomMainTaskInvite, chatRoomMainTaskInviteRedDot,
          chatRoomMainUpSeat, chatRoomMainUpSeatLayout, contentLayout, roulettePopText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing chat_room_main_more_tools gives a name ending in
    // id/chat_room_main_more_tools.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException whose message carries that name, so bind never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

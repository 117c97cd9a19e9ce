/*
 * Wraps the inflated public-room layout, whose root is an InputSmoothSwitchRoot, in an object that
 * holds a typed reference to each named child view. Both inflate overloads build the view tree
 * from R.layout.ui_public_room and pass it to bind. bind looks up eighteen required ids under the
 * root in a fixed order, then either builds the binding or throws naming the first id it could not
 * find. Callers then read the public final fields instead of searching the tree themselves, and
 * getRoot hands back the root so a caller can place it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalvira.widget.GiftAnimRankingLayer;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.widget.TimerText;
import common.widget.inputbox.ChatInputNewBox;
import common.widget.inputbox.InputSmoothSwitchRoot;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.VoiceTipsBar;

public final class UiPublicRoomBinding implements ViewBinding {
  /**
   * Root of the layout, also exposed publicly as inputSmoothSwitchRoot; kept private here and
   * reached through getRoot.
   */
  @NonNull
  private final InputSmoothSwitchRoot rootView;

  @NonNull
  public final WebImageProxyView bestGift;

  @NonNull
  public final CircleWebImageProxyView bestGiftReceiverAvatar;

  @NonNull
  public final CircleWebImageProxyView bestGiftSenderAvatar;

  @NonNull
  public final TextView bestGiftSenderName;

  @NonNull
  public final TextView bindPhoneMask;

  @NonNull
  public final ChatInputNewBox chatInputNewBox;

  @NonNull
  public final RelativeLayout content;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child, so
   * both references point at one view.
   */
  @NonNull
  public final InputSmoothSwitchRoot inputSmoothSwitchRoot;

  @NonNull
  public final PtrWithListView listMessage;

  /**
   * Holds the nested binding produced from the view found under R.id.location_error, not that raw
   * View itself.
   */
  @NonNull
  public final PtrWithListLocationErrorBinding locationError;

  @NonNull
  public final LinearLayout publicRoomBestGift;

  @NonNull
  public final LinearLayout publicRoomCommonLayout;

  @NonNull
  public final CircleWebImageProxyView publicRoomPublishAvatar;

  @NonNull
  public final TextView publicRoomPublishContent;

  @NonNull
  public final LinearLayout publicRoomPublishLayout;

  @NonNull
  public final TimerText publicRoomPublishTimer;

  @NonNull
  public final GiftAnimRankingLayer rankingAnimLayer;

  @NonNull
  public final VoiceTipsBar voiceTipsBar;

  @NonNull
  public final LinearLayout waitingProgressbar;

  private UiPublicRoomBinding(@NonNull InputSmoothSwitchRoot rootView,
      @NonNull WebImageProxyView bestGift, @NonNull CircleWebImageProxyView bestGiftReceiverAvatar,
      @NonNull CircleWebImageProxyView bestGiftSenderAvatar,
      @NonNull TextView bestGiftSenderName, @NonNull TextView bindPhoneMask,
      @NonNull ChatInputNewBox chatInputNewBox, @NonNull RelativeLayout content,
      @NonNull InputSmoothSwitchRoot inputSmoothSwitchRoot, @NonNull PtrWithListView listMessage,
      @NonNull PtrWithListLocationErrorBinding locationError,
      @NonNull LinearLayout publicRoomBestGift, @NonNull LinearLayout publicRoomCommonLayout,
      @NonNull CircleWebImageProxyView publicRoomPublishAvatar,
      @NonNull TextView publicRoomPublishContent, @NonNull LinearLayout publicRoomPublishLayout,
      @NonNull TimerText publicRoomPublishTimer, @NonNull GiftAnimRankingLayer rankingAnimLayer,
      @NonNull VoiceTipsBar voiceTipsBar, @NonNull LinearLayout waitingProgressbar) {
    this.rootView = rootView;
    this.bestGift = bestGift;
    this.bestGiftReceiverAvatar = bestGiftReceiverAvatar;
    this.bestGiftSenderAvatar = bestGiftSenderAvatar;
    this.bestGiftSenderName = bestGiftSenderName;
    this.bindPhoneMask = bindPhoneMask;
    this.chatInputNewBox = chatInputNewBox;
    this.content = content;
    this.inputSmoothSwitchRoot = inputSmoothSwitchRoot;
    this.listMessage = listMessage;
    this.locationError = locationError;
    this.publicRoomBestGift = publicRoomBestGift;
    this.publicRoomCommonLayout = publicRoomCommonLayout;
    this.publicRoomPublishAvatar = publicRoomPublishAvatar;
    this.publicRoomPublishContent = publicRoomPublishContent;
    this.publicRoomPublishLayout = publicRoomPublishLayout;
    this.publicRoomPublishTimer = publicRoomPublishTimer;
    this.rankingAnimLayer = rankingAnimLayer;
    this.voiceTipsBar = voiceTipsBar;
    this.waitingProgressbar = waitingProgressbar;
  }

  /**
   * Narrows the ViewBinding return type to InputSmoothSwitchRoot so callers need no cast.
   */
  @Override
  @NonNull
  public InputSmoothSwitchRoot getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static UiPublicRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPublicRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent only supplies layout params
    // during inflation; attaching inside inflate would make it return the parent instead of the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.ui_public_room, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so
    // callers asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree; its root must be an InputSmoothSwitchRoot, or the casts below
   * throw ClassCastException.
   */
  @NonNull
  public static UiPublicRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Any failed lookup breaks straight out of this labeled block to the throw after it, skipping
    // the return, so only a full run reaches the constructor.
    missingId: {
      id = R.id.best_gift;
      // findChildViewById searches the root's descendants; when several ids are absent, only the
      // first one in this order is reported.
      WebImageProxyView bestGift = ViewBindings.findChildViewById(rootView, id);
      if (bestGift == null) {
        break missingId;
      }

      id = R.id.best_gift_receiver_avatar;
      CircleWebImageProxyView bestGiftReceiverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bestGiftReceiverAvatar == null) {
        break missingId;
      }

      id = R.id.best_gift_sender_avatar;
      CircleWebImageProxyView bestGiftSenderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bestGiftSenderAvatar == null) {
        break missingId;
      }

      id = R.id.best_gift_sender_name;
      TextView bestGiftSenderName = ViewBindings.findChildViewById(rootView, id);
      if (bestGiftSenderName == null) {
        break missingId;
      }

      id = R.id.bind_phone_mask;
      TextView bindPhoneMask = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneMask == null) {
        break missingId;
      }

      id = R.id.chat_input_new_box;
      ChatInputNewBox chatInputNewBox = ViewBindings.findChildViewById(rootView, id);
      if (chatInputNewBox == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Uses the root directly instead of a lookup, so this field cannot be missing; the cast
      // fails here if the layout's root type changes.
      InputSmoothSwitchRoot inputSmoothSwitchRoot = (InputSmoothSwitchRoot) rootView;

      id = R.id.list_message;
      PtrWithListView listMessage = ViewBindings.findChildViewById(rootView, id);
      if (listMessage == null) {
        break missingId;
      }

      id = R.id.location_error;
      // Fetched as a plain View and then handed to PtrWithListLocationErrorBinding.bind, whose
      // result is what the binding stores.
      View locationError = ViewBindings.findChildViewById(rootView, id);
      if (locationError == null) {
        break missingId;
      }
      PtrWithListLocationErrorBinding binding_locationError = PtrWithListLocationErrorBinding.bind(locationError);

      id = R.id.public_room_best_gift;
      LinearLayout publicRoomBestGift = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomBestGift == null) {
        break missingId;
      }

      id = R.id.public_room_common_layout;
      LinearLayout publicRoomCommonLayout = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomCommonLayout == null) {
        break missingId;
      }

      id = R.id.public_room_publish_avatar;
      CircleWebImageProxyView publicRoomPublishAvatar = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomPublishAvatar == null) {
        break missingId;
      }

      id = R.id.public_room_publish_content;
      TextView publicRoomPublishContent = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomPublishContent == null) {
        break missingId;
      }

      id = R.id.public_room_publish_layout;
      LinearLayout publicRoomPublishLayout = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomPublishLayout == null) {
        break missingId;
      }

      id = R.id.public_room_publish_timer;
      TimerText publicRoomPublishTimer = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomPublishTimer == null) {
        break missingId;
      }

      id = R.id.ranking_anim_layer;
      GiftAnimRankingLayer rankingAnimLayer = ViewBindings.findChildViewById(rootView, id);
      if (rankingAnimLayer == null) {
        break missingId;
      }

      id = R.id.voice_tips_bar;
      VoiceTipsBar voiceTipsBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceTipsBar == null) {
        break missingId;
      }

      id = R.id.waiting_progressbar;
      LinearLayout waitingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressbar == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the root is cast again for the
      // rootView parameter, so rootView and inputSmoothSwitchRoot end up as the same reference.
      return new UiPublicRoomBinding((InputSmoothSwitchRoot) rootView, bestGift,
          bestGiftReceiverAvatar, bestGiftSenderAvatar, bestGiftSenderName, bindPhoneMask,
          chatInputNewBox, content, inputSmoothSwitchRoot, listMessage, binding_locationError,
          publicRoomBestGift, publicRoomCommonLayout, publicRoomPublishAvatar,
          publicRoomPublishContent, publicRoomPublishLayout, publicRoomPublishTimer,
          rankingAnimLayer, voiceTipsBar, waitingProgressbar);
    }
    // Turns the numeric id into its resource name, such as
    // "cn.velmeria.pengpeng:id/list_message", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so code that wants to catch a layout
    // mismatch must catch that type; the message ends with the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

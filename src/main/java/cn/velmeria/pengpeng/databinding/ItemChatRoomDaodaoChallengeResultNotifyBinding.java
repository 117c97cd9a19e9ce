/*
 * Binds the item_chat_room_daodao_challenge_result_notify layout, whose RelativeLayout root holds
 * fifteen required child views. These are five gift views, five gift number texts, the gift
 * container, loser and winner avatars, the winner name and a result container. inflate creates the
 * tree and passes its root to bind, which looks the children up in a fixed order. It hands them to
 * the private constructor only when all were found. The public fields are final, so a binding
 * always points at the views it was built with.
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

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemChatRoomDaodaoChallengeResultNotifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView gift1;

  @NonNull
  public final WebImageProxyView gift2;

  @NonNull
  public final WebImageProxyView gift3;

  @NonNull
  public final WebImageProxyView gift4;

  @NonNull
  public final WebImageProxyView gift5;

  @NonNull
  public final LinearLayout giftContainer;

  @NonNull
  public final TextView giftNum1;

  @NonNull
  public final TextView giftNum2;

  @NonNull
  public final TextView giftNum3;

  @NonNull
  public final TextView giftNum4;

  @NonNull
  public final TextView giftNum5;

  @NonNull
  public final CircleWebImageProxyView loserAvatar;

  @NonNull
  public final LinearLayout result;

  @NonNull
  public final CircleWebImageProxyView winnerAvatar;

  @NonNull
  public final TextView winnerName;

  /**
   * Only bind calls this, with each view already checked against null. Arguments are positional,
   * so swapping two of the same type, such as giftNum1 and giftNum2, would compile but bind the
   * wrong view.
   */
  private ItemChatRoomDaodaoChallengeResultNotifyBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView gift1, @NonNull WebImageProxyView gift2,
      @NonNull WebImageProxyView gift3, @NonNull WebImageProxyView gift4,
      @NonNull WebImageProxyView gift5, @NonNull LinearLayout giftContainer,
      @NonNull TextView giftNum1, @NonNull TextView giftNum2, @NonNull TextView giftNum3,
      @NonNull TextView giftNum4, @NonNull TextView giftNum5,
      @NonNull CircleWebImageProxyView loserAvatar, @NonNull LinearLayout result,
      @NonNull CircleWebImageProxyView winnerAvatar, @NonNull TextView winnerName) {
    this.rootView = rootView;
    this.gift1 = gift1;
    this.gift2 = gift2;
    this.gift3 = gift3;
    this.gift4 = gift4;
    this.gift5 = gift5;
    this.giftContainer = giftContainer;
    this.giftNum1 = giftNum1;
    this.giftNum2 = giftNum2;
    this.giftNum3 = giftNum3;
    this.giftNum4 = giftNum4;
    this.giftNum5 = giftNum5;
    this.loserAvatar = loserAvatar;
    this.result = result;
    this.winnerAvatar = winnerAvatar;
    this.winnerName = winnerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomDaodaoChallengeResultNotifyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout parameters from inflation and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomDaodaoChallengeResultNotifyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind gets the item root; the parent, when given, supplies
    // the layout parameters.
    View root = inflater.inflate(R.layout.item_chat_room_daodao_challenge_result_notify, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomDaodaoChallengeResultNotifyBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the ID of the first view not found, and every later lookup is
    // skipped.
    missingId: {
      // All five gift views and all five number texts are required; a layout that declares fewer
      // slots fails bind at the first missing one.
      id = R.id.gift1;
      WebImageProxyView gift1 = ViewBindings.findChildViewById(rootView, id);
      if (gift1 == null) {
        break missingId;
      }

      id = R.id.gift2;
      WebImageProxyView gift2 = ViewBindings.findChildViewById(rootView, id);
      if (gift2 == null) {
        break missingId;
      }

      id = R.id.gift3;
      WebImageProxyView gift3 = ViewBindings.findChildViewById(rootView, id);
      if (gift3 == null) {
        break missingId;
      }

      id = R.id.gift4;
      WebImageProxyView gift4 = ViewBindings.findChildViewById(rootView, id);
      if (gift4 == null) {
        break missingId;
      }

      id = R.id.gift5;
      WebImageProxyView gift5 = ViewBindings.findChildViewById(rootView, id);
      if (gift5 == null) {
        break missingId;
      }

      id = R.id.gift_container;
      LinearLayout giftContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id.gift_num1;
      TextView giftNum1 = ViewBindings.findChildViewById(rootView, id);
      if (giftNum1 == null) {
        break missingId;
      }

      id = R.id.gift_num2;
      TextView giftNum2 = ViewBindings.findChildViewById(rootView, id);
      if (giftNum2 == null) {
        break missingId;
      }

      id = R.id.gift_num3;
      TextView giftNum3 = ViewBindings.findChildViewById(rootView, id);
      if (giftNum3 == null) {
        break missingId;
      }

      id = R.id.gift_num4;
      TextView giftNum4 = ViewBindings.findChildViewById(rootView, id);
      if (giftNum4 == null) {
        break missingId;
      }

      id = R.id.gift_num5;
      TextView giftNum5 = ViewBindings.findChildViewById(rootView, id);
      if (giftNum5 == null) {
        break missingId;
      }

      id = R.id.loser_avatar;
      CircleWebImageProxyView loserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (loserAvatar == null) {
        break missingId;
      }

      id = R.id.result;
      LinearLayout result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.winner_avatar;
      CircleWebImageProxyView winnerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (winnerAvatar == null) {
        break missingId;
      }

      id = R.id.winner_name;
      TextView winnerName = ViewBindings.findChildViewById(rootView, id);
      if (winnerName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemChatRoomDaodaoChallengeResultNotifyBinding((RelativeLayout) rootView, gift1,
          gift2, gift3, gift4, gift5, giftContainer, giftNum1, giftNum2, giftNum3, giftNum4,
          giftNum5, loserAvatar, result, winnerAvatar, winnerName);
    }
    // Example: if gift1 through gift5, gift_container, gift_num1 and gift_num2 are found but
    // gift_num3 is not, id is R.id.gift_num3. The message then ends with a name like
    // package:id/gift_num3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the views of the item_chat_hall_gift_ranking layout into one object with a
 * RelativeLayout root and eight named child views. inflate builds the tree from that layout and
 * passes its root to bind, which finds each child by id in a fixed order and calls the private
 * constructor only when all eight are present. Callers then use the public fields directly and
 * getRoot to place the row in a hierarchy. The first child that cannot be found aborts binding
 * with a NullPointerException naming it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemZalviRaGiftRankingBinding implements ViewBinding {
  /**
   * Returned by getRoot; private so callers reach it only through that method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatRoomAllGiftBtn;

  @NonNull
  public final WebImageProxyView chatRoomAllGiftImg;

  @NonNull
  public final TextView chatRoomAllGiveTxt;

  @NonNull
  public final WebImageProxyView chatRoomAllReviceIcon;

  @NonNull
  public final WebImageProxyView chatRoomAllSendIcon;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final RelativeLayout rlGift;

  @NonNull
  public final TextView textDate;

  /**
   * Only bind calls this, after confirming that every view is present, so each field it fills is
   * non-null.
   */
  private ItemZalviRaGiftRankingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatRoomAllGiftBtn, @NonNull WebImageProxyView chatRoomAllGiftImg,
      @NonNull TextView chatRoomAllGiveTxt, @NonNull WebImageProxyView chatRoomAllReviceIcon,
      @NonNull WebImageProxyView chatRoomAllSendIcon, @NonNull TextView giftCount,
      @NonNull RelativeLayout rlGift, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.chatRoomAllGiftBtn = chatRoomAllGiftBtn;
    this.chatRoomAllGiftImg = chatRoomAllGiftImg;
    this.chatRoomAllGiveTxt = chatRoomAllGiveTxt;
    this.chatRoomAllReviceIcon = chatRoomAllReviceIcon;
    this.chatRoomAllSendIcon = chatRoomAllSendIcon;
    this.giftCount = giftCount;
    this.rlGift = rlGift;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalviRaGiftRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params; the caller decides where
    // it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalviRaGiftRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; adding the root to that
    // parent happens in the next step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_hall_gift_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalviRaGiftRankingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out with id unchanged, so if chat_room_all_gift_btn is found but
    // chat_room_all_gift_img is not, the error names chat_room_all_gift_img and the remaining six
    // views are never searched.
    missingId: {
      id = R.id.chat_room_all_gift_btn;
      TextView chatRoomAllGiftBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomAllGiftBtn == null) {
        break missingId;
      }

      id = R.id.chat_room_all_gift_img;
      WebImageProxyView chatRoomAllGiftImg = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomAllGiftImg == null) {
        break missingId;
      }

      id = R.id.chat_room_all_give_txt;
      TextView chatRoomAllGiveTxt = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomAllGiveTxt == null) {
        break missingId;
      }

      id = R.id.chat_room_all_revice_icon;
      WebImageProxyView chatRoomAllReviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomAllReviceIcon == null) {
        break missingId;
      }

      id = R.id.chat_room_all_send_icon;
      WebImageProxyView chatRoomAllSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomAllSendIcon == null) {
        break missingId;
      }

      id = R.id.gift_count;
      TextView giftCount = ViewBindings.findChildViewById(rootView, id);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.rl_gift;
      RelativeLayout rlGift = ViewBindings.findChildViewById(rootView, id);
      if (rlGift == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the missing-view error when the root passed in is
      // not a RelativeLayout.
      return new ItemZalviRaGiftRankingBinding((RelativeLayout) rootView, chatRoomAllGiftBtn,
          chatRoomAllGiftImg, chatRoomAllGiveTxt, chatRoomAllReviceIcon, chatRoomAllSendIcon,
          giftCount, rlGift, textDate);
    }
    // Turns the id into its full resource name, e.g. "cn.velmeria.pengpeng:id/text_date", so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break; the fixed prefix is followed by the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

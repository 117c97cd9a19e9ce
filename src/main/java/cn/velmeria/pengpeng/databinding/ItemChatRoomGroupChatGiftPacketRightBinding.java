/*
 * Binds the right-side gift packet layout to typed references for its root LinearLayout and four
 * required children. It mirrors the left variant but uses the gift_image_right and
 * postscript_right ids. The gift_click_text and tv_click_once ids are the same ones the left
 * binding uses. inflate produces the view tree and hands its root to bind, which either returns
 * all references or throws naming the first id it failed to find. distributeGiftBubbleRight and
 * getRoot both refer to the inflated root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemChatRoomGroupChatGiftPacketRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; bind assigns it by casting the root rather than through an
   * id lookup.
   */
  @NonNull
  public final LinearLayout distributeGiftBubbleRight;

  @NonNull
  public final TextView giftClickText;

  @NonNull
  public final WebImageProxyView giftImageRight;

  @NonNull
  public final TextView postscriptRight;

  @NonNull
  public final TextView tvClickOnce;

  private ItemChatRoomGroupChatGiftPacketRightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout distributeGiftBubbleRight, @NonNull TextView giftClickText,
      @NonNull WebImageProxyView giftImageRight, @NonNull TextView postscriptRight,
      @NonNull TextView tvClickOnce) {
    this.rootView = rootView;
    this.distributeGiftBubbleRight = distributeGiftBubbleRight;
    this.giftClickText = giftClickText;
    this.giftImageRight = giftImageRight;
    this.postscriptRight = postscriptRight;
    this.tvClickOnce = tvClickOnce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: nothing is attached, and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the layout root that bind expects. Attachment is then done
    // explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_room_group_chat_gift_packet_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketRightBinding bind(@NonNull View rootView) {
    // This cast runs first, so a root of any other type throws ClassCastException before the
    // children are searched.
    LinearLayout distributeGiftBubbleRight = (LinearLayout) rootView;

    int id;
    // Children are checked as gift_click_text, gift_image_right, postscript_right, tv_click_once.
    // Because id is reassigned before each lookup, a break leaves it at the failing id. With
    // gift_image_right absent, for instance, the later two are never searched and the message
    // names gift_image_right.
    missingId: {
      id = R.id.gift_click_text;
      TextView giftClickText = ViewBindings.findChildViewById(rootView, id);
      if (giftClickText == null) {
        break missingId;
      }

      id = R.id.gift_image_right;
      WebImageProxyView giftImageRight = ViewBindings.findChildViewById(rootView, id);
      if (giftImageRight == null) {
        break missingId;
      }

      id = R.id.postscript_right;
      TextView postscriptRight = ViewBindings.findChildViewById(rootView, id);
      if (postscriptRight == null) {
        break missingId;
      }

      id = R.id.tv_click_once;
      TextView tvClickOnce = ViewBindings.findChildViewById(rootView, id);
      if (tvClickOnce == null) {
        break missingId;
      }

      return new ItemChatRoomGroupChatGiftPacketRightBinding((LinearLayout) rootView,
          distributeGiftBubbleRight, giftClickText, giftImageRight, postscriptRight, tvClickOnce);
    }
    // Only the first missing id is reported; any later ones stay undetected until that view is
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

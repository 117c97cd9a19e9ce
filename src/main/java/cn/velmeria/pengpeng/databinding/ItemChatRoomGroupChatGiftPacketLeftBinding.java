/*
 * Binds the left-side gift packet layout to typed references for its root LinearLayout and four
 * required children: two click-related text views, the gift image and the postscript text. inflate
 * builds the views and passes the root to bind. bind looks the children up in a fixed order and
 * stops at the first absent one, throwing with that id's resource name. The root is exposed both
 * through getRoot and as distributeGiftBubbleLeft, which are the same object.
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

public final class ItemChatRoomGroupChatGiftPacketLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind stores the root view itself in this field.
   */
  @NonNull
  public final LinearLayout distributeGiftBubbleLeft;

  @NonNull
  public final TextView giftClickText;

  @NonNull
  public final WebImageProxyView giftImageLeft;

  @NonNull
  public final TextView postscriptLeft;

  @NonNull
  public final TextView tvClickOnce;

  private ItemChatRoomGroupChatGiftPacketLeftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout distributeGiftBubbleLeft, @NonNull TextView giftClickText,
      @NonNull WebImageProxyView giftImageLeft, @NonNull TextView postscriptLeft,
      @NonNull TextView tvClickOnce) {
    this.rootView = rootView;
    this.distributeGiftBubbleLeft = distributeGiftBubbleLeft;
    this.giftClickText = giftClickText;
    this.giftImageLeft = giftImageLeft;
    this.postscriptLeft = postscriptLeft;
    this.tvClickOnce = tvClickOnce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater's return value the inflated root rather than the parent. Manual
    // attachment follows and dereferences parent, so it must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_chat_room_group_chat_gift_packet_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketLeftBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException, never the missing-view message.
    LinearLayout distributeGiftBubbleLeft = (LinearLayout) rootView;

    int id;
    // The lookup order is gift_click_text, gift_image_left, postscript_left, tv_click_once. id is
    // set before each lookup, so after a break it names the view that was not found. For example,
    // it names postscript_left if only the first two exist.
    missingId: {
      id = R.id.gift_click_text;
      TextView giftClickText = ViewBindings.findChildViewById(rootView, id);
      if (giftClickText == null) {
        break missingId;
      }

      id = R.id.gift_image_left;
      WebImageProxyView giftImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (giftImageLeft == null) {
        break missingId;
      }

      id = R.id.postscript_left;
      TextView postscriptLeft = ViewBindings.findChildViewById(rootView, id);
      if (postscriptLeft == null) {
        break missingId;
      }

      id = R.id.tv_click_once;
      TextView tvClickOnce = ViewBindings.findChildViewById(rootView, id);
      if (tvClickOnce == null) {
        break missingId;
      }

      return new ItemChatRoomGroupChatGiftPacketLeftBinding((LinearLayout) rootView,
          distributeGiftBubbleLeft, giftClickText, giftImageLeft, postscriptLeft, tvClickOnce);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

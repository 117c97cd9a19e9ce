/*
 * Binds the ui_chat_room_distribute_gift_result_head layout, a RelativeLayout with twenty required
 * children: an avatar, text labels, background views, five numbered image views and five numbered
 * count labels. inflate produces the root and calls bind. bind looks the children up one after
 * another in a fixed order and throws, naming the first id it cannot find; otherwise it hands
 * every reference to the private constructor. Several field names and their R.id constants match
 * those in the distribute gift list binding. Because R.id values are shared across the whole app,
 * both classes look up the same ints, each within its own layout.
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

public final class UiChatRoomDistributeGiftResultHeadBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to RelativeLayout only when building the result,
   * after all twenty lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView distributeFlowerAvatar;

  @NonNull
  public final TextView distributeFlowerGrabTip;

  @NonNull
  public final TextView distributeFlowerMessage;

  @NonNull
  public final TextView distributeFlowerReceiveTips;

  @NonNull
  public final LinearLayout distributeFlowerUserImageData;

  @NonNull
  public final TextView distributeFlowerUserName;

  /**
   * Declared as plain View, so only View methods are available on it without a cast. The same
   * holds for distributeGiftTopBgWhite and distributeGiftTopView, while distributeGiftTopBg2 is a
   * LinearLayout.
   */
  @NonNull
  public final View distributeGiftTopBg;

  @NonNull
  public final LinearLayout distributeGiftTopBg2;

  @NonNull
  public final View distributeGiftTopBgWhite;

  @NonNull
  public final View distributeGiftTopView;

  /**
   * roseImageView1 to 5 and textItemGiftCount1 to 5 use the same R.id names as the list binding,
   * so the numbered fields of both classes refer to the same ids, each resolved inside its own
   * layout.
   */
  @NonNull
  public final WebImageProxyView roseImageView1;

  @NonNull
  public final WebImageProxyView roseImageView2;

  @NonNull
  public final WebImageProxyView roseImageView3;

  @NonNull
  public final WebImageProxyView roseImageView4;

  @NonNull
  public final WebImageProxyView roseImageView5;

  @NonNull
  public final TextView textItemGiftCount1;

  @NonNull
  public final TextView textItemGiftCount2;

  @NonNull
  public final TextView textItemGiftCount3;

  @NonNull
  public final TextView textItemGiftCount4;

  @NonNull
  public final TextView textItemGiftCount5;

  /**
   * Private; bind is its only caller and passes only references it has checked for null, in the
   * order listed here.
   */
  private UiChatRoomDistributeGiftResultHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView distributeFlowerAvatar,
      @NonNull TextView distributeFlowerGrabTip, @NonNull TextView distributeFlowerMessage,
      @NonNull TextView distributeFlowerReceiveTips,
      @NonNull LinearLayout distributeFlowerUserImageData,
      @NonNull TextView distributeFlowerUserName, @NonNull View distributeGiftTopBg,
      @NonNull LinearLayout distributeGiftTopBg2, @NonNull View distributeGiftTopBgWhite,
      @NonNull View distributeGiftTopView, @NonNull WebImageProxyView roseImageView1,
      @NonNull WebImageProxyView roseImageView2, @NonNull WebImageProxyView roseImageView3,
      @NonNull WebImageProxyView roseImageView4, @NonNull WebImageProxyView roseImageView5,
      @NonNull TextView textItemGiftCount1, @NonNull TextView textItemGiftCount2,
      @NonNull TextView textItemGiftCount3, @NonNull TextView textItemGiftCount4,
      @NonNull TextView textItemGiftCount5) {
    this.rootView = rootView;
    this.distributeFlowerAvatar = distributeFlowerAvatar;
    this.distributeFlowerGrabTip = distributeFlowerGrabTip;
    this.distributeFlowerMessage = distributeFlowerMessage;
    this.distributeFlowerReceiveTips = distributeFlowerReceiveTips;
    this.distributeFlowerUserImageData = distributeFlowerUserImageData;
    this.distributeFlowerUserName = distributeFlowerUserName;
    this.distributeGiftTopBg = distributeGiftTopBg;
    this.distributeGiftTopBg2 = distributeGiftTopBg2;
    this.distributeGiftTopBgWhite = distributeGiftTopBgWhite;
    this.distributeGiftTopView = distributeGiftTopView;
    this.roseImageView1 = roseImageView1;
    this.roseImageView2 = roseImageView2;
    this.roseImageView3 = roseImageView3;
    this.roseImageView4 = roseImageView4;
    this.roseImageView5 = roseImageView5;
    this.textItemGiftCount1 = textItemGiftCount1;
    this.textItemGiftCount2 = textItemGiftCount2;
    this.textItemGiftCount3 = textItemGiftCount3;
    this.textItemGiftCount4 = textItemGiftCount4;
    this.textItemGiftCount5 = textItemGiftCount5;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatRoomDistributeGiftResultHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the XML root are not turned into layout params for the
    // returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatRoomDistributeGiftResultHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from parent while
    // returning the inflated view itself, which bind uses as its root.
    View root = inflater.inflate(R.layout.ui_chat_room_distribute_gift_result_head, parent, false);
    // parent must be non-null when attachToParent is true. The view is added before bind runs, so
    // a missing child throws after the view is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatRoomDistributeGiftResultHeadBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, after a break, the throw below can name the view
    // that was missing.
    int id;
    // Every failed check breaks here, skipping the return and falling through to the throw.
    // Because the order is fixed, only the first missing view is reported. For example, if
    // distribute_gift_top_bg2 is absent, seven lookups succeed and the eighth breaks with id set
    // to R.id.distribute_gift_top_bg2.
    missingId: {
      id = R.id.distribute_flower_avatar;
      CircleWebImageProxyView distributeFlowerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerAvatar == null) {
        break missingId;
      }

      id = R.id.distribute_flower_grab_tip;
      TextView distributeFlowerGrabTip = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerGrabTip == null) {
        break missingId;
      }

      id = R.id.distribute_flower_message;
      TextView distributeFlowerMessage = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerMessage == null) {
        break missingId;
      }

      id = R.id.distribute_flower_receive_tips;
      TextView distributeFlowerReceiveTips = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerReceiveTips == null) {
        break missingId;
      }

      id = R.id.distribute_flower_user_image_data;
      LinearLayout distributeFlowerUserImageData = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerUserImageData == null) {
        break missingId;
      }

      id = R.id.distribute_flower_user_name;
      TextView distributeFlowerUserName = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerUserName == null) {
        break missingId;
      }

      id = R.id.distribute_gift_top_bg;
      // With View as the target type, a view of any class matches, so this check fails only when
      // no view under rootView has the id.
      View distributeGiftTopBg = ViewBindings.findChildViewById(rootView, id);
      if (distributeGiftTopBg == null) {
        break missingId;
      }

      id = R.id.distribute_gift_top_bg2;
      // The result is cast to LinearLayout on assignment, so a view of another class under this id
      // fails with ClassCastException rather than with the missing-view message.
      LinearLayout distributeGiftTopBg2 = ViewBindings.findChildViewById(rootView, id);
      if (distributeGiftTopBg2 == null) {
        break missingId;
      }

      id = R.id.distribute_gift_top_bg_white;
      View distributeGiftTopBgWhite = ViewBindings.findChildViewById(rootView, id);
      if (distributeGiftTopBgWhite == null) {
        break missingId;
      }

      id = R.id.distribute_gift_top_view;
      View distributeGiftTopView = ViewBindings.findChildViewById(rootView, id);
      if (distributeGiftTopView == null) {
        break missingId;
      }

      id = R.id.rose_image_view1;
      WebImageProxyView roseImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (roseImageView1 == null) {
        break missingId;
      }

      id = R.id.rose_image_view2;
      WebImageProxyView roseImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (roseImageView2 == null) {
        break missingId;
      }

      id = R.id.rose_image_view3;
      WebImageProxyView roseImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (roseImageView3 == null) {
        break missingId;
      }

      id = R.id.rose_image_view4;
      WebImageProxyView roseImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (roseImageView4 == null) {
        break missingId;
      }

      id = R.id.rose_image_view5;
      WebImageProxyView roseImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (roseImageView5 == null) {
        break missingId;
      }

      id = R.id.text_item_gift_count1;
      TextView textItemGiftCount1 = ViewBindings.findChildViewById(rootView, id);
      if (textItemGiftCount1 == null) {
        break missingId;
      }

      id = R.id.text_item_gift_count2;
      TextView textItemGiftCount2 = ViewBindings.findChildViewById(rootView, id);
      if (textItemGiftCount2 == null) {
        break missingId;
      }

      id = R.id.text_item_gift_count3;
      TextView textItemGiftCount3 = ViewBindings.findChildViewById(rootView, id);
      if (textItemGiftCount3 == null) {
        break missingId;
      }

      id = R.id.text_item_gift_count4;
      TextView textItemGiftCount4 = ViewBindings.findChildViewById(rootView, id);
      if (textItemGiftCount4 == null) {
        break missingId;
      }

      id = R.id.text_item_gift_count5;
      TextView textItemGiftCount5 = ViewBindings.findChildViewById(rootView, id);
      if (textItemGiftCount5 == null) {
        break missingId;
      }

      // All twenty-one references are non-null at this point, the root plus twenty children,
      // matching the constructor's parameter order.
      return new UiChatRoomDistributeGiftResultHeadBinding((RelativeLayout) rootView,
          distributeFlowerAvatar, distributeFlowerGrabTip, distributeFlowerMessage,
          distributeFlowerReceiveTips, distributeFlowerUserImageData, distributeFlowerUserName,
          distributeGiftTopBg, distributeGiftTopBg2, distributeGiftTopBgWhite, distributeGiftTopView,
          roseImageView1, roseImageView2, roseImageView3, roseImageView4, roseImageView5,
          textItemGiftCount1, textItemGiftCount2, textItemGiftCount3, textItemGiftCount4,
          textItemGiftCount5);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

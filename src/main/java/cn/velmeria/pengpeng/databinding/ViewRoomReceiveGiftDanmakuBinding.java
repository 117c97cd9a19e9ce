/*
 * Holds typed references to the twelve child views of the received-gift danmaku layout: a
 * DanmakuView, the giver and receiver avatars and names, the gift name, image and tips text, and
 * the RelativeLayouts that group them. The layout is inflated directly into a caller-supplied
 * parent, and bind then resolves every child by id from that parent, so the parent becomes the
 * binding's root. Any missing child stops binding with a NullPointerException that names the first
 * absent id in lookup order.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.danmaku.DanmakuView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ViewRoomReceiveGiftDanmakuBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view bind was called with; it is not one of
   * the looked-up children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final DanmakuView danmakuViewForObvaNor;

  @NonNull
  public final RelativeLayout giftContentLayout;

  @NonNull
  public final CircleWebImageProxyView giftGiverAvatar;

  @NonNull
  public final TextView giftGiverName;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final CircleWebImageProxyView giftReceiverAvatar;

  @NonNull
  public final TextView giftReceiverName;

  @NonNull
  public final TextView giftSengTips;

  @NonNull
  public final WebImageProxyView giftView;

  @NonNull
  public final RelativeLayout giverLayout;

  @NonNull
  public final RelativeLayout receiverLayout;

  private ViewRoomReceiveGiftDanmakuBinding(@NonNull View rootView,
      @NonNull RelativeLayout contentLayout, @NonNull DanmakuView danmakuViewForObvaNor,
      @NonNull RelativeLayout giftContentLayout,
      @NonNull CircleWebImageProxyView giftGiverAvatar, @NonNull TextView giftGiverName,
      @NonNull TextView giftName, @NonNull CircleWebImageProxyView giftReceiverAvatar,
      @NonNull TextView giftReceiverName, @NonNull TextView giftSengTips,
      @NonNull WebImageProxyView giftView, @NonNull RelativeLayout giverLayout,
      @NonNull RelativeLayout receiverLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.danmakuViewForObvaNor = danmakuViewForObvaNor;
    this.giftContentLayout = giftContentLayout;
    this.giftGiverAvatar = giftGiverAvatar;
    this.giftGiverName = giftGiverName;
    this.giftName = giftName;
    this.giftReceiverAvatar = giftReceiverAvatar;
    this.giftReceiverName = giftReceiverName;
    this.giftSengTips = giftSengTips;
    this.giftView = giftView;
    this.giverLayout = giverLayout;
    this.receiverLayout = receiverLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomReceiveGiftDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked explicitly because the layout is inflated into it; passing null fails
    // here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because this overload attaches the inflated content to parent, the following bind(parent)
    // can see the new children.
    inflater.inflate(R.layout.view_room_receive_gift_danmaku, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRoomReceiveGiftDanmakuBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order and the first null skips all the rest, so no later view is
      // searched for once one is missing.
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The field name and this id differ; the id decides which view is bound, and the result is
      // stored as danmakuViewForObvaNor.
      id = R.id.danmaku_view_for_family_war;
      DanmakuView danmakuViewForObvaNor = ViewBindings.findChildViewById(rootView, id);
      if (danmakuViewForObvaNor == null) {
        break missingId;
      }

      id = R.id.gift_content_layout;
      RelativeLayout giftContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftContentLayout == null) {
        break missingId;
      }

      id = R.id.gift_giver_avatar;
      // Both avatars share the CircleWebImageProxyView type, so only their ids keep giver and
      // receiver apart.
      CircleWebImageProxyView giftGiverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (giftGiverAvatar == null) {
        break missingId;
      }

      id = R.id.gift_giver_name;
      TextView giftGiverName = ViewBindings.findChildViewById(rootView, id);
      if (giftGiverName == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_receiver_avatar;
      CircleWebImageProxyView giftReceiverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (giftReceiverAvatar == null) {
        break missingId;
      }

      id = R.id.gift_receiver_name;
      TextView giftReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (giftReceiverName == null) {
        break missingId;
      }

      id = R.id.gift_seng_tips;
      TextView giftSengTips = ViewBindings.findChildViewById(rootView, id);
      if (giftSengTips == null) {
        break missingId;
      }

      id = R.id.gift_view;
      WebImageProxyView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.giver_layout;
      RelativeLayout giverLayout = ViewBindings.findChildViewById(rootView, id);
      if (giverLayout == null) {
        break missingId;
      }

      id = R.id.receiver_layout;
      RelativeLayout receiverLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverLayout == null) {
        break missingId;
      }

      // Reaching this point means all twelve lookups returned non-null views.
      return new ViewRoomReceiveGiftDanmakuBinding(rootView, contentLayout, danmakuViewForObvaNor,
          giftContentLayout, giftGiverAvatar, giftGiverName, giftName, giftReceiverAvatar,
          giftReceiverName, giftSengTips, giftView, giverLayout, receiverLayout);
    }
    // id still holds the last id tried, which is the missing one; for example it is R.id.gift_view
    // if the nine lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

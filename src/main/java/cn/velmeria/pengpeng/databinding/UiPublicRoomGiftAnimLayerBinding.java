/*
 * Binds the gift animation layer layout, rooted in a RelativeLayout, to typed fields for eight
 * looked-up children plus the root, which is exposed again as publicRoomGiftRoot. inflate builds
 * the tree from R.layout.ui_public_room_gift_anim_layer and passes it to bind. bind resolves each
 * id in order and either returns the binding or throws with the first missing id's resource name.
 * Every field is assigned once in the private constructor and never changes afterwards.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class UiPublicRoomGiftAnimLayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.chat_hall_gift_receive_icon; the field name does not follow that id, so
   * search by the id when changing the layout.
   */
  @NonNull
  public final CircleWebImageProxyView zalviRaGiftReceiveIcon;

  /**
   * Looked up by R.id.chat_hall_gift_send_icon, which also differs from the field name.
   */
  @NonNull
  public final CircleWebImageProxyView zalviRaGiftSendIcon;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ImageView publicRoomGiftAnimRayBg;

  @NonNull
  public final LinearLayout publicRoomGiftBg;

  @NonNull
  public final WebImageProxyView publicRoomGiftImg;

  @NonNull
  public final TextView publicRoomGiftIntoRoom;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout publicRoomGiftRoot;

  @NonNull
  public final TextView publicRoomName;

  private UiPublicRoomGiftAnimLayerBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView zalviRaGiftReceiveIcon,
      @NonNull CircleWebImageProxyView zalviRaGiftSendIcon, @NonNull LinearLayout iconLayout,
      @NonNull ImageView publicRoomGiftAnimRayBg, @NonNull LinearLayout publicRoomGiftBg,
      @NonNull WebImageProxyView publicRoomGiftImg, @NonNull TextView publicRoomGiftIntoRoom,
      @NonNull RelativeLayout publicRoomGiftRoot, @NonNull TextView publicRoomName) {
    this.rootView = rootView;
    this.zalviRaGiftReceiveIcon = zalviRaGiftReceiveIcon;
    this.zalviRaGiftSendIcon = zalviRaGiftSendIcon;
    this.iconLayout = iconLayout;
    this.publicRoomGiftAnimRayBg = publicRoomGiftAnimRayBg;
    this.publicRoomGiftBg = publicRoomGiftBg;
    this.publicRoomGiftImg = publicRoomGiftImg;
    this.publicRoomGiftIntoRoom = publicRoomGiftIntoRoom;
    this.publicRoomGiftRoot = publicRoomGiftRoot;
    this.publicRoomName = publicRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPublicRoomGiftAnimLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only lends layout params and the returned view is the
   * layout root, then adds it manually when asked; a null parent with attachToParent true throws
   * at addView.
   */
  @NonNull
  public static UiPublicRoomGiftAnimLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_public_room_gift_anim_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPublicRoomGiftAnimLayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Any null lookup breaks out to the throw; the order of ids here decides which missing view is
    // reported when several are absent.
    missingId: {
      id = R.id.chat_hall_gift_receive_icon;
      CircleWebImageProxyView zalviRaGiftReceiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (zalviRaGiftReceiveIcon == null) {
        break missingId;
      }

      id = R.id.chat_hall_gift_send_icon;
      CircleWebImageProxyView zalviRaGiftSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (zalviRaGiftSendIcon == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.public_room_gift_anim_ray_bg;
      ImageView publicRoomGiftAnimRayBg = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomGiftAnimRayBg == null) {
        break missingId;
      }

      id = R.id.public_room_gift_bg;
      LinearLayout publicRoomGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomGiftBg == null) {
        break missingId;
      }

      id = R.id.public_room_gift_img;
      WebImageProxyView publicRoomGiftImg = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomGiftImg == null) {
        break missingId;
      }

      id = R.id.public_room_gift_into_room;
      TextView publicRoomGiftIntoRoom = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomGiftIntoRoom == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before public_roomName is even checked.
      RelativeLayout publicRoomGiftRoot = (RelativeLayout) rootView;

      id = R.id.public_roomName;
      TextView publicRoomName = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomName == null) {
        break missingId;
      }

      return new UiPublicRoomGiftAnimLayerBinding((RelativeLayout) rootView,
          zalviRaGiftReceiveIcon, zalviRaGiftSendIcon, iconLayout, publicRoomGiftAnimRayBg,
          publicRoomGiftBg, publicRoomGiftImg, publicRoomGiftIntoRoom, publicRoomGiftRoot,
          publicRoomName);
    }
    // Reached only through a break, so id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

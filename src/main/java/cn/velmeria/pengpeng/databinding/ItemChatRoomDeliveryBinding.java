/*
 * Binds the item_chat_room_delivery layout to typed view references. inflate builds the view tree
 * and hands its root to bind. bind casts the root to RelativeLayout, then looks up the avatar and
 * checkbox children by id, stopping at the first one it cannot find. It returns every reference in
 * one object, or throws a NullPointerException naming the absent id. The root is held twice, as
 * the private rootView that getRoot returns and as the public rootLayout, and both point to the
 * same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemChatRoomDeliveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CircleWebImageProxyView seatAvatar;

  @NonNull
  public final ImageButton selecteCheckbox;

  private ItemChatRoomDeliveryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull CircleWebImageProxyView seatAvatar,
      @NonNull ImageButton selecteCheckbox) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.seatAvatar = seatAvatar;
    this.selecteCheckbox = selecteCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // bind needs. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_room_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomDeliveryBinding bind(@NonNull View rootView) {
    // A root that is not a RelativeLayout fails here with ClassCastException, before any child
    // lookup runs.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view. For example,
    // if seat_avatar is found and selecte_checkbox is absent, the message names selecte_checkbox.
    missingId: {
      id = R.id.seat_avatar;
      CircleWebImageProxyView seatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (seatAvatar == null) {
        break missingId;
      }

      id = R.id.selecte_checkbox;
      ImageButton selecteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selecteCheckbox == null) {
        break missingId;
      }

      return new ItemChatRoomDeliveryBinding((RelativeLayout) rootView, rootLayout, seatAvatar,
          selecteCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

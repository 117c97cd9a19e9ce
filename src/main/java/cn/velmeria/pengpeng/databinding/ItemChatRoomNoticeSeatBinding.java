/*
 * Binds a layout whose views are inflated straight into a parent supplied by the caller, so that
 * parent serves as the binding's root. inflate adds the item_chat_room_notice_seat views to parent
 * and then calls bind on parent. bind finds four children by id and throws a NullPointerException
 * naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemChatRoomNoticeSeatBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; when created through inflate this is the parent, so
   * getRoot returns the caller's own ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleWebImageProxyView seatAvatar;

  @NonNull
  public final ImageButton selecteCheckbox;

  private ItemChatRoomNoticeSeatBinding(@NonNull View rootView, @NonNull RelativeLayout itemRoot,
      @NonNull TextView name, @NonNull CircleWebImageProxyView seatAvatar,
      @NonNull ImageButton selecteCheckbox) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.name = name;
    this.seatAvatar = seatAvatar;
    this.selecteCheckbox = selecteCheckbox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomNoticeSeatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the inflate call below attaches to parent and bind then searches
    // it. A null parent fails here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_chat_room_notice_seat, parent);
    // bind receives parent rather than only the inflated views, so lookups search all of parent's
    // descendants, including views that were already in it.
    return bind(parent);
  }

  @NonNull
  public static ItemChatRoomNoticeSeatBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its resource name.
    int id;
    // The break leaves id at the first missing view. If only selecte_checkbox is absent, the
    // exception names it after the other three were found.
    missingId: {
      id = R.id.item_root;
      RelativeLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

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

      return new ItemChatRoomNoticeSeatBinding(rootView, itemRoot, name, seatAvatar,
          selecteCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_send_all_user_gift layout, whose root is a RelativeLayout, to four child views.
 * inflate builds the tree and passes its root to bind. bind looks up avatar_layout, item_avatar,
 * item_seat_num and item_selected_img in that order and throws on the first one missing. getRoot
 * returns the same RelativeLayout the children were found under.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemSendAllUserGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarLayout;

  @NonNull
  public final CircleWebImageProxyView itemAvatar;

  @NonNull
  public final TextView itemSeatNum;

  @NonNull
  public final ImageView itemSelectedImg;

  private ItemSendAllUserGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarLayout, @NonNull CircleWebImageProxyView itemAvatar,
      @NonNull TextView itemSeatNum, @NonNull ImageView itemSelectedImg) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.itemAvatar = itemAvatar;
    this.itemSeatNum = itemSeatNum;
    this.itemSelectedImg = itemSelectedImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendAllUserGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendAllUserGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's root. The parent, when
    // given, only provides layout params, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_send_all_user_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * avatarLayout is looked up as an ImageView. A view under avatar_layout of another class throws
   * ClassCastException at its assignment rather than reaching the missing-id path.
   */
  @NonNull
  public static ItemSendAllUserGiftBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_layout;
      ImageView avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.item_avatar;
      CircleWebImageProxyView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_seat_num;
      TextView itemSeatNum = ViewBindings.findChildViewById(rootView, id);
      if (itemSeatNum == null) {
        break missingId;
      }

      id = R.id.item_selected_img;
      ImageView itemSelectedImg = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectedImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemSendAllUserGiftBinding((RelativeLayout) rootView, avatarLayout, itemAvatar,
          itemSeatNum, itemSelectedImg);
    }
    // Only one id is reported, even when several children are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the ui_chat_room_distribute_gift_list layout to typed final fields, so
 * callers reach each child without looking it up again. Both inflate overloads produce the root
 * view and pass it to bind. bind finds each required child by id, stops at the first one that is
 * absent and throws. If every child is found, bind builds the instance through the private
 * constructor. An instance only holds these references, which never change, and getRoot returns
 * the same LinearLayout that bind received.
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

public final class UiChatRoomDistributeGiftListBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to LinearLayout, so a layout whose top
   * element is of another class fails with ClassCastException when the binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distributeFlowerBestIcon;

  @NonNull
  public final CircleWebImageProxyView distributeFlowerIconAvatar;

  @NonNull
  public final TextView distributeFlowerTime;

  @NonNull
  public final RelativeLayout distributeFlowerUserData;

  @NonNull
  public final LinearLayout distributeFlowerUserImageData;

  @NonNull
  public final TextView distributeFlowerUserName;

  /**
   * The five image views and the five count labels that follow are numbered 1 to 5, and each is
   * looked up by its own id; none of them is optional.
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
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private UiChatRoomDistributeGiftListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distributeFlowerBestIcon,
      @NonNull CircleWebImageProxyView distributeFlowerIconAvatar,
      @NonNull TextView distributeFlowerTime, @NonNull RelativeLayout distributeFlowerUserData,
      @NonNull LinearLayout distributeFlowerUserImageData,
      @NonNull TextView distributeFlowerUserName, @NonNull WebImageProxyView roseImageView1,
      @NonNull WebImageProxyView roseImageView2, @NonNull WebImageProxyView roseImageView3,
      @NonNull WebImageProxyView roseImageView4, @NonNull WebImageProxyView roseImageView5,
      @NonNull TextView textItemGiftCount1, @NonNull TextView textItemGiftCount2,
      @NonNull TextView textItemGiftCount3, @NonNull TextView textItemGiftCount4,
      @NonNull TextView textItemGiftCount5) {
    this.rootView = rootView;
    this.distributeFlowerBestIcon = distributeFlowerBestIcon;
    this.distributeFlowerIconAvatar = distributeFlowerIconAvatar;
    this.distributeFlowerTime = distributeFlowerTime;
    this.distributeFlowerUserData = distributeFlowerUserData;
    this.distributeFlowerUserImageData = distributeFlowerUserImageData;
    this.distributeFlowerUserName = distributeFlowerUserName;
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
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatRoomDistributeGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout
    // attributes on the XML root are not turned into params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatRoomDistributeGiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching lets the inflater build layout params from parent while
    // still returning the inflated view itself, which bind needs as its root, rather than parent.
    View root = inflater.inflate(R.layout.ui_chat_room_distribute_gift_list, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The view is attached before bind runs, so a missing child still throws after the
    // view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatRoomDistributeGiftListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a break leaves the labeled block, it still
    // names the view that was not found, and the error message below reports that view.
    int id;
    // Each failed check breaks out of this block, which skips the return and lands on the throw.
    // Lookups run in a fixed order, so when several views are missing only the first in that order
    // is reported. For example, if rose_image_view3 alone is absent, eight lookups succeed and the
    // ninth breaks with id still set to R.id.rose_image_view3.
    missingId: {
      id = R.id.distribute_flower_best_icon_;
      // findChildViewById searches beneath rootView and yields null when no view carries the id.
      // The result is cast to the declared type on assignment, so a view of another class with
      // this id fails with ClassCastException instead of reaching the null check.
      TextView distributeFlowerBestIcon = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerBestIcon == null) {
        break missingId;
      }

      id = R.id.distribute_flower_icon_avatar;
      CircleWebImageProxyView distributeFlowerIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerIconAvatar == null) {
        break missingId;
      }

      id = R.id.distribute_flower_time;
      TextView distributeFlowerTime = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerTime == null) {
        break missingId;
      }

      id = R.id.distribute_flower_user_data;
      RelativeLayout distributeFlowerUserData = ViewBindings.findChildViewById(rootView, id);
      if (distributeFlowerUserData == null) {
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

      // All seventeen references are non-null here, and rootView is only cast once every child
      // lookup has passed.
      return new UiChatRoomDistributeGiftListBinding((LinearLayout) rootView,
          distributeFlowerBestIcon, distributeFlowerIconAvatar, distributeFlowerTime,
          distributeFlowerUserData, distributeFlowerUserImageData, distributeFlowerUserName,
          roseImageView1, roseImageView2, roseImageView3, roseImageView4, roseImageView5,
          textItemGiftCount1, textItemGiftCount2, textItemGiftCount3, textItemGiftCount4,
          textItemGiftCount5);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message ends
    // with a readable name such as id/rose_image_view3 rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers never receive an instance with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

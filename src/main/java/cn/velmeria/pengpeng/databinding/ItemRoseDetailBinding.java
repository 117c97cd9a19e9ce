/*
 * Inflates or wraps the item_rose_detail layout and keeps typed references to nine of its child
 * views, including an image view and its enclosing FrameLayout, which are held as two separate
 * fields. inflate builds the view tree without attaching it, attaches it by hand if asked, and
 * then calls bind. bind looks up each required ID in turn, stops at the first lookup that returns
 * null, and either builds the binding from the LinearLayout root or throws with that ID's resource
 * name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemRoseDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final TextView giveModule;

  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final ImageView ivGiftGashapon;

  @NonNull
  public final TextView roseCount;

  @NonNull
  public final WebImageProxyView roseImageview;

  @NonNull
  public final FrameLayout roseImageviewLayout;

  @NonNull
  public final TextView textNickname;

  @NonNull
  public final TextView valueChange;

  private ItemRoseDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView datetime,
      @NonNull TextView giveModule, @NonNull CircleWebImageProxyView iconAvatar,
      @NonNull ImageView ivGiftGashapon, @NonNull TextView roseCount,
      @NonNull WebImageProxyView roseImageview, @NonNull FrameLayout roseImageviewLayout,
      @NonNull TextView textNickname, @NonNull TextView valueChange) {
    this.rootView = rootView;
    this.datetime = datetime;
    this.giveModule = giveModule;
    this.iconAvatar = iconAvatar;
    this.ivGiftGashapon = ivGiftGashapon;
    this.roseCount = roseCount;
    this.roseImageview = roseImageview;
    this.roseImageviewLayout = roseImageviewLayout;
    this.textNickname = textNickname;
    this.valueChange = valueChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false here keeps the inflate result equal to the new root, which bind
    // expects to receive; with true the parent would come back instead.
    View root = inflater.inflate(R.layout.item_rose_detail, parent, false);
    if (attachToParent) {
      // Adding the view happens before bind, so if a required view is missing, the partly valid
      // root is already inside the parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoseDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error.
    int id;
    missingId: {
      // The IDs are checked in this order, and the first one missing decides the message; for
      // example, with datetime and value_change both absent, the error names datetime.
      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.give_module;
      TextView giveModule = ViewBindings.findChildViewById(rootView, id);
      if (giveModule == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      CircleWebImageProxyView iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gift_gashapon;
      ImageView ivGiftGashapon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftGashapon == null) {
        break missingId;
      }

      id = R.id.rose_count;
      TextView roseCount = ViewBindings.findChildViewById(rootView, id);
      if (roseCount == null) {
        break missingId;
      }

      id = R.id.rose_imageview;
      WebImageProxyView roseImageview = ViewBindings.findChildViewById(rootView, id);
      if (roseImageview == null) {
        break missingId;
      }

      id = R.id.rose_imageview_layout;
      // The layout wrapper and the image view are looked up separately by ID; bind needs both to
      // be present but does not check how they are nested.
      FrameLayout roseImageviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (roseImageviewLayout == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      id = R.id.value_change;
      TextView valueChange = ViewBindings.findChildViewById(rootView, id);
      if (valueChange == null) {
        break missingId;
      }

      // Five of these arguments are TextViews and only their position links them to the
      // constructor parameters, so reordering them compiles without error but swaps which view
      // each field holds.
      return new ItemRoseDetailBinding((LinearLayout) rootView, datetime, giveModule, iconAvatar,
          ivGiftGashapon, roseCount, roseImageview, roseImageviewLayout, textNickname, valueChange);
    }
    // getResourceName gives a package:type/entry string such as one ending in ":id/give_module";
    // an ID that is not in the resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the twelve child views of the chat_room_thumb_up_flower_dialog layout,
 * which has a RelativeLayout root. Both inflate overloads end in bind, which looks up the children
 * in declaration order and constructs the binding only once all twelve are found. The fields are
 * final and set once in the private constructor, so a binding never changes which views it points
 * to, though callers can still change the views themselves. A layout that lacks any one of the IDs
 * makes bind throw rather than return a partial binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import image.view.WebImageProxyView;

public final class ChatRoomThumbUpFlowerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final LinearLayout coinLayout;

  @NonNull
  public final TextView expendCoin;

  @NonNull
  public final EditText flowerCount;

  @NonNull
  public final WrapHeightGridView roomThumbUpFlowersGridview;

  @NonNull
  public final TextView surplusCoin;

  @NonNull
  public final ImageView thumbOneClickAdd;

  @NonNull
  public final TextView thumbOneClickCount;

  @NonNull
  public final WebImageProxyView thumbOneClickFlower;

  @NonNull
  public final ImageView thumbOneClickReduce;

  @NonNull
  public final ImageView thumbUpFlowerHelp;

  /**
   * Private constructor, called only from bind after each of the twelve views has been found
   * non-null.
   */
  private ChatRoomThumbUpFlowerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonCancel, @NonNull TextView buttonOk,
      @NonNull LinearLayout coinLayout, @NonNull TextView expendCoin,
      @NonNull EditText flowerCount, @NonNull WrapHeightGridView roomThumbUpFlowersGridview,
      @NonNull TextView surplusCoin, @NonNull ImageView thumbOneClickAdd,
      @NonNull TextView thumbOneClickCount, @NonNull WebImageProxyView thumbOneClickFlower,
      @NonNull ImageView thumbOneClickReduce, @NonNull ImageView thumbUpFlowerHelp) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.coinLayout = coinLayout;
    this.expendCoin = expendCoin;
    this.flowerCount = flowerCount;
    this.roomThumbUpFlowersGridview = roomThumbUpFlowersGridview;
    this.surplusCoin = surplusCoin;
    this.thumbOneClickAdd = thumbOneClickAdd;
    this.thumbOneClickCount = thumbOneClickCount;
    this.thumbOneClickFlower = thumbOneClickFlower;
    this.thumbOneClickReduce = thumbOneClickReduce;
    this.thumbUpFlowerHelp = thumbUpFlowerHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomThumbUpFlowerDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root element's own layout params are not applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomThumbUpFlowerDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view while still letting a non-null
    // parent supply layout params; the addView below does the attaching.
    View root = inflater.inflate(R.layout.chat_room_thumb_up_flower_dialog, parent, false);
    // Precondition: attachToParent true with a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomThumbUpFlowerDialogBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id left on the missing view. For example,
    // if surplus_coin is absent, the first six lookups have succeeded, id equals
    // R.id.surplus_coin, and the five lookups after it never run.
    missingId: {
      id = R.id.button_cancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.coin_layout;
      LinearLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.expend_coin;
      TextView expendCoin = ViewBindings.findChildViewById(rootView, id);
      if (expendCoin == null) {
        break missingId;
      }

      id = R.id.flower_count;
      EditText flowerCount = ViewBindings.findChildViewById(rootView, id);
      if (flowerCount == null) {
        break missingId;
      }

      id = R.id.room_thumb_up_flowers_gridview;
      // findChildViewById is generic, so the assignment checks the found view's class. A view with
      // this ID that is not a WrapHeightGridView fails with ClassCastException here, not with the
      // missing-ID message.
      WrapHeightGridView roomThumbUpFlowersGridview = ViewBindings.findChildViewById(rootView, id);
      if (roomThumbUpFlowersGridview == null) {
        break missingId;
      }

      id = R.id.surplus_coin;
      TextView surplusCoin = ViewBindings.findChildViewById(rootView, id);
      if (surplusCoin == null) {
        break missingId;
      }

      id = R.id.thumb_one_click_add;
      ImageView thumbOneClickAdd = ViewBindings.findChildViewById(rootView, id);
      if (thumbOneClickAdd == null) {
        break missingId;
      }

      id = R.id.thumb_one_click_count;
      TextView thumbOneClickCount = ViewBindings.findChildViewById(rootView, id);
      if (thumbOneClickCount == null) {
        break missingId;
      }

      id = R.id.thumb_one_click_flower;
      WebImageProxyView thumbOneClickFlower = ViewBindings.findChildViewById(rootView, id);
      if (thumbOneClickFlower == null) {
        break missingId;
      }

      id = R.id.thumb_one_click_reduce;
      ImageView thumbOneClickReduce = ViewBindings.findChildViewById(rootView, id);
      if (thumbOneClickReduce == null) {
        break missingId;
      }

      id = R.id.thumb_up_flower_help;
      ImageView thumbUpFlowerHelp = ViewBindings.findChildViewById(rootView, id);
      if (thumbUpFlowerHelp == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException. This is reached
      // only after all twelve lookups have succeeded.
      return new ChatRoomThumbUpFlowerDialogBinding((RelativeLayout) rootView, buttonCancel,
          buttonOk, coinLayout, expendCoin, flowerCount, roomThumbUpFlowersGridview, surplusCoin,
          thumbOneClickAdd, thumbOneClickCount, thumbOneClickFlower, thumbOneClickReduce,
          thumbUpFlowerHelp);
    }
    // The message uses the resource name of the last id tried, which is the first view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of a layout whose ConstraintLayout root holds four FrameLayout
 * containers, five WebImageProxyView images, an InteractSelectProgressbar and a TextView. Callers
 * use either inflate overload, which inflates the layout and passes its root to bind, or call bind
 * on a view they already hold. bind checks all eleven children in a fixed order and constructs the
 * binding only when every one is found, so each public field stays non-null for the life of the
 * instance and the binding stays tied to that one view tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.widget.progress.InteractSelectProgressbar;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiRoomInteractBoxSelectLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGiftRoot1;

  @NonNull
  public final FrameLayout flGiftRoot2;

  @NonNull
  public final FrameLayout flGiftRoot3;

  @NonNull
  public final FrameLayout flGiftRoot4;

  @NonNull
  public final WebImageProxyView giftAnimInteractSvga;

  /**
   * The image fields are named one to four in words, but bind looks them up in the order four,
   * one, three, two, which decides which id is reported when several are absent.
   */
  @NonNull
  public final WebImageProxyView interactGiftFour;

  @NonNull
  public final WebImageProxyView interactGiftOne;

  @NonNull
  public final WebImageProxyView interactGiftThree;

  @NonNull
  public final WebImageProxyView interactGiftTwo;

  @NonNull
  public final InteractSelectProgressbar proInteractTimeView;

  @NonNull
  public final TextView tvInteractBoxSelectDesc;

  /**
   * Only bind calls this constructor, and only after each of the eleven lookups has returned a
   * view.
   */
  private UiRoomInteractBoxSelectLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flGiftRoot1, @NonNull FrameLayout flGiftRoot2,
      @NonNull FrameLayout flGiftRoot3, @NonNull FrameLayout flGiftRoot4,
      @NonNull WebImageProxyView giftAnimInteractSvga, @NonNull WebImageProxyView interactGiftFour,
      @NonNull WebImageProxyView interactGiftOne, @NonNull WebImageProxyView interactGiftThree,
      @NonNull WebImageProxyView interactGiftTwo,
      @NonNull InteractSelectProgressbar proInteractTimeView,
      @NonNull TextView tvInteractBoxSelectDesc) {
    this.rootView = rootView;
    this.flGiftRoot1 = flGiftRoot1;
    this.flGiftRoot2 = flGiftRoot2;
    this.flGiftRoot3 = flGiftRoot3;
    this.flGiftRoot4 = flGiftRoot4;
    this.giftAnimInteractSvga = giftAnimInteractSvga;
    this.interactGiftFour = interactGiftFour;
    this.interactGiftOne = interactGiftOne;
    this.interactGiftThree = interactGiftThree;
    this.interactGiftTwo = interactGiftTwo;
    this.proInteractTimeView = proInteractTimeView;
    this.tvInteractBoxSelectDesc = tvInteractBoxSelectDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRoomInteractBoxSelectLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRoomInteractBoxSelectLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the inflater uses it to build the root's layout params, but attaching
    // is done separately so bind gets the layout root, not the parent; attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ui_room_interact_box_select_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRoomInteractBoxSelectLayerBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view; e.g. if both fl_gift_root_2 and interact_gift_one are
    // absent, the block is left at fl_gift_root_2 with id still holding it, so only that name
    // reaches the message.
    missingId: {
      id = R.id.fl_gift_root_1;
      FrameLayout flGiftRoot1 = ViewBindings.findChildViewById(rootView, id);
      if (flGiftRoot1 == null) {
        break missingId;
      }

      id = R.id.fl_gift_root_2;
      FrameLayout flGiftRoot2 = ViewBindings.findChildViewById(rootView, id);
      if (flGiftRoot2 == null) {
        break missingId;
      }

      id = R.id.fl_gift_root_3;
      FrameLayout flGiftRoot3 = ViewBindings.findChildViewById(rootView, id);
      if (flGiftRoot3 == null) {
        break missingId;
      }

      id = R.id.fl_gift_root_4;
      FrameLayout flGiftRoot4 = ViewBindings.findChildViewById(rootView, id);
      if (flGiftRoot4 == null) {
        break missingId;
      }

      id = R.id.gift_anim_interact_svga;
      WebImageProxyView giftAnimInteractSvga = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimInteractSvga == null) {
        break missingId;
      }

      id = R.id.interact_gift_four;
      WebImageProxyView interactGiftFour = ViewBindings.findChildViewById(rootView, id);
      if (interactGiftFour == null) {
        break missingId;
      }

      id = R.id.interact_gift_one;
      WebImageProxyView interactGiftOne = ViewBindings.findChildViewById(rootView, id);
      if (interactGiftOne == null) {
        break missingId;
      }

      id = R.id.interact_gift_three;
      WebImageProxyView interactGiftThree = ViewBindings.findChildViewById(rootView, id);
      if (interactGiftThree == null) {
        break missingId;
      }

      id = R.id.interact_gift_two;
      WebImageProxyView interactGiftTwo = ViewBindings.findChildViewById(rootView, id);
      if (interactGiftTwo == null) {
        break missingId;
      }

      id = R.id.pro_interact_time_view;
      InteractSelectProgressbar proInteractTimeView = ViewBindings.findChildViewById(rootView, id);
      if (proInteractTimeView == null) {
        break missingId;
      }

      id = R.id.tv_interact_box_select_desc;
      TextView tvInteractBoxSelectDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractBoxSelectDesc == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new UiRoomInteractBoxSelectLayerBinding((ConstraintLayout) rootView, flGiftRoot1,
          flGiftRoot2, flGiftRoot3, flGiftRoot4, giftAnimInteractSvga, interactGiftFour,
          interactGiftOne, interactGiftThree, interactGiftTwo, proInteractTimeView,
          tvInteractBoxSelectDesc);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the gift-sending panel layout to typed fields. inflate builds the view tree from
 * R.layout.view_gift_send and hands its root to bind. bind looks up eight child views by id in a
 * fixed order and passes them, with the root, to the private constructor. Every field is final and
 * set once. If any child id is absent, bind stops at the first one and throws rather than
 * returning a partly filled binding.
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

public final class ViewGiftSendBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView giftSendGive;

  @NonNull
  public final TextView giftSendGotoBuy;

  @NonNull
  public final TextView giftSendMyCoin;

  @NonNull
  public final LinearLayout giftSendNumLl;

  @NonNull
  public final ImageView giftSendNumSelectIv;

  @NonNull
  public final TextView giftSendNumTv;

  @NonNull
  public final TextView giftSendNumUnitTv;

  @NonNull
  public final TextView giftSendRoomCoin;

  private ViewGiftSendBinding(@NonNull RelativeLayout rootView, @NonNull TextView giftSendGive,
      @NonNull TextView giftSendGotoBuy, @NonNull TextView giftSendMyCoin,
      @NonNull LinearLayout giftSendNumLl, @NonNull ImageView giftSendNumSelectIv,
      @NonNull TextView giftSendNumTv, @NonNull TextView giftSendNumUnitTv,
      @NonNull TextView giftSendRoomCoin) {
    this.rootView = rootView;
    this.giftSendGive = giftSendGive;
    this.giftSendGotoBuy = giftSendGotoBuy;
    this.giftSendMyCoin = giftSendMyCoin;
    this.giftSendNumLl = giftSendNumLl;
    this.giftSendNumSelectIv = giftSendNumSelectIv;
    this.giftSendNumTv = giftSendNumTv;
    this.giftSendNumUnitTv = giftSendNumUnitTv;
    this.giftSendRoomCoin = giftSendRoomCoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout params declared on the root element are not applied and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and attaching happens in the next step. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_gift_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftSendBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed. For example, if gift_send_my_coin is absent, the first two lookups
    // succeed, break leaves id at R.id.gift_send_my_coin, and that resource name goes into the
    // message.
    missingId: {
      id = R.id.gift_send_give;
      TextView giftSendGive = ViewBindings.findChildViewById(rootView, id);
      if (giftSendGive == null) {
        break missingId;
      }

      id = R.id.gift_send_goto_buy;
      TextView giftSendGotoBuy = ViewBindings.findChildViewById(rootView, id);
      if (giftSendGotoBuy == null) {
        break missingId;
      }

      id = R.id.gift_send_my_coin;
      TextView giftSendMyCoin = ViewBindings.findChildViewById(rootView, id);
      if (giftSendMyCoin == null) {
        break missingId;
      }

      id = R.id.gift_send_num_ll;
      LinearLayout giftSendNumLl = ViewBindings.findChildViewById(rootView, id);
      if (giftSendNumLl == null) {
        break missingId;
      }

      id = R.id.gift_send_num_select_iv;
      ImageView giftSendNumSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (giftSendNumSelectIv == null) {
        break missingId;
      }

      id = R.id.gift_send_num_tv;
      TextView giftSendNumTv = ViewBindings.findChildViewById(rootView, id);
      if (giftSendNumTv == null) {
        break missingId;
      }

      id = R.id.gift_send_num_unit_tv;
      TextView giftSendNumUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (giftSendNumUnitTv == null) {
        break missingId;
      }

      id = R.id.gift_send_room_coin;
      TextView giftSendRoomCoin = ViewBindings.findChildViewById(rootView, id);
      if (giftSendRoomCoin == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; for any other view type it throws
      // ClassCastException, and only after all eight lookups have succeeded.
      return new ViewGiftSendBinding((RelativeLayout) rootView, giftSendGive, giftSendGotoBuy,
          giftSendMyCoin, giftSendNumLl, giftSendNumSelectIv, giftSendNumTv, giftSendNumUnitTv,
          giftSendRoomCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

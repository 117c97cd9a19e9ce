/*
 * Gives typed access to the nine child views of the ui_buy_coin_act layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up each required child by id in a fixed order and builds the binding only when every one is
 * found. The first id that is absent stops the lookups and is named in a NullPointerException.
 * Every field is final and set once by the private constructor, so a binding stays tied to one
 * view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiBuyCoinActBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView coinListView;

  @NonNull
  public final ImageView exchangeArrow;

  @NonNull
  public final WebImageProxyView ivFirstCharge;

  @NonNull
  public final RelativeLayout layoutCoinExchange;

  @NonNull
  public final TextView remainderCoinNum;

  @NonNull
  public final TextView reminderPoint;

  @NonNull
  public final TextView reminderPointTitle;

  @NonNull
  public final TextView uiMyWalletExpireTip;

  @NonNull
  public final TextView uiMyWalletNextLevelTip;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private UiBuyCoinActBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView coinListView,
      @NonNull ImageView exchangeArrow, @NonNull WebImageProxyView ivFirstCharge,
      @NonNull RelativeLayout layoutCoinExchange, @NonNull TextView remainderCoinNum,
      @NonNull TextView reminderPoint, @NonNull TextView reminderPointTitle,
      @NonNull TextView uiMyWalletExpireTip, @NonNull TextView uiMyWalletNextLevelTip) {
    this.rootView = rootView;
    this.coinListView = coinListView;
    this.exchangeArrow = exchangeArrow;
    this.ivFirstCharge = ivFirstCharge;
    this.layoutCoinExchange = layoutCoinExchange;
    this.remainderCoinNum = remainderCoinNum;
    this.reminderPoint = reminderPoint;
    this.reminderPointTitle = reminderPointTitle;
    this.uiMyWalletExpireTip = uiMyWalletExpireTip;
    this.uiMyWalletNextLevelTip = uiMyWalletNextLevelTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBuyCoinActBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached; the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBuyCoinActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, while attaching is done
    // separately below by addView.
    View root = inflater.inflate(R.layout.ui_buy_coin_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBuyCoinActBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw. For example, if coin_list_view is present but exchange_arrow is
    // absent, the error names exchange_arrow and no later id is checked.
    missingId: {
      id = R.id.coin_list_view;
      RecyclerView coinListView = ViewBindings.findChildViewById(rootView, id);
      if (coinListView == null) {
        break missingId;
      }

      id = R.id.exchange_arrow;
      ImageView exchangeArrow = ViewBindings.findChildViewById(rootView, id);
      if (exchangeArrow == null) {
        break missingId;
      }

      id = R.id.iv_first_charge;
      WebImageProxyView ivFirstCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstCharge == null) {
        break missingId;
      }

      id = R.id.layout_coin_exchange;
      RelativeLayout layoutCoinExchange = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinExchange == null) {
        break missingId;
      }

      id = R.id.remainder_coin_num;
      TextView remainderCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (remainderCoinNum == null) {
        break missingId;
      }

      id = R.id.reminder_point;
      TextView reminderPoint = ViewBindings.findChildViewById(rootView, id);
      if (reminderPoint == null) {
        break missingId;
      }

      id = R.id.reminder_point_title;
      TextView reminderPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderPointTitle == null) {
        break missingId;
      }

      id = R.id.ui_my_wallet_expire_tip;
      TextView uiMyWalletExpireTip = ViewBindings.findChildViewById(rootView, id);
      if (uiMyWalletExpireTip == null) {
        break missingId;
      }

      id = R.id.ui_my_wallet_next_level_tip;
      TextView uiMyWalletNextLevelTip = ViewBindings.findChildViewById(rootView, id);
      if (uiMyWalletNextLevelTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new UiBuyCoinActBinding((LinearLayout) rootView, coinListView, exchangeArrow,
          ivFirstCharge, layoutCoinExchange, remainderCoinNum, reminderPoint, reminderPointTitle,
          uiMyWalletExpireTip, uiMyWalletNextLevelTip);
    }
    // Turns the numeric id left in id into its resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

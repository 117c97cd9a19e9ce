/*
 * Binds the item_send_gift_series_grid layout to nine typed child views under a LinearLayout root,
 * including a CircleProgressBarView, a CardView and two plain View fields. inflate builds the tree
 * and passes its root to bind. bind checks each id in order and throws, naming the first one
 * absent; the binding is constructed only when all nine are found. Fields are final and point into
 * the tree returned by getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.lmkit.widget.circleprogress.CircleProgressBarView;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemSendGiftSeriesGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBarView progressCircular;

  @NonNull
  public final TextView progressCircularTv;

  /**
   * progressRl is found as a CardView, so the view under progress_rl must be a CardView or
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView progressRl;

  @NonNull
  public final RatioRelativeLayout sendGiftBg;

  @NonNull
  public final WebImageProxyView sendGiftIcon;

  @NonNull
  public final TextView sendGiftName;

  @NonNull
  public final TextView sendGiftPrice;

  /**
   * Declared as plain View, so any view class under v_progress_left satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View vProgressLeft;

  @NonNull
  public final View vProgressRight;

  private ItemSendGiftSeriesGridBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBarView progressCircular, @NonNull TextView progressCircularTv,
      @NonNull CardView progressRl, @NonNull RatioRelativeLayout sendGiftBg,
      @NonNull WebImageProxyView sendGiftIcon, @NonNull TextView sendGiftName,
      @NonNull TextView sendGiftPrice, @NonNull View vProgressLeft,
      @NonNull View vProgressRight) {
    this.rootView = rootView;
    this.progressCircular = progressCircular;
    this.progressCircularTv = progressCircularTv;
    this.progressRl = progressRl;
    this.sendGiftBg = sendGiftBg;
    this.sendGiftIcon = sendGiftIcon;
    this.sendGiftName = sendGiftName;
    this.sendGiftPrice = sendGiftPrice;
    this.vProgressLeft = vProgressLeft;
    this.vProgressRight = vProgressRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendGiftSeriesGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendGiftSeriesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so bind gets the layout's own root. The parent, if given, only supplies
    // layout params, and attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_send_gift_series_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With progress_circular_tv and v_progress_right both missing, the block is left at
   * progress_circular_tv and id still holds that constant when the exception is built. Later
   * lookups never run.
   */
  @NonNull
  public static ItemSendGiftSeriesGridBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progress_circular;
      CircleProgressBarView progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progress_circular_tv;
      TextView progressCircularTv = ViewBindings.findChildViewById(rootView, id);
      if (progressCircularTv == null) {
        break missingId;
      }

      id = R.id.progress_rl;
      CardView progressRl = ViewBindings.findChildViewById(rootView, id);
      if (progressRl == null) {
        break missingId;
      }

      // send_gift_bg, send_gift_icon, send_gift_name and send_gift_price are the same R.id
      // constants the plain gift grid binding uses. Each lookup here only searches beneath this
      // root.
      id = R.id.send_gift_bg;
      RatioRelativeLayout sendGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftBg == null) {
        break missingId;
      }

      id = R.id.send_gift_icon;
      WebImageProxyView sendGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftIcon == null) {
        break missingId;
      }

      id = R.id.send_gift_name;
      TextView sendGiftName = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftName == null) {
        break missingId;
      }

      id = R.id.send_gift_price;
      TextView sendGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftPrice == null) {
        break missingId;
      }

      id = R.id.v_progress_left;
      View vProgressLeft = ViewBindings.findChildViewById(rootView, id);
      if (vProgressLeft == null) {
        break missingId;
      }

      id = R.id.v_progress_right;
      View vProgressRight = ViewBindings.findChildViewById(rootView, id);
      if (vProgressRight == null) {
        break missingId;
      }

      // All nine children were found. The root must still be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ItemSendGiftSeriesGridBinding((LinearLayout) rootView, progressCircular,
          progressCircularTv, progressRl, sendGiftBg, sendGiftIcon, sendGiftName, sendGiftPrice,
          vProgressLeft, vProgressRight);
    }
    // Turns the failed id into its resource name, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

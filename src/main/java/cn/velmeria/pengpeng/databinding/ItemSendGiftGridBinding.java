/*
 * Binds the item_send_gift_grid layout to eight typed child views under a LinearLayout root. The
 * inflate overloads build the tree and pass its root to bind. bind resolves the children by id in
 * declaration order and either builds the binding or throws, naming the first missing id. Once
 * set, the fields are final and all belong to the tree that getRoot returns.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemSendGiftGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBroadcast;

  @NonNull
  public final ImageView imgSound;

  /**
   * Typed as RatioRelativeLayout, so the view under send_gift_bg must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final RatioRelativeLayout sendGiftBg;

  @NonNull
  public final WebImageProxyView sendGiftIcon;

  @NonNull
  public final TextView sendGiftName;

  @NonNull
  public final TextView sendGiftPrice;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvProductTag;

  private ItemSendGiftGridBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBroadcast, @NonNull ImageView imgSound,
      @NonNull RatioRelativeLayout sendGiftBg, @NonNull WebImageProxyView sendGiftIcon,
      @NonNull TextView sendGiftName, @NonNull TextView sendGiftPrice,
      @NonNull TextView tvLevelName, @NonNull TextView tvProductTag) {
    this.rootView = rootView;
    this.imgBroadcast = imgBroadcast;
    this.imgSound = imgSound;
    this.sendGiftBg = sendGiftBg;
    this.sendGiftIcon = sendGiftIcon;
    this.sendGiftName = sendGiftName;
    this.sendGiftPrice = sendGiftPrice;
    this.tvLevelName = tvLevelName;
    this.tvProductTag = tvProductTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendGiftGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendGiftGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the inflater returns this layout's root. The parent, if any, supplies
    // layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_send_gift_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order below. With send_gift_name and tvLevelName both absent, the exception
   * names send_gift_name, because the block is left before tvLevelName is tried.
   */
  @NonNull
  public static ItemSendGiftGridBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // imgBroadcast, imgSound, tvLevelName and tvProductTag are used exactly as the R.id
      // constants spell them. Renaming one in the layout removes the constant this line depends
      // on.
      id = R.id.imgBroadcast;
      ImageView imgBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (imgBroadcast == null) {
        break missingId;
      }

      id = R.id.imgSound;
      ImageView imgSound = ViewBindings.findChildViewById(rootView, id);
      if (imgSound == null) {
        break missingId;
      }

      // R.id constants are app-wide, so send_gift_bg and the ids after it can also appear in other
      // layouts. The lookup only searches views beneath this root.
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

      id = R.id.tvLevelName;
      TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tvProductTag;
      TextView tvProductTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTag == null) {
        break missingId;
      }

      // Reached only with all eight children found. The root cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new ItemSendGiftGridBinding((LinearLayout) rootView, imgBroadcast, imgSound,
          sendGiftBg, sendGiftIcon, sendGiftName, sendGiftPrice, tvLevelName, tvProductTag);
    }
    // Converts the failed numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

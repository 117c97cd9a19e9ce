/*
 * View binding for a gift-shard item laid out in a ConstraintLayout root, holding seven typed
 * child views, including a nested top ConstraintLayout and a bottom LinearLayoutCompat. inflate
 * builds the layout detached and attaches it to the parent only when asked, then calls bind. bind
 * looks up each child by id in a fixed order. The first view that cannot be found aborts the
 * lookup and raises a NullPointerException naming its resource, so a constructed binding never
 * holds a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemGiftShardBinding implements ViewBinding {
  /**
   * The row's outermost container, returned by getRoot; it is separate from layoutTop below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView giftShardCntTv;

  @NonNull
  public final WebImageProxyView imgGift;

  @NonNull
  public final LinearLayoutCompat layoutBottom;

  /**
   * A ConstraintLayout nested inside the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final TextView tvCoinValue;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvProductTag;

  /**
   * Private; the only way to reach it is bind, which passes views already checked for null.
   */
  private ItemGiftShardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView giftShardCntTv, @NonNull WebImageProxyView imgGift,
      @NonNull LinearLayoutCompat layoutBottom, @NonNull ConstraintLayout layoutTop,
      @NonNull TextView tvCoinValue, @NonNull TextView tvGiftName,
      @NonNull TextView tvProductTag) {
    this.rootView = rootView;
    this.giftShardCntTv = giftShardCntTv;
    this.imgGift = imgGift;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.tvCoinValue = tvCoinValue;
    this.tvGiftName = tvGiftName;
    this.tvProductTag = tvProductTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftShardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftShardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives this row's root rather than the parent;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_gift_shard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftShardBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // Each lookup first stores its id, so the exception below names the view that was actually
    // missing.
    missingId: {
      id = R.id.gift_shard_cnt_tv;
      TextView giftShardCntTv = ViewBindings.findChildViewById(rootView, id);
      if (giftShardCntTv == null) {
        break missingId;
      }

      id = R.id.imgGift;
      WebImageProxyView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayoutCompat layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tvCoinValue;
      TextView tvCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tvProductTag;
      TextView tvProductTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTag == null) {
        break missingId;
      }

      // This line is reached only when all seven children were found; rootView must be a
      // ConstraintLayout or the cast throws.
      return new ItemGiftShardBinding((ConstraintLayout) rootView, giftShardCntTv, imgGift,
          layoutBottom, layoutTop, tvCoinValue, tvGiftName, tvProductTag);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

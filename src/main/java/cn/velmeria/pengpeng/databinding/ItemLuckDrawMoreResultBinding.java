/*
 * Binds the item_luck_draw_more_result layout, a ConstraintLayout root with a WebImageProxyView
 * and three TextViews, to final fields. Callers inflate through either overload or pass an
 * existing view to bind. bind checks the ids in the order awardImage, date_tv, gift_shard_cnt_tv,
 * num_tv and constructs the binding only when all four are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemLuckDrawMoreResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView awardImage;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView giftShardCntTv;

  @NonNull
  public final TextView numTv;

  private ItemLuckDrawMoreResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView awardImage, @NonNull TextView dateTv,
      @NonNull TextView giftShardCntTv, @NonNull TextView numTv) {
    this.rootView = rootView;
    this.awardImage = awardImage;
    this.dateTv = dateTv;
    this.giftShardCntTv = giftShardCntTv;
    this.numTv = numTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuckDrawMoreResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root's layout_ attributes are
    // not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuckDrawMoreResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_luck_draw_more_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuckDrawMoreResultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup; id always holds the last id
    // tried, which is the missing one when control leaves the block.
    missingId: {
      id = R.id.awardImage;
      WebImageProxyView awardImage = ViewBindings.findChildViewById(rootView, id);
      if (awardImage == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.gift_shard_cnt_tv;
      TextView giftShardCntTv = ViewBindings.findChildViewById(rootView, id);
      if (giftShardCntTv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      return new ItemLuckDrawMoreResultBinding((ConstraintLayout) rootView, awardImage, dateTv,
          giftShardCntTv, numTv);
    }
    // Converts the id to its resource name for the message, so a missing num_tv is reported by
    // name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

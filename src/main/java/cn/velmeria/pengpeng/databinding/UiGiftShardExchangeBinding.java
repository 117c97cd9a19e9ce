/*
 * Binds the ui_gift_shard_exchange layout, with a LinearLayout root, to six typed child views
 * found by id. inflate builds the layout and calls bind. bind checks the children in the order
 * back_iv, gift_shard_cnt_tv, gift_shard_frame, room_tool_view, shard_detail_tv, shard_title_tv
 * and throws a NullPointerException naming the first one not found. The root is not kept as a
 * public field and is reached only through getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiGiftShardExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final TextView giftShardCntTv;

  @NonNull
  public final FrameLayout giftShardFrame;

  /**
   * The view under room_tool_view must really be a ConstraintLayout; a different type makes the
   * assignment in bind throw ClassCastException instead of breaking out as missing.
   */
  @NonNull
  public final ConstraintLayout roomToolView;

  @NonNull
  public final TextView shardDetailTv;

  @NonNull
  public final TextView shardTitleTv;

  private UiGiftShardExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull TextView giftShardCntTv,
      @NonNull FrameLayout giftShardFrame, @NonNull ConstraintLayout roomToolView,
      @NonNull TextView shardDetailTv, @NonNull TextView shardTitleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.giftShardCntTv = giftShardCntTv;
    this.giftShardFrame = giftShardFrame;
    this.roomToolView = roomToolView;
    this.shardDetailTv = shardDetailTv;
    this.shardTitleTv = shardTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGiftShardExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGiftShardExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; with attachToParent true it must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.ui_gift_shard_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGiftShardExchangeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id set.
    int id;
    missingId: {
      // Each step sets id before its lookup so that, on a break, id names exactly the view that
      // was absent.
      id = R.id.back_iv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.gift_shard_cnt_tv;
      TextView giftShardCntTv = ViewBindings.findChildViewById(rootView, id);
      if (giftShardCntTv == null) {
        break missingId;
      }

      id = R.id.gift_shard_frame;
      FrameLayout giftShardFrame = ViewBindings.findChildViewById(rootView, id);
      if (giftShardFrame == null) {
        break missingId;
      }

      id = R.id.room_tool_view;
      ConstraintLayout roomToolView = ViewBindings.findChildViewById(rootView, id);
      if (roomToolView == null) {
        break missingId;
      }

      id = R.id.shard_detail_tv;
      TextView shardDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (shardDetailTv == null) {
        break missingId;
      }

      id = R.id.shard_title_tv;
      TextView shardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shardTitleTv == null) {
        break missingId;
      }

      // The root cast happens only here, after every child was found, so a missing child is
      // reported before a wrong root type.
      return new UiGiftShardExchangeBinding((LinearLayout) rootView, backIv, giftShardCntTv,
          giftShardFrame, roomToolView, shardDetailTv, shardTitleTv);
    }
    // Converts the last assigned id to its resource name so the message shows a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_gift_shard_exchange layout to a holder with a TextView, a RecyclerView and
 * the ConstraintLayout root. inflate creates the tree and passes its root to bind. bind finds the
 * two children by id and reuses the root as rootLayout, so only two ids can ever be reported
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class FragmentGiftShardExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView giftExchangeTv;

  @NonNull
  public final RecyclerView giftRecyclerView;

  /**
   * The same object as the private rootView. bind fills it by a cast and does no search for it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private FragmentGiftShardExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView giftExchangeTv, @NonNull RecyclerView giftRecyclerView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.giftExchangeTv = giftExchangeTv;
    this.giftRecyclerView = giftRecyclerView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftShardExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftShardExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, goes to bind. Attaching is
    // done manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gift_shard_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftShardExchangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // gift_exchange_tv is checked first, so if both children are missing the error names
      // gift_exchange_tv and not giftRecyclerView.
      id = R.id.gift_exchange_tv;
      TextView giftExchangeTv = ViewBindings.findChildViewById(rootView, id);
      if (giftExchangeTv == null) {
        break missingId;
      }

      id = R.id.giftRecyclerView;
      RecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      // Cannot fail with a missing id, only with ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentGiftShardExchangeBinding((ConstraintLayout) rootView, giftExchangeTv,
          giftRecyclerView, rootLayout);
    }
    // Builds the message from the id of the failed lookup, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

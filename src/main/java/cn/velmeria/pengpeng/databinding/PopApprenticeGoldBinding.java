/*
 * Holds typed references to eight child views of the pop_apprentice_gold layout under a
 * FrameLayout root: two ImageViews, four TextViews and two LinearLayouts. inflate produces the
 * tree and passes its root to bind. bind checks the eight IDs one by one in field order and builds
 * the binding only when all are present. Nothing is cached or shared between instances: each call
 * to inflate or bind creates a new binding tied to the tree it was given, and getRoot hands back
 * that tree's root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class PopApprenticeGoldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView popApprenticeGoldClose;

  @NonNull
  public final TextView popApprenticeGoldCoinCount;

  @NonNull
  public final TextView popApprenticeGoldDescribe;

  @NonNull
  public final ImageView popApprenticeGoldLight;

  @NonNull
  public final TextView popApprenticeGoldSure;

  @NonNull
  public final TextView popApprenticeShardCount;

  /**
   * popCoinContainer and popShardContainer are LinearLayout references, so the layout must declare
   * them as LinearLayout or a subclass. Otherwise the typed assignment in bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout popCoinContainer;

  @NonNull
  public final LinearLayout popShardContainer;

  /**
   * Private. bind calls it only after all eight lookups return non-null, matching the NonNull
   * marks on each parameter.
   */
  private PopApprenticeGoldBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView popApprenticeGoldClose, @NonNull TextView popApprenticeGoldCoinCount,
      @NonNull TextView popApprenticeGoldDescribe, @NonNull ImageView popApprenticeGoldLight,
      @NonNull TextView popApprenticeGoldSure, @NonNull TextView popApprenticeShardCount,
      @NonNull LinearLayout popCoinContainer, @NonNull LinearLayout popShardContainer) {
    this.rootView = rootView;
    this.popApprenticeGoldClose = popApprenticeGoldClose;
    this.popApprenticeGoldCoinCount = popApprenticeGoldCoinCount;
    this.popApprenticeGoldDescribe = popApprenticeGoldDescribe;
    this.popApprenticeGoldLight = popApprenticeGoldLight;
    this.popApprenticeGoldSure = popApprenticeGoldSure;
    this.popApprenticeShardCount = popApprenticeShardCount;
    this.popCoinContainer = popCoinContainer;
    this.popShardContainer = popShardContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopApprenticeGoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopApprenticeGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the inflated root itself rather than parent, and
    // bind gets the view it must cast. Attaching is left to addView, which throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.pop_apprentice_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopApprenticeGoldBinding bind(@NonNull View rootView) {
    // On the first required view that is missing, id holds its ID for the error message.
    int id;
    // Runs eight guarded lookups. For example, if pop_apprentice_gold_sure and pop_shard_container
    // are both missing, the fifth lookup breaks out first. The error then names
    // pop_apprentice_gold_sure, and the last three lookups never run.
    missingId: {
      id = R.id.pop_apprentice_gold_close;
      ImageView popApprenticeGoldClose = ViewBindings.findChildViewById(rootView, id);
      if (popApprenticeGoldClose == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_gold_coin_count;
      TextView popApprenticeGoldCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (popApprenticeGoldCoinCount == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_gold_describe;
      TextView popApprenticeGoldDescribe = ViewBindings.findChildViewById(rootView, id);
      if (popApprenticeGoldDescribe == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_gold_light;
      ImageView popApprenticeGoldLight = ViewBindings.findChildViewById(rootView, id);
      if (popApprenticeGoldLight == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_gold_sure;
      TextView popApprenticeGoldSure = ViewBindings.findChildViewById(rootView, id);
      if (popApprenticeGoldSure == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_shard_count;
      TextView popApprenticeShardCount = ViewBindings.findChildViewById(rootView, id);
      if (popApprenticeShardCount == null) {
        break missingId;
      }

      id = R.id.pop_coin_container;
      LinearLayout popCoinContainer = ViewBindings.findChildViewById(rootView, id);
      if (popCoinContainer == null) {
        break missingId;
      }

      id = R.id.pop_shard_container;
      LinearLayout popShardContainer = ViewBindings.findChildViewById(rootView, id);
      if (popShardContainer == null) {
        break missingId;
      }

      return new PopApprenticeGoldBinding((FrameLayout) rootView, popApprenticeGoldClose,
          popApprenticeGoldCoinCount, popApprenticeGoldDescribe, popApprenticeGoldLight,
          popApprenticeGoldSure, popApprenticeShardCount, popCoinContainer, popShardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps item_apprentice_shard, whose ConstraintLayout root is also exposed as
 * containerShard, alongside an ImageView and three TextViews. bind takes containerShard straight
 * from the root by cast, then looks up the four children by id and throws naming the first one
 * missing. The binding is built only after every lookup succeeds.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemApprenticeShardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot, since bind fills it with the root rather
   * than a child lookup.
   */
  @NonNull
  public final ConstraintLayout containerShard;

  @NonNull
  public final ImageView ivShardPoint;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView tvShardCount;

  private ItemApprenticeShardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerShard, @NonNull ImageView ivShardPoint,
      @NonNull TextView textView13, @NonNull TextView textView17, @NonNull TextView tvShardCount) {
    this.rootView = rootView;
    this.containerShard = containerShard;
    this.ivShardPoint = ivShardPoint;
    this.textView13 = textView13;
    this.textView17 = textView17;
    this.tvShardCount = tvShardCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApprenticeShardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApprenticeShardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the shard root itself, which bind needs because
    // containerShard is taken from it.
    View root = inflater.inflate(R.layout.item_apprentice_shard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApprenticeShardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // containerShard is taken from the root by cast instead of an id lookup, so it can never be
      // reported missing; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout containerShard = (ConstraintLayout) rootView;

      id = R.id.iv_shard_point;
      ImageView ivShardPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivShardPoint == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.tv_shard_count;
      TextView tvShardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShardCount == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as containerShard.
      return new ItemApprenticeShardBinding((ConstraintLayout) rootView, containerShard,
          ivShardPoint, textView13, textView17, tvShardCount);
    }
    // If iv_shard_point and textView13 resolve but textView17 does not, id holds textView17 here
    // and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

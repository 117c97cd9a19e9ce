/*
 * Binds the fragment_gift_shard_record layout, which holds a list, a swipe-to-refresh container
 * and an empty/error view under a ConstraintLayout root. inflate creates the tree and hands the
 * root to bind. bind looks up the three children by id in a fixed order and throws on the first
 * one it cannot find, so a holder never carries a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.VPSwipeRefreshLayout;
import cn.velmeria.pengpeng.R;

import search.widget.SearchEmptyAndErrorView;

public final class FragmentGiftShardRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchEmptyAndErrorView searchEmptyView;

  @NonNull
  public final VPSwipeRefreshLayout swipeRefreshLayout;

  private FragmentGiftShardRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SearchEmptyAndErrorView searchEmptyView,
      @NonNull VPSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchEmptyView = searchEmptyView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftShardRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout attributes have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftShardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root, which bind needs. When
    // attachToParent is true, the parent must be non-null because it receives the root directly.
    View root = inflater.inflate(R.layout.fragment_gift_shard_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftShardRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is recyclerView, search_empty_view, then swipeRefreshLayout. With only
      // swipeRefreshLayout missing, the first two checks pass and the error names
      // swipeRefreshLayout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_empty_view;
      SearchEmptyAndErrorView searchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      VPSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast requires a ConstraintLayout root.
      return new FragmentGiftShardRecordBinding((ConstraintLayout) rootView, recyclerView,
          searchEmptyView, swipeRefreshLayout);
    }
    // Reports the id held from the last lookup attempt, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

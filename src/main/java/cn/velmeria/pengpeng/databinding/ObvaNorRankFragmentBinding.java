/*
 * Turns the obva_nor_rank_fragment layout into one object with typed references to its root, an
 * AppCompatTextView, a VstSmartRefreshLayout and a RecyclerView. Both inflate overloads pass the
 * new root to bind, which resolves the three ids in that order and builds the object only when all
 * exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import ui.refresh.VstSmartRefreshLayout;

/**
 * Views of the obva_nor_rank_fragment layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ObvaNorRankFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from bind's cast, so the root view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final VstSmartRefreshLayout obvaNorRankRefreshLayout;

  @NonNull
  public final RecyclerView obvaNorRankRv;

  private ObvaNorRankFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView emptyView,
      @NonNull VstSmartRefreshLayout obvaNorRankRefreshLayout,
      @NonNull RecyclerView obvaNorRankRv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.obvaNorRankRefreshLayout = obvaNorRankRefreshLayout;
    this.obvaNorRankRv = obvaNorRankRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObvaNorRankFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent LayoutParams and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObvaNorRankFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.obva_nor_rank_fragment, parent, false);
    // A non-null parent is required when attaching; addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A bind failure after addView leaves the root in the parent.
    return bind(root);
  }

  @NonNull
  public static ObvaNorRankFragmentBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.emptyView;
      // Assigned to an AppCompatTextView local, so a view of another class under emptyView fails
      // with a ClassCastException instead of the exception for an absent id.
      AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.obva_nor_rank_refresh_layout;
      VstSmartRefreshLayout obvaNorRankRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRankRefreshLayout == null) {
        break missingId;
      }

      id = R.id.obva_nor_rank_rv;
      RecyclerView obvaNorRankRv = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRankRv == null) {
        break missingId;
      }

      return new ObvaNorRankFragmentBinding((ConstraintLayout) rootView,
          emptyView,
          obvaNorRankRefreshLayout,
          obvaNorRankRv);
    }
    // id is the failing lookup, e.g. R.id.obva_nor_rank_rv when the first two views exist;
    // getResourceName gives its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

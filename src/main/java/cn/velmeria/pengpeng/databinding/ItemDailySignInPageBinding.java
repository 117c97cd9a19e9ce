/*
 * Wraps the item_daily_sign_in_page layout, a ConstraintLayout root holding an included sub-layout
 * with id seven and a RecyclerView for the sign-in rewards. bind first finds the included view and
 * wraps it in its own ItemDailySignInRewardSevenBinding, then finds the recycler view. The result
 * is that one page binding gives access to views of both layouts.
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

import cn.velmeria.pengpeng.R;

public final class ItemDailySignInPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included layout rather than its root view.
   */
  @NonNull
  public final ItemDailySignInRewardSevenBinding seven;

  @NonNull
  public final RecyclerView signInRewardRecyclerView;

  private ItemDailySignInPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemDailySignInRewardSevenBinding seven,
      @NonNull RecyclerView signInRewardRecyclerView) {
    this.rootView = rootView;
    this.seven = seven;
    this.signInRewardRecyclerView = signInRewardRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailySignInPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailySignInPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; a non-null parent only supplies layout params, and attaching
    // is left to the next lines.
    View root = inflater.inflate(R.layout.item_daily_sign_in_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailySignInPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.seven;
      // The included layout's root is found as a plain View, because its own binding decides which
      // type it is.
      View seven = ViewBindings.findChildViewById(rootView, id);
      if (seven == null) {
        break missingId;
      }
      // Runs before the recycler view lookup. Any exception thrown while binding the included
      // layout propagates from here, and the recycler view is not checked.
      ItemDailySignInRewardSevenBinding binding_seven = ItemDailySignInRewardSevenBinding.bind(seven);

      id = R.id.signInRewardRecyclerView;
      RecyclerView signInRewardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (signInRewardRecyclerView == null) {
        break missingId;
      }

      // The cast requires the page root to be a ConstraintLayout.
      return new ItemDailySignInPageBinding((ConstraintLayout) rootView, binding_seven,
          signInRewardRecyclerView);
    }
    // id holds R.id.seven or R.id.signInRewardRecyclerView, whichever lookup failed, and is turned
    // into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

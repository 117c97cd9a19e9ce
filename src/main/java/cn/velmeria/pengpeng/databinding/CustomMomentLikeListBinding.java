/*
 * Binds the views of the custom_moment_like_list layout to typed fields, so callers can reach the
 * like list, the reward list, the line between them, the empty-state text and the two "more"
 * labels without looking up ids. Both inflate overloads lead into bind. bind resolves every
 * required child id in a fixed order and builds an instance only when all eight are found. An
 * instance holds nothing but these final references, so it belongs to the one view tree it was
 * bound from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomMomentLikeListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commendMore;

  @NonNull
  public final LinearLayout layoutCommendListContainer;

  @NonNull
  public final LinearLayout layoutLikeListRoot;

  @NonNull
  public final View layoutLikeRewardLine;

  @NonNull
  public final LinearLayout layoutRewardListContainer;

  @NonNull
  public final LinearLayout layoutRewardListRoot;

  @NonNull
  public final TextView listEmptyView;

  @NonNull
  public final TextView rewardMore;

  private CustomMomentLikeListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commendMore, @NonNull LinearLayout layoutCommendListContainer,
      @NonNull LinearLayout layoutLikeListRoot, @NonNull View layoutLikeRewardLine,
      @NonNull LinearLayout layoutRewardListContainer, @NonNull LinearLayout layoutRewardListRoot,
      @NonNull TextView listEmptyView, @NonNull TextView rewardMore) {
    this.rootView = rootView;
    this.commendMore = commendMore;
    this.layoutCommendListContainer = layoutCommendListContainer;
    this.layoutLikeListRoot = layoutLikeListRoot;
    this.layoutLikeRewardLine = layoutLikeRewardLine;
    this.layoutRewardListContainer = layoutRewardListContainer;
    this.layoutRewardListRoot = layoutRewardListRoot;
    this.listEmptyView = listEmptyView;
    this.rewardMore = rewardMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMomentLikeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMomentLikeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for
    // parent's type without adding the view. The addView below adds it only when asked, and then a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.custom_moment_like_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMomentLikeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.commend_more;
      TextView commendMore = ViewBindings.findChildViewById(rootView, id);
      if (commendMore == null) {
        break missingId;
      }

      id = R.id.layout_commend_list_container;
      LinearLayout layoutCommendListContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommendListContainer == null) {
        break missingId;
      }

      id = R.id.layout_like_list_root;
      LinearLayout layoutLikeListRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutLikeListRoot == null) {
        break missingId;
      }

      id = R.id.layout_like_reward_line;
      View layoutLikeRewardLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLikeRewardLine == null) {
        break missingId;
      }

      id = R.id.layout_reward_list_container;
      LinearLayout layoutRewardListContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewardListContainer == null) {
        break missingId;
      }

      id = R.id.layout_reward_list_root;
      LinearLayout layoutRewardListRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewardListRoot == null) {
        break missingId;
      }

      id = R.id.list_empty_view;
      TextView listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.reward_more;
      TextView rewardMore = ViewBindings.findChildViewById(rootView, id);
      if (rewardMore == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout: a root of another type throws
      // ClassCastException even when all children are present.
      return new CustomMomentLikeListBinding((LinearLayout) rootView, commendMore,
          layoutCommendListContainer, layoutLikeListRoot, layoutLikeRewardLine,
          layoutRewardListContainer, layoutRewardListRoot, listEmptyView, rewardMore);
    }
    // Reached only through a break, so id names the first lookup that failed. For example, if
    // commend_more and layout_commend_list_container are found but layout_like_list_root is not,
    // id still holds R.id.layout_like_list_root, and that resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the eight views of the detail toolbar layout, using the same ids and
 * lookup order as the plain toolbar binding. The like and reward slots are typed MomentLikeViewD
 * and MomentRewardViewD. inflate adds the layout into a caller-supplied parent, then bind searches
 * that parent. Either every field is filled or construction throws, naming the first id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.widget.MomentLikeViewD;
import moment.widget.MomentRewardViewD;
import moment.widget.MomentViewerLayout;

public final class ViewMomentToolBarDetailBinding implements ViewBinding {
  /**
   * Set to the parent given to inflate, or to whatever view was passed to bind directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView momentComment;

  @NonNull
  public final TextView momentForwardNum;

  @NonNull
  public final MomentLikeViewD momentLike;

  @NonNull
  public final LinearLayout momentLikeRoot;

  @NonNull
  public final MomentRewardViewD momentReward;

  @NonNull
  public final TextView momentShare;

  @NonNull
  public final MomentViewerLayout momentViewerLayout;

  @NonNull
  public final TextView momentViewerNum;

  /**
   * Private, so instances come only from bind with all nine references non-null.
   */
  private ViewMomentToolBarDetailBinding(@NonNull View rootView, @NonNull TextView momentComment,
      @NonNull TextView momentForwardNum, @NonNull MomentLikeViewD momentLike,
      @NonNull LinearLayout momentLikeRoot, @NonNull MomentRewardViewD momentReward,
      @NonNull TextView momentShare, @NonNull MomentViewerLayout momentViewerLayout,
      @NonNull TextView momentViewerNum) {
    this.rootView = rootView;
    this.momentComment = momentComment;
    this.momentForwardNum = momentForwardNum;
    this.momentLike = momentLike;
    this.momentLikeRoot = momentLikeRoot;
    this.momentReward = momentReward;
    this.momentShare = momentShare;
    this.momentViewerLayout = momentViewerLayout;
    this.momentViewerNum = momentViewerNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMomentToolBarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent". Without this check, a null parent would reach inflate
    // and bind with no clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views under parent. getRoot then returns parent rather than a new
    // top-level view.
    inflater.inflate(R.layout.view_moment_tool_bar_detail, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMomentToolBarDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below either stores a view and goes on, or breaks out with id still set to the
    // id it could not find.
    missingId: {
      id = R.id.moment_comment;
      TextView momentComment = ViewBindings.findChildViewById(rootView, id);
      if (momentComment == null) {
        break missingId;
      }

      id = R.id.moment_forward_num;
      TextView momentForwardNum = ViewBindings.findChildViewById(rootView, id);
      if (momentForwardNum == null) {
        break missingId;
      }

      id = R.id.momentLike;
      // Shares the id momentLike with the non-detail toolbar, but the view here must be a
      // MomentLikeViewD or the assignment cast throws ClassCastException.
      MomentLikeViewD momentLike = ViewBindings.findChildViewById(rootView, id);
      if (momentLike == null) {
        break missingId;
      }

      id = R.id.moment_like_root;
      LinearLayout momentLikeRoot = ViewBindings.findChildViewById(rootView, id);
      if (momentLikeRoot == null) {
        break missingId;
      }

      id = R.id.momentReward;
      // Same id as in the plain toolbar, but the expected class is MomentRewardViewD.
      MomentRewardViewD momentReward = ViewBindings.findChildViewById(rootView, id);
      if (momentReward == null) {
        break missingId;
      }

      id = R.id.moment_share;
      TextView momentShare = ViewBindings.findChildViewById(rootView, id);
      if (momentShare == null) {
        break missingId;
      }

      id = R.id.moment_viewer_layout;
      MomentViewerLayout momentViewerLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentViewerLayout == null) {
        break missingId;
      }

      id = R.id.moment_viewer_num;
      TextView momentViewerNum = ViewBindings.findChildViewById(rootView, id);
      if (momentViewerNum == null) {
        break missingId;
      }

      return new ViewMomentToolBarDetailBinding(rootView, momentComment, momentForwardNum,
          momentLike, momentLikeRoot, momentReward, momentShare, momentViewerLayout,
          momentViewerNum);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. The
    // exception is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

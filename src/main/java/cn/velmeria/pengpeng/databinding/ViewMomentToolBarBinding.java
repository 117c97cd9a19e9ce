/*
 * Binds the moment toolbar layout's eight child views to typed public fields so callers can reach
 * them without repeated id lookups. inflate adds the layout's views into the given parent and
 * passes that same parent to bind, so the parent becomes the binding root. bind looks up each
 * required id in a fixed order. It either builds the binding with all eight views or throws on the
 * first id it cannot find.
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

import moment.widget.MomentLikeView;
import moment.widget.MomentRewardView;
import moment.widget.MomentViewerLayout;

public final class ViewMomentToolBarBinding implements ViewBinding {
  /**
   * The view the children were found under. After inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView momentComment;

  @NonNull
  public final TextView momentForwardNum;

  @NonNull
  public final MomentLikeView momentLike;

  @NonNull
  public final LinearLayout momentLikeRoot;

  @NonNull
  public final MomentRewardView momentReward;

  @NonNull
  public final TextView momentShare;

  @NonNull
  public final MomentViewerLayout momentViewerLayout;

  @NonNull
  public final TextView momentViewerNum;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private ViewMomentToolBarBinding(@NonNull View rootView, @NonNull TextView momentComment,
      @NonNull TextView momentForwardNum, @NonNull MomentLikeView momentLike,
      @NonNull LinearLayout momentLikeRoot, @NonNull MomentRewardView momentReward,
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
  public static ViewMomentToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail here with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no addView call is needed
    // and bind can search parent for them.
    inflater.inflate(R.layout.view_moment_tool_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMomentToolBarBinding bind(@NonNull View rootView) {
    // Keeps the id tried most recently, so after a break it still names the view that was missing.
    int id;
    // A failed lookup leaves this block early and skips the constructor call. The code after the
    // block runs only in that case.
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
      // The view under this id must be a MomentLikeView. The generic result is cast on assignment,
      // so a view of another class throws ClassCastException rather than giving null.
      MomentLikeView momentLike = ViewBindings.findChildViewById(rootView, id);
      if (momentLike == null) {
        break missingId;
      }

      id = R.id.moment_like_root;
      LinearLayout momentLikeRoot = ViewBindings.findChildViewById(rootView, id);
      if (momentLikeRoot == null) {
        break missingId;
      }

      id = R.id.momentReward;
      MomentRewardView momentReward = ViewBindings.findChildViewById(rootView, id);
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

      return new ViewMomentToolBarBinding(rootView, momentComment, momentForwardNum, momentLike,
          momentLikeRoot, momentReward, momentShare, momentViewerLayout, momentViewerNum);
    }
    // Example: if moment_comment and moment_forward_num are found but momentLike is not, id is
    // R.id.momentLike and the message ends with a name of the form package:id/momentLike.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

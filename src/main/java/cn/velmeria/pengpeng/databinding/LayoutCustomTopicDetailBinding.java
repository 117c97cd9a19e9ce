/*
 * Ties one inflated layout_custom_topic_detail tree to a final object whose fields hold its
 * required child views. Both inflate overloads inflate without attaching, optionally add the root
 * to a parent, and then hand the root to bind. bind locates twenty-two children in a fixed order
 * and builds the binding only if all are present; otherwise it throws, naming the first id that is
 * absent. Here the momentToolBar field has the type MomentToolView, and no nested binding is
 * built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import message.widget.RecommendRoomLayout;

import moment.widget.FadeInTextView;
import moment.widget.MomentCommentMoreLayout;
import moment.widget.MomentContentLayout;
import moment.widget.MomentLikeAnimView;
import moment.widget.MomentToolView;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

/**
 * Can only be created through inflate or bind because the constructor is private; each instance
 * refers to exactly one view tree.
 */
public final class LayoutCustomTopicDetailBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the supplied root to that class, and returned
   * unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MomentCommentMoreLayout commentMore;

  @NonNull
  public final LinearLayout commentMoreRoot;

  @NonNull
  public final LinearLayout commentNoDataLabel;

  @NonNull
  public final MomentContentLayout contentContainer;

  @NonNull
  public final View contentUpEmpty;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView isTop;

  @NonNull
  public final LinearLayout layoutFailureTip;

  @NonNull
  public final ImageView layoutFailureTipImg;

  @NonNull
  public final FadeInTextView layoutFailureTipText;

  @NonNull
  public final LinearLayout llBrowse;

  @NonNull
  public final MomentLikeAnimView momentLikeAnim;

  @NonNull
  public final LinearLayout momentListTopRoot;

  @NonNull
  public final RelativeLayout momentMoreRecordLayout;

  /**
   * bind looks this view up as MomentToolView, so the view with id moment_tool_bar in this layout
   * has to be of that class or a subclass. Any other class fails the cast inside bind.
   */
  @NonNull
  public final MomentToolView momentToolBar;

  @NonNull
  public final MomentUserInfoView momentUserInfoView;

  @NonNull
  public final MomentViewerLayout momentViewerLayout;

  @NonNull
  public final ImageView recommend;

  @NonNull
  public final RecommendRoomLayout recommendRoomLayout;

  @NonNull
  public final LinearLayout recommendRoomView;

  @NonNull
  public final TextView tvDynamicBrowserCount;

  /**
   * Called only from bind, after every lookup has returned non-null, so no field can hold null.
   */
  private LayoutCustomTopicDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull MomentCommentMoreLayout commentMore, @NonNull LinearLayout commentMoreRoot,
      @NonNull LinearLayout commentNoDataLabel, @NonNull MomentContentLayout contentContainer,
      @NonNull View contentUpEmpty, @NonNull LinearLayout contentView, @NonNull View divider,
      @NonNull ImageView isTop, @NonNull LinearLayout layoutFailureTip,
      @NonNull ImageView layoutFailureTipImg, @NonNull FadeInTextView layoutFailureTipText,
      @NonNull LinearLayout llBrowse, @NonNull MomentLikeAnimView momentLikeAnim,
      @NonNull LinearLayout momentListTopRoot, @NonNull RelativeLayout momentMoreRecordLayout,
      @NonNull MomentToolView momentToolBar, @NonNull MomentUserInfoView momentUserInfoView,
      @NonNull MomentViewerLayout momentViewerLayout, @NonNull ImageView recommend,
      @NonNull RecommendRoomLayout recommendRoomLayout, @NonNull LinearLayout recommendRoomView,
      @NonNull TextView tvDynamicBrowserCount) {
    this.rootView = rootView;
    this.commentMore = commentMore;
    this.commentMoreRoot = commentMoreRoot;
    this.commentNoDataLabel = commentNoDataLabel;
    this.contentContainer = contentContainer;
    this.contentUpEmpty = contentUpEmpty;
    this.contentView = contentView;
    this.divider = divider;
    this.isTop = isTop;
    this.layoutFailureTip = layoutFailureTip;
    this.layoutFailureTipImg = layoutFailureTipImg;
    this.layoutFailureTipText = layoutFailureTipText;
    this.llBrowse = llBrowse;
    this.momentLikeAnim = momentLikeAnim;
    this.momentListTopRoot = momentListTopRoot;
    this.momentMoreRecordLayout = momentMoreRecordLayout;
    this.momentToolBar = momentToolBar;
    this.momentUserInfoView = momentUserInfoView;
    this.momentViewerLayout = momentViewerLayout;
    this.recommend = recommend;
    this.recommendRoomLayout = recommendRoomLayout;
    this.recommendRoomView = recommendRoomView;
    this.tvDynamicBrowserCount = tvDynamicBrowserCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, the same object the fields were searched under, not a copy.
    return rootView;
  }

  @NonNull
  public static LayoutCustomTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the layout_ attributes on the root are not resolved,
    // and the caller is responsible for adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so the call returns the layout's own
    // root. A non-null parent is used only to generate layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.layout_custom_topic_detail, parent, false);
    // With attachToParent true, parent has to be non-null or addView throws NullPointerException.
    // Because the view is added before bind, a later bind failure leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomTopicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // id is updated before each lookup so that, after a break, it identifies the failing view. The
    // checks start with comment_more and end with tv_dynamic_browser_count, and only the first
    // missing one in that order is reported. For example, if divider and llBrowse are both absent,
    // the message names divider.
    missingId: {
      id = R.id.comment_more;
      // findChildViewById looks below rootView, not at rootView itself, and yields null when no
      // descendant has the id. The assignment casts the result, so a mismatched view class throws
      // ClassCastException rather than triggering the break.
      MomentCommentMoreLayout commentMore = ViewBindings.findChildViewById(rootView, id);
      if (commentMore == null) {
        break missingId;
      }

      id = R.id.comment_more_root;
      LinearLayout commentMoreRoot = ViewBindings.findChildViewById(rootView, id);
      if (commentMoreRoot == null) {
        break missingId;
      }

      id = R.id.comment_no_data_label;
      LinearLayout commentNoDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentNoDataLabel == null) {
        break missingId;
      }

      id = R.id.content_container;
      MomentContentLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_up_empty;
      View contentUpEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contentUpEmpty == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.is_top;
      ImageView isTop = ViewBindings.findChildViewById(rootView, id);
      if (isTop == null) {
        break missingId;
      }

      id = R.id.layout_failure_tip;
      LinearLayout layoutFailureTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutFailureTip == null) {
        break missingId;
      }

      id = R.id.layout_failure_tip_img;
      ImageView layoutFailureTipImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutFailureTipImg == null) {
        break missingId;
      }

      id = R.id.layout_failure_tip_text;
      FadeInTextView layoutFailureTipText = ViewBindings.findChildViewById(rootView, id);
      if (layoutFailureTipText == null) {
        break missingId;
      }

      id = R.id.ll_browse;
      LinearLayout llBrowse = ViewBindings.findChildViewById(rootView, id);
      if (llBrowse == null) {
        break missingId;
      }

      id = R.id.moment_like_anim;
      MomentLikeAnimView momentLikeAnim = ViewBindings.findChildViewById(rootView, id);
      if (momentLikeAnim == null) {
        break missingId;
      }

      id = R.id.moment_list_top_root;
      LinearLayout momentListTopRoot = ViewBindings.findChildViewById(rootView, id);
      if (momentListTopRoot == null) {
        break missingId;
      }

      id = R.id.moment_more_record_layout;
      RelativeLayout momentMoreRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentMoreRecordLayout == null) {
        break missingId;
      }

      id = R.id.moment_tool_bar;
      MomentToolView momentToolBar = ViewBindings.findChildViewById(rootView, id);
      if (momentToolBar == null) {
        break missingId;
      }

      id = R.id.moment_user_info_view;
      MomentUserInfoView momentUserInfoView = ViewBindings.findChildViewById(rootView, id);
      if (momentUserInfoView == null) {
        break missingId;
      }

      id = R.id.moment_viewer_layout;
      MomentViewerLayout momentViewerLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentViewerLayout == null) {
        break missingId;
      }

      id = R.id.recommend;
      ImageView recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.recommend_room_layout;
      RecommendRoomLayout recommendRoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendRoomLayout == null) {
        break missingId;
      }

      id = R.id.recommend_room_view;
      LinearLayout recommendRoomView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRoomView == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_browser_count;
      TextView tvDynamicBrowserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicBrowserCount == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups have passed. The cast throws ClassCastException if
      // the given root is not a RelativeLayout, even when every child exists.
      return new LayoutCustomTopicDetailBinding((RelativeLayout) rootView, commentMore,
          commentMoreRoot, commentNoDataLabel, contentContainer, contentUpEmpty, contentView,
          divider, isTop, layoutFailureTip, layoutFailureTipImg, layoutFailureTipText, llBrowse,
          momentLikeAnim, momentListTopRoot, momentMoreRecordLayout, momentToolBar,
          momentUserInfoView, momentViewerLayout, recommend, recommendRoomLayout,
          recommendRoomView, tvDynamicBrowserCount);
    }
    // Reached only by a break, so id is the first missing view's id. getResourceName expands it
    // into the package:type/entry form, for example a name ending in id/comment_more when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, and no binding is returned for a tree with
    // any required view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

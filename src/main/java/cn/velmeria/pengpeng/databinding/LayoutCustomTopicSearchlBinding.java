/*
 * Binds the views of a topic search row layout to public final fields so callers can reach them
 * without looking them up each time. inflate builds the tree, optionally adds it to a parent, and
 * hands it to bind. bind fetches twenty-four children by ID in a fixed sequence and calls the
 * private constructor only when all are present. A missing ID throws a NullPointerException naming
 * the ID, and a view of the wrong class throws ClassCastException. Instances hold view references
 * and no other state.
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
 * Fields are final and set once, so a binding stays tied to its original tree; to bind a reused
 * row, call bind on it again.
 */
public final class LayoutCustomTopicSearchlBinding implements ViewBinding {

  /**
   * Exposed only through getRoot; bind supplies it by casting the bound view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnTopicDetailItemOpt;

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

  @NonNull
  public final MomentToolView momentToolBar;

  /**
   * Unlike the user-info field of the moment row binding, this one is a MomentUserInfoView, so the
   * layout must use that class under this ID.
   */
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
  public final LinearLayout topicOptRoot;

  @NonNull
  public final TextView tvDynamicBrowserCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutCustomTopicSearchlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnTopicDetailItemOpt, @NonNull MomentCommentMoreLayout commentMore,
      @NonNull LinearLayout commentMoreRoot, @NonNull LinearLayout commentNoDataLabel,
      @NonNull MomentContentLayout contentContainer, @NonNull View contentUpEmpty,
      @NonNull LinearLayout contentView, @NonNull View divider, @NonNull ImageView isTop,
      @NonNull LinearLayout layoutFailureTip, @NonNull ImageView layoutFailureTipImg,
      @NonNull FadeInTextView layoutFailureTipText, @NonNull LinearLayout llBrowse,
      @NonNull MomentLikeAnimView momentLikeAnim, @NonNull LinearLayout momentListTopRoot,
      @NonNull RelativeLayout momentMoreRecordLayout, @NonNull MomentToolView momentToolBar,
      @NonNull MomentUserInfoView momentUserInfoView,
      @NonNull MomentViewerLayout momentViewerLayout, @NonNull ImageView recommend,
      @NonNull RecommendRoomLayout recommendRoomLayout,
      @NonNull LinearLayout recommendRoomView, @NonNull LinearLayout topicOptRoot,
      @NonNull TextView tvDynamicBrowserCount) {
    this.rootView = rootView;
    this.btnTopicDetailItemOpt = btnTopicDetailItemOpt;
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
    this.topicOptRoot = topicOptRoot;
    this.tvDynamicBrowserCount = tvDynamicBrowserCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into layout params and the
   * view is returned unattached; whoever adds it later supplies params.
   */
  @NonNull
  public static LayoutCustomTopicSearchlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since it is used without a check and a
   * null parent ends in a NullPointerException.
   */
  @NonNull
  public static LayoutCustomTopicSearchlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but attach is forced off, so the inflater returns the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.layout_custom_topic_searchl, parent, false);
    // Adding by hand keeps bind working on the layout root, and addView keeps the params created
    // during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach has already happened here, so a failing bind leaves the view in the parent.
    return bind(root);
  }

  /**
   * Usable on a freshly inflated tree or an existing one such as a recycled list row. The argument
   * must be a RelativeLayout holding all twenty-four required IDs below it.
   */
  @NonNull
  public static LayoutCustomTopicSearchlBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    // Leaving this labelled block by break bypasses the constructor and lands on the error path
    // with id still set to the failing ID.
    missingId: {
      id = R.id.btn_topic_detail_item_opt;
      // findChildViewById looks only beneath the root, not at the root itself, and returns the
      // first child subtree match. A match of another class throws ClassCastException on this
      // assignment.
      ImageView btnTopicDetailItemOpt = ViewBindings.findChildViewById(rootView, id);
      if (btnTopicDetailItemOpt == null) {
        break missingId;
      }

      id = R.id.comment_more;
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

      // Declared as plain View, so any view class with this ID passes; divider is treated the
      // same.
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

      // The order of lookups matters only for reporting. If both is_top and topic_opt_root are
      // missing, the earlier is_top is the one named.
      id = R.id.topic_opt_root;
      LinearLayout topicOptRoot = ViewBindings.findChildViewById(rootView, id);
      if (topicOptRoot == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_browser_count;
      TextView tvDynamicBrowserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicBrowserCount == null) {
        break missingId;
      }

      // Only reached after every lookup succeeded. The root cast comes last, so a root that is not
      // a RelativeLayout throws ClassCastException even with all children present.
      return new LayoutCustomTopicSearchlBinding((RelativeLayout) rootView, btnTopicDetailItemOpt,
          commentMore, commentMoreRoot, commentNoDataLabel, contentContainer, contentUpEmpty,
          contentView, divider, isTop, layoutFailureTip, layoutFailureTipImg, layoutFailureTipText,
          llBrowse, momentLikeAnim, momentListTopRoot, momentMoreRecordLayout, momentToolBar,
          momentUserInfoView, momentViewerLayout, recommend, recommendRoomLayout, recommendRoomView,
          topicOptRoot, tvDynamicBrowserCount);
    }
    // Converts the failed numeric ID into its full package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries "Missing required view with ID: " plus that name, identifying which
    // layout entry is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

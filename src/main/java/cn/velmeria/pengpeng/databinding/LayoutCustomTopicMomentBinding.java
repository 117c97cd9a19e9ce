/*
 * Turns one inflated row layout into an object whose public final fields point at its named child
 * views, so callers skip repeated findViewById calls. Control flows from inflate, which builds the
 * view tree, into bind, which looks up twenty-five children by ID in a fixed order and only then
 * calls the private constructor with all of them. If any child is absent, no binding is made and a
 * NullPointerException naming that ID is thrown instead. A child of the wrong class fails with
 * ClassCastException. The object holds view references only and keeps no other state.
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
import moment.widget.MomentViewerLayout;

import topic.widget.TopicUserInfoView;

/**
 * Every field is final and set once, so a binding always points at the tree it was built from;
 * binding another tree means calling bind again for a new instance.
 */
public final class LayoutCustomTopicMomentBinding implements ViewBinding {

  /**
   * Kept private and reached through getRoot; its type is RelativeLayout because bind casts the
   * supplied view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonFocus;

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
  public final ImageView imageDelete;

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

  @NonNull
  public final TopicUserInfoView momentUserInfoView;

  @NonNull
  public final MomentViewerLayout momentViewerLayout;

  @NonNull
  public final ImageView recommend;

  @NonNull
  public final RecommendRoomLayout recommendRoomLayout;

  @NonNull
  public final LinearLayout recommendRoomView;

  @NonNull
  public final ImageView topicHotStatus;

  @NonNull
  public final TextView tvDynamicBrowserCount;

  /**
   * Private, so bind is the only way to build one. It does no null checks itself and relies on
   * bind having rejected every missing view first.
   */
  private LayoutCustomTopicMomentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonFocus, @NonNull MomentCommentMoreLayout commentMore,
      @NonNull LinearLayout commentMoreRoot, @NonNull LinearLayout commentNoDataLabel,
      @NonNull MomentContentLayout contentContainer, @NonNull View contentUpEmpty,
      @NonNull LinearLayout contentView, @NonNull View divider, @NonNull ImageView imageDelete,
      @NonNull ImageView isTop, @NonNull LinearLayout layoutFailureTip,
      @NonNull ImageView layoutFailureTipImg, @NonNull FadeInTextView layoutFailureTipText,
      @NonNull LinearLayout llBrowse, @NonNull MomentLikeAnimView momentLikeAnim,
      @NonNull LinearLayout momentListTopRoot, @NonNull RelativeLayout momentMoreRecordLayout,
      @NonNull MomentToolView momentToolBar, @NonNull TopicUserInfoView momentUserInfoView,
      @NonNull MomentViewerLayout momentViewerLayout, @NonNull ImageView recommend,
      @NonNull RecommendRoomLayout recommendRoomLayout,
      @NonNull LinearLayout recommendRoomView, @NonNull ImageView topicHotStatus,
      @NonNull TextView tvDynamicBrowserCount) {
    this.rootView = rootView;
    this.buttonFocus = buttonFocus;
    this.commentMore = commentMore;
    this.commentMoreRoot = commentMoreRoot;
    this.commentNoDataLabel = commentNoDataLabel;
    this.contentContainer = contentContainer;
    this.contentUpEmpty = contentUpEmpty;
    this.contentView = contentView;
    this.divider = divider;
    this.imageDelete = imageDelete;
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
    this.topicHotStatus = topicHotStatus;
    this.tvDynamicBrowserCount = tvDynamicBrowserCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for, so the root's own
   * layout_width and layout_height are dropped and the view is left unattached.
   */
  @NonNull
  public static LayoutCustomTopicMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, because parent is dereferenced
   * directly; a null parent with true ends in a NullPointerException.
   */
  @NonNull
  public static LayoutCustomTopicMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater build layout params for
    // that parent but return the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.layout_custom_topic_moment, parent, false);
    // Attaching by hand keeps the returned view the layout root. addView reuses the params set
    // during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if bind throws, a view attached on request is already
    // in the parent.
    return bind(root);
  }

  /**
   * Accepts any existing tree, such as a recycled row, not only a fresh one. The argument must be
   * a RelativeLayout that contains every required ID beneath it.
   */
  @NonNull
  public static LayoutCustomTopicMomentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    // A break skips the constructor and falls through to the error path, with id still holding the
    // ID that failed. The block returns only when every lookup succeeded.
    missingId: {
      id = R.id.button_focus;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns the first match. A match of another class fails the implicit cast here with
      // ClassCastException and never reaches the null check.
      TextView buttonFocus = ViewBindings.findChildViewById(rootView, id);
      if (buttonFocus == null) {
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

      // Looked up as a plain View, so a view of any class with this ID is accepted; divider below
      // works the same way.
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

      id = R.id.image_delete;
      ImageView imageDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageDelete == null) {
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
      // Typed TopicUserInfoView, so a different user-info class under this ID fails the cast.
      TopicUserInfoView momentUserInfoView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.topic_hot_status;
      ImageView topicHotStatus = ViewBindings.findChildViewById(rootView, id);
      if (topicHotStatus == null) {
        break missingId;
      }

      // Order decides only which ID the error names when several are missing, and the earliest
      // wins. For example, if both is_top and topic_hot_status are absent, the message names
      // is_top.
      id = R.id.tv_dynamic_browser_count;
      TextView tvDynamicBrowserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicBrowserCount == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups returned non-null. The cast of rootView is the
      // last check, so a root of another class throws ClassCastException even when every child was
      // found.
      return new LayoutCustomTopicMomentBinding((RelativeLayout) rootView, buttonFocus,
          commentMore, commentMoreRoot, commentNoDataLabel, contentContainer, contentUpEmpty,
          contentView, divider, imageDelete, isTop, layoutFailureTip, layoutFailureTipImg,
          layoutFailureTipText, llBrowse, momentLikeAnim, momentListTopRoot, momentMoreRecordLayout,
          momentToolBar, momentUserInfoView, momentViewerLayout, recommend, recommendRoomLayout,
          recommendRoomView, topicHotStatus, tvDynamicBrowserCount);
    }
    // getResourceName turns the failed numeric ID into its full package:type/entry name, giving a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by that name, which points
    // straight at the layout entry to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

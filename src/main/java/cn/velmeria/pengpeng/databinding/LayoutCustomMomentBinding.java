/*
 * Wraps the view tree of the layout_custom_moment resource in one object whose final fields hold
 * typed references to 24 of its child views. Both inflate overloads build the tree from that
 * layout and pass it to bind, while bind alone can wrap a tree that already exists; all paths
 * reach the private constructor only through bind. bind looks the ids up one at a time and stops
 * at the first absent one, throwing with that id's resource name, so a partly filled binding is
 * never returned. The references are set once in the constructor and cannot be reassigned.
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

public final class LayoutCustomMomentBinding implements ViewBinding {
  /**
   * Top of the bound tree, private and exposed only through getRoot; bind casts the view it
   * receives to RelativeLayout, so a root of any other type fails there with ClassCastException.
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

  /**
   * Unlike the other fields this holds a nested binding rather than a view: bind finds the view
   * with id content_view_room and wraps it with ItemOnlineRoomListV2Binding.bind, so its inner
   * views are reached through this object.
   */
  @NonNull
  public final ItemOnlineRoomListV2Binding contentViewRoom;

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

  private LayoutCustomMomentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonFocus, @NonNull MomentCommentMoreLayout commentMore,
      @NonNull LinearLayout commentMoreRoot, @NonNull LinearLayout commentNoDataLabel,
      @NonNull MomentContentLayout contentContainer, @NonNull View contentUpEmpty,
      @NonNull LinearLayout contentView, @NonNull ItemOnlineRoomListV2Binding contentViewRoom,
      @NonNull ImageView imageDelete, @NonNull ImageView isTop,
      @NonNull LinearLayout layoutFailureTip, @NonNull ImageView layoutFailureTipImg,
      @NonNull FadeInTextView layoutFailureTipText, @NonNull LinearLayout llBrowse,
      @NonNull MomentLikeAnimView momentLikeAnim, @NonNull LinearLayout momentListTopRoot,
      @NonNull RelativeLayout momentMoreRecordLayout, @NonNull MomentToolView momentToolBar,
      @NonNull MomentUserInfoView momentUserInfoView, @NonNull MomentViewerLayout momentViewerLayout,
      @NonNull ImageView recommend, @NonNull RecommendRoomLayout recommendRoomLayout,
      @NonNull LinearLayout recommendRoomView, @NonNull TextView tvDynamicBrowserCount) {
    this.rootView = rootView;
    this.buttonFocus = buttonFocus;
    this.commentMore = commentMore;
    this.commentMoreRoot = commentMoreRoot;
    this.commentNoDataLabel = commentNoDataLabel;
    this.contentContainer = contentContainer;
    this.contentUpEmpty = contentUpEmpty;
    this.contentView = contentView;
    this.contentViewRoom = contentViewRoom;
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
    this.tvDynamicBrowserCount = tvDynamicBrowserCount;
  }

  /**
   * Returns the same view that was passed to bind; every child field sits somewhere beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater cannot create layout params for the root, and nothing is attached,
   * so the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static LayoutCustomMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so it can produce layout params for the root; attaching
   * there is always false and is done here by addView instead, so the root is added at most once.
   * When attachToParent is true the parent must not be null, because it is dereferenced directly.
   */
  @NonNull
  public static LayoutCustomMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so a layout that lacks one of the required ids fails
    // here exactly as it would for a tree built elsewhere.
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order, leaving the labeled block missingId by break at the first
   * null, so id still holds that child's id when control reaches the throw. Example: if
   * button_focus is found but comment_more is not, the second check breaks, id equals
   * R.id.comment_more and the message names that resource; ids after the miss are never looked up.
   */
  @NonNull
  public static LayoutCustomMomentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_focus;
      // findChildViewById yields null when no view under rootView carries the id, and every null
      // leads to the same exit below.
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

      id = R.id.content_view_room;
      View contentViewRoom = ViewBindings.findChildViewById(rootView, id);
      if (contentViewRoom == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so it is created even when a
      // later id turns out to be missing and the method throws.
      ItemOnlineRoomListV2Binding binding_contentViewRoom = ItemOnlineRoomListV2Binding.bind(contentViewRoom);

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

      // Reached only when all 24 lookups returned views; the cast requires rootView to be a
      // RelativeLayout.
      return new LayoutCustomMomentBinding((RelativeLayout) rootView, buttonFocus, commentMore,
          commentMoreRoot, commentNoDataLabel, contentContainer, contentUpEmpty, contentView,
          binding_contentViewRoom, imageDelete, isTop, layoutFailureTip, layoutFailureTipImg,
          layoutFailureTipText, llBrowse, momentLikeAnim, momentListTopRoot, momentMoreRecordLayout,
          momentToolBar, momentUserInfoView, momentViewerLayout, recommend, recommendRoomLayout,
          recommendRoomView, tvDynamicBrowserCount);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form so the message names the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a binding
    // with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

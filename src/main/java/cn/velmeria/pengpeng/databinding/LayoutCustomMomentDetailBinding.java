/*
 * Wraps one inflated layout_custom_moment_detail view tree in an object whose final fields hold
 * the child views that screen code works with, so each view is looked up once instead of through
 * repeated findViewById calls. Both inflate overloads end in bind. bind searches the tree for
 * every required id in a fixed order and either builds the binding through the private constructor
 * or throws, naming the first id it could not find. The fields never change after construction, so
 * a binding stays tied to the one tree it was built from, and each inflate call produces a new,
 * separate binding.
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
import moment.widget.MomentToolViewDetail;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

/**
 * The class is final and can only be created through the static factories, because the constructor
 * is private; it keeps no state beyond the views found at bind time.
 */
public final class LayoutCustomMomentDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as RelativeLayout because bind casts the
   * view it receives to that class.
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
   * Unlike the other fields, this holds a nested binding rather than a view: bind finds the
   * content_view_room child and passes it to ItemOnlineRoomListV2Binding.bind, so the views inside
   * that child are reached through that object's own fields.
   */
  @NonNull
  public final ItemOnlineRoomListV2Binding contentViewRoom;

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
  public final MomentToolViewDetail momentToolBar;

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

  private LayoutCustomMomentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonFocus, @NonNull MomentCommentMoreLayout commentMore,
      @NonNull LinearLayout commentMoreRoot, @NonNull LinearLayout commentNoDataLabel,
      @NonNull MomentContentLayout contentContainer, @NonNull View contentUpEmpty,
      @NonNull LinearLayout contentView, @NonNull ItemOnlineRoomListV2Binding contentViewRoom,
      @NonNull View divider, @NonNull ImageView imageDelete, @NonNull ImageView isTop,
      @NonNull LinearLayout layoutFailureTip, @NonNull ImageView layoutFailureTipImg,
      @NonNull FadeInTextView layoutFailureTipText, @NonNull LinearLayout llBrowse,
      @NonNull MomentLikeAnimView momentLikeAnim, @NonNull LinearLayout momentListTopRoot,
      @NonNull RelativeLayout momentMoreRecordLayout, @NonNull MomentToolViewDetail momentToolBar,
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
    this.tvDynamicBrowserCount = tvDynamicBrowserCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind or produced by inflate, so changes made
    // through this reference affect the tree the fields point into.
    return rootView;
  }

  @NonNull
  public static LayoutCustomMomentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so any layout_ attributes on the layout's root are not resolved
    // against a container, and the caller has to attach the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomMomentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true, so the inflater returns the
    // layout's own root instead of the parent. The parent still supplies the layout params, and
    // the view is attached by hand below.
    View root = inflater.inflate(R.layout.layout_custom_moment_detail, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so if bind then throws, the view stays attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomMomentDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the failing view. The
    // lookups run in declaration order, so when several views are absent only the first one in
    // this order is reported. For example, if both is_top and recommend are missing, the block
    // stops at is_top and the message names is_top.
    missingId: {
      id = R.id.button_focus;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id. The result is cast to the declared type,
      // so a view of the wrong class under this id fails with ClassCastException instead of
      // breaking out.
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
      // Looked up as a plain View because only the nested binding needs its concrete type. That
      // binding's bind runs immediately, before divider and the later ids are checked, so anything
      // it throws surfaces ahead of a later missing view.
      View contentViewRoom = ViewBindings.findChildViewById(rootView, id);
      if (contentViewRoom == null) {
        break missingId;
      }
      ItemOnlineRoomListV2Binding binding_contentViewRoom = ItemOnlineRoomListV2Binding.bind(contentViewRoom);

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
      MomentToolViewDetail momentToolBar = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all twenty-five lookups succeed. The cast requires the root passed in to
      // be a RelativeLayout; otherwise a ClassCastException is thrown even though every child was
      // found.
      return new LayoutCustomMomentDetailBinding((RelativeLayout) rootView, buttonFocus,
          commentMore, commentMoreRoot, commentNoDataLabel, contentContainer, contentUpEmpty,
          contentView, binding_contentViewRoom, divider, imageDelete, isTop, layoutFailureTip,
          layoutFailureTipImg, layoutFailureTipText, llBrowse, momentLikeAnim, momentListTopRoot,
          momentMoreRecordLayout, momentToolBar, momentUserInfoView, momentViewerLayout, recommend,
          recommendRoomLayout, recommendRoomView, tvDynamicBrowserCount);
    }
    // Reachable only through a break, so id holds the failing view's id. getResourceName turns it
    // into the full package:type/entry name for the message, for example a name ending in
    // id/recommend when the recommend view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, and the caller receives no partially
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

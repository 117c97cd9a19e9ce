/*
 * Binds the leave-message screen layout, layout_cp_house_leave_msg, to typed fields. Among them
 * are a SmartRefreshLayout, a RecyclerView, an EmojiEditText, a LinearLayout, two Space views and
 * several text and image views. inflate builds the tree and hands it to bind, which makes thirteen
 * child lookups and then fills every field in the private constructor. The root appears twice: as
 * the private rootView returned by getRoot and as the public clRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.widget.EmojiEditText;

public final class LayoutGalvaDorLeaveMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchorView;

  @NonNull
  public final View blankView;

  @NonNull
  public final AppCompatTextView btnLeaveMsg;

  /**
   * Same object as rootView, because bind fills it by casting the root, so changes made through
   * clRoot affect the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout etInputContainer;

  @NonNull
  public final EmojiEditText etInputContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView leaveList;

  @NonNull
  public final View newLineView;

  @NonNull
  public final Space pinView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout titleBarContainer;

  @NonNull
  public final AppCompatTextView tvEmptyView;

  @NonNull
  public final AppCompatTextView tvTextNumLimit;

  private LayoutGalvaDorLeaveMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space anchorView, @NonNull View blankView, @NonNull AppCompatTextView btnLeaveMsg,
      @NonNull ConstraintLayout clRoot, @NonNull LinearLayout etInputContainer,
      @NonNull EmojiEditText etInputContent, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView leaveList, @NonNull View newLineView, @NonNull Space pinView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout titleBarContainer,
      @NonNull AppCompatTextView tvEmptyView, @NonNull AppCompatTextView tvTextNumLimit) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.blankView = blankView;
    this.btnLeaveMsg = btnLeaveMsg;
    this.clRoot = clRoot;
    this.etInputContainer = etInputContainer;
    this.etInputContent = etInputContent;
    this.ivBack = ivBack;
    this.leaveList = leaveList;
    this.newLineView = newLineView;
    this.pinView = pinView;
    this.refreshLayout = refreshLayout;
    this.titleBarContainer = titleBarContainer;
    this.tvEmptyView = tvEmptyView;
    this.tvTextNumLimit = tvTextNumLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorLeaveMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so nothing is attached and the inflater creates no layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorLeaveMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive the root's layout params from
    // parent while still returning the root itself. The explicit addView below then needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cp_house_leave_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorLeaveMsgBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first one reached
      // is reported.
      id = R.id.anchorView;
      Space anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.blankView;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.btnLeaveMsg;
      AppCompatTextView btnLeaveMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveMsg == null) {
        break missingId;
      }

      // clRoot is the root itself, not a child, so it is taken by a cast with no lookup or null
      // check. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // ids after btnLeaveMsg are checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.etInputContainer;
      LinearLayout etInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (etInputContainer == null) {
        break missingId;
      }

      id = R.id.etInputContent;
      EmojiEditText etInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.leaveList;
      RecyclerView leaveList = ViewBindings.findChildViewById(rootView, id);
      if (leaveList == null) {
        break missingId;
      }

      id = R.id.newLineView;
      View newLineView = ViewBindings.findChildViewById(rootView, id);
      if (newLineView == null) {
        break missingId;
      }

      id = R.id.pinView;
      Space pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBarContainer;
      ConstraintLayout titleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      AppCompatTextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvTextNumLimit;
      AppCompatTextView tvTextNumLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNumLimit == null) {
        break missingId;
      }

      // The same cast root fills both rootView and clRoot.
      return new LayoutGalvaDorLeaveMsgBinding((ConstraintLayout) rootView, anchorView, blankView,
          btnLeaveMsg, clRoot, etInputContainer, etInputContent, ivBack, leaveList, newLineView,
          pinView, refreshLayout, titleBarContainer, tvEmptyView, tvTextNumLimit);
    }
    // Example: if every view up to leaveList exists but newLineView does not, id holds
    // R.id.newLineView, and the exception text ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_friend_apply layout to nine typed view fields under a ConstraintLayout root. The
 * inflate overloads build the view tree from the layout resource and pass its root to bind. bind
 * searches the tree for each id in a fixed order, stops at the first one it cannot find and throws
 * with that id's resource name. Only when all nine views are found does it call the private
 * constructor, so each public field holds a non-null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemFriendApplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionFrameLayout;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final LinearLayout btnActionLayout;

  @NonNull
  public final TextView friendApplyTime;

  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final LinearLayout llApply;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textNickname;

  /**
   * Private, so a binding is made only through bind after every view has been found.
   */
  private ItemFriendApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionFrameLayout, @NonNull Button btnAction,
      @NonNull LinearLayout btnActionLayout, @NonNull TextView friendApplyTime,
      @NonNull CircleWebImageProxyView iconAvatar, @NonNull LinearLayout llApply,
      @NonNull TextView textAction, @NonNull TextView textDetail, @NonNull TextView textNickname) {
    this.rootView = rootView;
    this.actionFrameLayout = actionFrameLayout;
    this.btnAction = btnAction;
    this.btnActionLayout = btnActionLayout;
    this.friendApplyTime = friendApplyTime;
    this.iconAvatar = iconAvatar;
    this.llApply = llApply;
    this.textAction = textAction;
    this.textDetail = textDetail;
    this.textNickname = textNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false here so inflate returns the item root, not the parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.item_friend_apply, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendApplyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error below.
    int id;
    missingId: {
      // Checked first, so if action_frame_layout and text_nickname are both absent the error names
      // action_frame_layout.
      id = R.id.action_frame_layout;
      FrameLayout actionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionFrameLayout == null) {
        break missingId;
      }

      id = R.id.btn_action;
      // If the view under btn_action is not a Button, the assignment throws ClassCastException
      // rather than reaching the missing-view error.
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_action_layout;
      LinearLayout btnActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnActionLayout == null) {
        break missingId;
      }

      id = R.id.friend_apply_time;
      TextView friendApplyTime = ViewBindings.findChildViewById(rootView, id);
      if (friendApplyTime == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      CircleWebImageProxyView iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.ll_apply;
      LinearLayout llApply = ViewBindings.findChildViewById(rootView, id);
      if (llApply == null) {
        break missingId;
      }

      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      // Needs the layout's root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ItemFriendApplyBinding((ConstraintLayout) rootView, actionFrameLayout, btnAction,
          btnActionLayout, friendApplyTime, iconAvatar, llApply, textAction, textDetail,
          textNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id holds the first missing view, for example
    // "cn.velmeria.pengpeng:id/text_detail" when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

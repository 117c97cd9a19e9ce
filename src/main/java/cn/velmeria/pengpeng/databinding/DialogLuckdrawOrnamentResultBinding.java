/*
 * Binds dialog_luckdraw_ornament_result, a ConstraintLayout root with an OrnamentAvatarView, an
 * OrnamentFlyView and an AppCompatTextView. inflate creates the tree and passes it to bind, and
 * bind may also be called directly on a view inflated elsewhere. bind finds each child by id in a
 * fixed order and builds the binding only when all three exist; otherwise it throws, naming the
 * first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;

import ornament.widget.OrnamentFlyView;

public final class DialogLuckdrawOrnamentResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OrnamentAvatarView iconAvatar;

  @NonNull
  public final OrnamentFlyView ornamentFlyView;

  @NonNull
  public final AppCompatTextView ornamentNameTv;

  private DialogLuckdrawOrnamentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrnamentAvatarView iconAvatar, @NonNull OrnamentFlyView ornamentFlyView,
      @NonNull AppCompatTextView ornamentNameTv) {
    this.rootView = rootView;
    this.iconAvatar = iconAvatar;
    this.ornamentFlyView = ornamentFlyView;
    this.ornamentNameTv = ornamentNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckdrawOrnamentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckdrawOrnamentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created detached and added to the parent only when attachToParent is true; the
    // parent argument still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_luckdraw_ornament_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckdrawOrnamentResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Checks run icon_avatar, then ornament_fly_view, then ornament_name_tv, and the first null
      // stops the search, so later views are not looked up at all.
      id = R.id.icon_avatar;
      OrnamentAvatarView iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.ornament_fly_view;
      OrnamentFlyView ornamentFlyView = ViewBindings.findChildViewById(rootView, id);
      if (ornamentFlyView == null) {
        break missingId;
      }

      id = R.id.ornament_name_tv;
      AppCompatTextView ornamentNameTv = ViewBindings.findChildViewById(rootView, id);
      if (ornamentNameTv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; because it comes after the lookups, a wrong
      // root type with all children present throws ClassCastException here.
      return new DialogLuckdrawOrnamentResultBinding((ConstraintLayout) rootView, iconAvatar,
          ornamentFlyView, ornamentNameTv);
    }
    // The exception carries the resource name of the id left in the variable, such as one ending
    // in id/ornament_fly_view when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

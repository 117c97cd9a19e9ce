/*
 * Gives typed access to the root and three child views of the profile couple layout, whose
 * children are custom view types rather than framework widgets. Views come either from inflating
 * the layout resource or from an existing root passed to bind. bind looks up the three ids in turn
 * and either returns a binding that holds all of them or throws, naming the first id it could not
 * find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;
import common.widget.RippleView;
import couple.widget.CoupleProfileView;

/**
 * Views of the layout_profile_user_couple layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutProfileUserCoupleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoupleProfileView cpAvatarView;

  @NonNull
  public final RippleView cpHeartFlyView;

  @NonNull
  public final SVGAImageView cpSvgaView;

  private LayoutProfileUserCoupleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoupleProfileView cpAvatarView,
      @NonNull RippleView cpHeartFlyView,
      @NonNull SVGAImageView cpSvgaView) {
    this.rootView = rootView;
    this.cpAvatarView = cpAvatarView;
    this.cpHeartFlyView = cpHeartFlyView;
    this.cpSvgaView = cpSvgaView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileUserCoupleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no LayoutParams from the
    // inflater; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileUserCoupleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_profile_user_couple, parent, false);
    if (attachToParent) {
      // This runs only after inflation has finished. With attachToParent true and a null parent,
      // it throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileUserCoupleBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.cp_avatar_view;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
      // returns null when nothing has the id.
      CoupleProfileView cpAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (cpAvatarView == null) {
        break missingId;
      }

      id = R.id.cp_heart_fly_view;
      RippleView cpHeartFlyView = ViewBindings.findChildViewById(rootView, id);
      if (cpHeartFlyView == null) {
        break missingId;
      }

      id = R.id.cp_svga_view;
      SVGAImageView cpSvgaView = ViewBindings.findChildViewById(rootView, id);
      if (cpSvgaView == null) {
        break missingId;
      }

      // Reached only when none of the three lookups broke out of the block. The cast assumes the
      // layout root is a ConstraintLayout.
      return new LayoutProfileUserCoupleBinding((ConstraintLayout) rootView,
          cpAvatarView,
          cpHeartFlyView,
          cpSvgaView);
    }
    // getResourceName turns the int id into a package:type/entry string, so the message ends in
    // something like id/cp_heart_fly_view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

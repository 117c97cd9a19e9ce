/*
 * Holds typed references to fourteen descendants of the tree inflated from meet_card_user_layout,
 * under a ConstraintLayout root. Either inflate overload builds the tree and passes its root to
 * bind, and bind can also wrap a tree built elsewhere. bind looks up the ids in the same order the
 * fields are declared. It throws at the first missing one and otherwise calls the private
 * constructor, so every field of a returned binding is non-null and never reassigned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;

import image.view.CircleWebImageProxyView;

public final class MeetCardUserLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarView;

  /**
   * Guideline is the ConstraintLayout helper that other children constrain against. Moving it at
   * run time, for instance through its guide percent, shifts any views constrained to it.
   */
  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final FrameLayout btnSayHello;

  @NonNull
  public final TextView genderAgeText;

  @NonNull
  public final BaseSVGAImageView inRoomView;

  /**
   * The binding only looks this RecyclerView up. Showing items is left to the caller, which must
   * give it an adapter.
   */
  @NonNull
  public final RecyclerView layoutMoment;

  @NonNull
  public final LinearLayout layoutSignature;

  @NonNull
  public final BaseSVGAImageView svgaSayhello;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final TextView tvExpect;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUserName;

  private MeetCardUserLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarView, @NonNull Guideline bottomGuideLine,
      @NonNull TextView btnReport, @NonNull FrameLayout btnSayHello,
      @NonNull TextView genderAgeText, @NonNull BaseSVGAImageView inRoomView,
      @NonNull RecyclerView layoutMoment, @NonNull LinearLayout layoutSignature,
      @NonNull BaseSVGAImageView svgaSayhello, @NonNull Guideline topGuideLine,
      @NonNull TextView tvExpect, @NonNull TextView tvLocation, @NonNull TextView tvSignature,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.bottomGuideLine = bottomGuideLine;
    this.btnReport = btnReport;
    this.btnSayHello = btnSayHello;
    this.genderAgeText = genderAgeText;
    this.inRoomView = inRoomView;
    this.layoutMoment = layoutMoment;
    this.layoutSignature = layoutSignature;
    this.svgaSayhello = svgaSayhello;
    this.topGuideLine = topGuideLine;
    this.tvExpect = tvExpect;
    this.tvLocation = tvLocation;
    this.tvSignature = tvSignature;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetCardUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. If attachment is requested, it
   * happens through addView before the lookups, so a failed bind leaves the view already attached.
   */
  @NonNull
  public static MeetCardUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated root as the return value. With true, LayoutInflater
    // would return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.meet_card_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetCardUserLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any failed lookup breaks to the throw below with id still set to the failing lookup. For
    // example, if btnReport is absent, avatarView and bottomGuideLine are found, the third lookup
    // returns null, and the message names btnReport. The eleven ids after it are never checked.
    missingId: {
      id = R.id.avatarView;
      // A view of another class under this id is cast on assignment and throws ClassCastException
      // rather than reaching the break.
      CircleWebImageProxyView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.btnReport;
      TextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSayHello;
      FrameLayout btnSayHello = ViewBindings.findChildViewById(rootView, id);
      if (btnSayHello == null) {
        break missingId;
      }

      id = R.id.genderAgeText;
      TextView genderAgeText = ViewBindings.findChildViewById(rootView, id);
      if (genderAgeText == null) {
        break missingId;
      }

      id = R.id.inRoomView;
      BaseSVGAImageView inRoomView = ViewBindings.findChildViewById(rootView, id);
      if (inRoomView == null) {
        break missingId;
      }

      id = R.id.layoutMoment;
      RecyclerView layoutMoment = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoment == null) {
        break missingId;
      }

      id = R.id.layoutSignature;
      LinearLayout layoutSignature = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignature == null) {
        break missingId;
      }

      id = R.id.svgaSayhello;
      BaseSVGAImageView svgaSayhello = ViewBindings.findChildViewById(rootView, id);
      if (svgaSayhello == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvExpect;
      TextView tvExpect = ViewBindings.findChildViewById(rootView, id);
      if (tvExpect == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast fails after all fourteen lookups
      // have succeeded.
      return new MeetCardUserLayoutBinding((ConstraintLayout) rootView, avatarView, bottomGuideLine,
          btnReport, btnSayHello, genderAgeText, inRoomView, layoutMoment, layoutSignature,
          svgaSayhello, topGuideLine, tvExpect, tvLocation, tvSignature, tvUserName);
    }
    // getResourceName gives the full package:type/entry name of the failing id, and that name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

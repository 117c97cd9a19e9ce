/*
 * Holds typed references to the child views of the meet_card_expect_layout resource, so callers
 * reach each one without repeating lookups. Both inflate overloads build the view tree and hand
 * its root to bind, which looks up every required child by id and fails on the first one it cannot
 * find. bind can also be called directly on a view that was inflated elsewhere. All fields are
 * final and are set only through the private constructor, so a binding instance always has all
 * fifteen child views present, and getRoot returns the ConstraintLayout they sit in.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class MeetCardExpectLayoutBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts its argument to ConstraintLayout to fill this, so a
   * root of any other type fails at that cast with a ClassCastException instead of being stored.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarView;

  @NonNull
  public final ImageView background;

  /**
   * Both guidelines are looked up and required like any visible child, so removing either one from
   * the layout makes bind throw.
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

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the arguments are stored as they are, with no further checks.
   */
  private MeetCardExpectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarView, @NonNull ImageView background,
      @NonNull Guideline bottomGuideLine, @NonNull TextView btnReport,
      @NonNull FrameLayout btnSayHello, @NonNull TextView genderAgeText,
      @NonNull BaseSVGAImageView inRoomView, @NonNull RecyclerView layoutMoment,
      @NonNull LinearLayout layoutSignature, @NonNull BaseSVGAImageView svgaSayhello,
      @NonNull Guideline topGuideLine, @NonNull TextView tvExpect, @NonNull TextView tvLocation,
      @NonNull TextView tvSignature, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.background = background;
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

  /**
   * Returns the same view that was passed to bind; a caller that inflated without attaching must
   * add this view to a parent itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static MeetCardExpectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static MeetCardExpectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to that
    // parent, while the actual attach is left to the explicit addView below.
    View root = inflater.inflate(R.layout.meet_card_expect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in a fixed order and builds the binding only if
   * every lookup succeeds. The id variable always holds the id of the lookup in progress, so when
   * a lookup returns null the break leaves the labelled block with that id still set. For example,
   * if avatarView is found but background is not, id is R.id.background at the break and the
   * exception names that resource; lookups after it are never attempted, so only the first missing
   * view is reported.
   */
  @NonNull
  public static MeetCardExpectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block skips the return and falls through to the exception below.
    missingId: {
      id = R.id.avatarView;
      CircleWebImageProxyView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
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

      // Reached only when all fifteen lookups succeeded; the cast assumes the layout's root
      // element is a ConstraintLayout.
      return new MeetCardExpectLayoutBinding((ConstraintLayout) rootView, avatarView, background,
          bottomGuideLine, btnReport, btnSayHello, genderAgeText, inRoomView, layoutMoment,
          layoutSignature, svgaSayhello, topGuideLine, tvExpect, tvLocation, tvSignature,
          tvUserName);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // view; this runs only after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning a partly filled binding keeps every @NonNull field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the layout_cp_house_action_bar layout under a
 * ConstraintLayout root: six AppCompatImageView fields, two RedDotView fields, a StokeTextView and
 * an AppCompatTextView. Either inflate the layout with inflate, which passes the new root to bind,
 * or give an already inflated root directly to bind. bind looks up each child by id in a fixed
 * order and builds the binding only after all ten are found, so a returned instance never holds a
 * null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import couple.widget.StokeTextView;

public final class LayoutGalvaDorActionBarBinding implements ViewBinding {
  /**
   * The layout's root view, private here and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnLeaveMsg;

  @NonNull
  public final AppCompatImageView btnOrnament;

  @NonNull
  public final AppCompatImageView btnPraise;

  @NonNull
  public final AppCompatImageView btnRecord;

  @NonNull
  public final AppCompatImageView btnSignIn;

  @NonNull
  public final AppCompatImageView btnTakePhoto;

  @NonNull
  public final RedDotView leaveMsgRedDotView;

  @NonNull
  public final RedDotView ornamentRedDotView;

  @NonNull
  public final StokeTextView tvPraiseCount;

  @NonNull
  public final AppCompatTextView tvTogetherDays;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private LayoutGalvaDorActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnLeaveMsg, @NonNull AppCompatImageView btnOrnament,
      @NonNull AppCompatImageView btnPraise, @NonNull AppCompatImageView btnRecord,
      @NonNull AppCompatImageView btnSignIn, @NonNull AppCompatImageView btnTakePhoto,
      @NonNull RedDotView leaveMsgRedDotView, @NonNull RedDotView ornamentRedDotView,
      @NonNull StokeTextView tvPraiseCount, @NonNull AppCompatTextView tvTogetherDays) {
    this.rootView = rootView;
    this.btnLeaveMsg = btnLeaveMsg;
    this.btnOrnament = btnOrnament;
    this.btnPraise = btnPraise;
    this.btnRecord = btnRecord;
    this.btnSignIn = btnSignIn;
    this.btnTakePhoto = btnTakePhoto;
    this.leaveMsgRedDotView = leaveMsgRedDotView;
    this.ornamentRedDotView = ornamentRedDotView;
    this.tvPraiseCount = tvPraiseCount;
    this.tvTogetherDays = tvTogetherDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from any container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's own root rather than parent, while
    // parent still supplies layout params; if attaching is requested, it is done by hand next.
    View root = inflater.inflate(R.layout.layout_cp_house_action_bar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorActionBarBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it still holds the id of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block and falls through to the error path
    // below; only a full run reaches the return inside it.
    missingId: {
      // Lookups run in field order, so if several views are absent the error names the first in
      // this sequence, e.g. btnLeaveMsg before btnOrnament.
      id = R.id.btnLeaveMsg;
      AppCompatImageView btnLeaveMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveMsg == null) {
        break missingId;
      }

      id = R.id.btnOrnament;
      AppCompatImageView btnOrnament = ViewBindings.findChildViewById(rootView, id);
      if (btnOrnament == null) {
        break missingId;
      }

      id = R.id.btnPraise;
      AppCompatImageView btnPraise = ViewBindings.findChildViewById(rootView, id);
      if (btnPraise == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      AppCompatImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      AppCompatImageView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      AppCompatImageView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.leaveMsgRedDotView;
      RedDotView leaveMsgRedDotView = ViewBindings.findChildViewById(rootView, id);
      if (leaveMsgRedDotView == null) {
        break missingId;
      }

      id = R.id.ornamentRedDotView;
      RedDotView ornamentRedDotView = ViewBindings.findChildViewById(rootView, id);
      if (ornamentRedDotView == null) {
        break missingId;
      }

      id = R.id.tvPraiseCount;
      StokeTextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tvTogetherDays;
      AppCompatTextView tvTogetherDays = ViewBindings.findChildViewById(rootView, id);
      if (tvTogetherDays == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException rather than the missing-id error.
      return new LayoutGalvaDorActionBarBinding((ConstraintLayout) rootView, btnLeaveMsg,
          btnOrnament, btnPraise, btnRecord, btnSignIn, btnTakePhoto, leaveMsgRedDotView,
          ornamentRedDotView, tvPraiseCount, tvTogetherDays);
    }
    // Turns the numeric id into its full resource name, so the message names the view instead of
    // giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers see the same exception type for any absent
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

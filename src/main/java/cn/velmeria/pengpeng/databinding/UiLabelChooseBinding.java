/*
 * Holds typed references to the ten named child views of the ui_label_choose layout, together with
 * its ConstraintLayout root. Callers either inflate the layout through one of the inflate
 * overloads, which pass the new view to bind, or pass an already inflated view straight to bind.
 * bind looks each view up by id in a fixed order and builds an instance only after every lookup
 * has succeeded, so every public field is non-null for the life of the binding. If a view is
 * missing, bind throws instead of returning a partial binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Instances come only from bind through the private constructor, and all fields are final, so the
 * set of views cannot change after binding.
 */
public final class UiLabelChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RecyclerView circleMenu;

  @NonNull
  public final ImageView innerCircle;

  @NonNull
  public final RecyclerView labelGroup;

  @NonNull
  public final ImageView outerCircle;

  @NonNull
  public final View scrollThumb;

  @NonNull
  public final LinearLayout scrollTrack;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores its arguments; bind, its sole caller, has already checked each of them for null.
   */
  private UiLabelChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideLine, @NonNull TextView btnSubmit,
      @NonNull RecyclerView circleMenu, @NonNull ImageView innerCircle,
      @NonNull RecyclerView labelGroup, @NonNull ImageView outerCircle, @NonNull View scrollThumb,
      @NonNull LinearLayout scrollTrack, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.btnSubmit = btnSubmit;
    this.circleMenu = circleMenu;
    this.innerCircle = innerCircle;
    this.labelGroup = labelGroup;
    this.outerCircle = outerCircle;
    this.scrollThumb = scrollThumb;
    this.scrollTrack = scrollTrack;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view that bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not turn the root's layout_ attributes into layout params;
   * use the three-argument overload when they matter.
   */
  @NonNull
  public static UiLabelChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLabelChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A non-null parent here only supplies layout params
    // for the root, and attaching happens below.
    View root = inflater.inflate(R.layout.ui_label_choose, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLabelChooseBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    // Example: if btnSubmit and tvTitle are both missing, bottomGuideLine passes, the block breaks
    // at btnSubmit, and the error names btnSubmit's id, never tvTitle's.
    missingId: {
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.circleMenu;
      RecyclerView circleMenu = ViewBindings.findChildViewById(rootView, id);
      if (circleMenu == null) {
        break missingId;
      }

      id = R.id.innerCircle;
      ImageView innerCircle = ViewBindings.findChildViewById(rootView, id);
      if (innerCircle == null) {
        break missingId;
      }

      id = R.id.labelGroup;
      RecyclerView labelGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelGroup == null) {
        break missingId;
      }

      id = R.id.outerCircle;
      ImageView outerCircle = ViewBindings.findChildViewById(rootView, id);
      if (outerCircle == null) {
        break missingId;
      }

      id = R.id.scrollThumb;
      View scrollThumb = ViewBindings.findChildViewById(rootView, id);
      if (scrollThumb == null) {
        break missingId;
      }

      id = R.id.scrollTrack;
      LinearLayout scrollTrack = ViewBindings.findChildViewById(rootView, id);
      if (scrollTrack == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after all lookups succeed.
      return new UiLabelChooseBinding((ConstraintLayout) rootView, bottomGuideLine, btnSubmit,
          circleMenu, innerCircle, labelGroup, outerCircle, scrollThumb, scrollTrack,
          tvDescription, tvTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

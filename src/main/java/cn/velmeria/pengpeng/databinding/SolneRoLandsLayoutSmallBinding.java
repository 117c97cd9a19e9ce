/*
 * Inflates and binds R.layout.whack_mole_lands_layout_small, with either inflate overload
 * funnelling into bind. bind resolves the sixteen children one at a time and jumps to a single
 * throw site as soon as one is missing. The ID in the NullPointerException is therefore the first
 * absent view in lookup order. The fields are public and final, so callers read them directly but
 * cannot replace them after construction.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import solnero.widgets.SolneRoHammerView;
import solnero.widgets.SolneRoHitScoreView;
import solnero.widgets.SolneRoLandView;

/**
 * Binding for whack_mole_lands_layout_small, with the same fields, types and lookup order as
 * SolneRoLandsLayoutBinding. The two are separate types, so code written against one cannot take
 * the other. Every view is required, so no field is null.
 */
public final class SolneRoLandsLayoutSmallBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which returns it typed as
   * ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomCol;

  @NonNull
  public final Guideline col1;

  @NonNull
  public final Guideline col2;

  @NonNull
  public final Guideline col3;

  @NonNull
  public final SolneRoHammerView hammerView;

  @NonNull
  public final SolneRoHitScoreView hitScoreView;

  /**
   * This class and SolneRoLandsLayoutBinding read the same R.id constants, so a child found under
   * R.id.land1 ends up in land1 in either class.
   */
  @NonNull
  public final SolneRoLandView land1;

  @NonNull
  public final SolneRoLandView land2;

  @NonNull
  public final SolneRoLandView land3;

  @NonNull
  public final SolneRoLandView land4;

  @NonNull
  public final SolneRoLandView land5;

  @NonNull
  public final SolneRoLandView land6;

  @NonNull
  public final SolneRoLandView land7;

  @NonNull
  public final SolneRoLandView land8;

  @NonNull
  public final SolneRoLandView land9;

  @NonNull
  public final AppCompatImageView landParent;

  /**
   * Only bind calls this constructor, once every lookup has returned a non-null view.
   */
  private SolneRoLandsLayoutSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomCol, @NonNull Guideline col1, @NonNull Guideline col2,
      @NonNull Guideline col3, @NonNull SolneRoHammerView hammerView,
      @NonNull SolneRoHitScoreView hitScoreView, @NonNull SolneRoLandView land1,
      @NonNull SolneRoLandView land2, @NonNull SolneRoLandView land3,
      @NonNull SolneRoLandView land4, @NonNull SolneRoLandView land5,
      @NonNull SolneRoLandView land6, @NonNull SolneRoLandView land7,
      @NonNull SolneRoLandView land8, @NonNull SolneRoLandView land9,
      @NonNull AppCompatImageView landParent) {
    this.rootView = rootView;
    this.bottomCol = bottomCol;
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.hammerView = hammerView;
    this.hitScoreView = hitScoreView;
    this.land1 = land1;
    this.land2 = land2;
    this.land3 = land3;
    this.land4 = land4;
    this.land5 = land5;
    this.land6 = land6;
    this.land7 = land7;
    this.land8 = land8;
    this.land9 = land9;
    this.landParent = landParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolneRoLandsLayoutSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and its XML layout_ attributes are not
    // applied, so the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolneRoLandsLayoutSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflated root itself is returned and attaching is handled
    // below. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.whack_mole_lands_layout_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolneRoLandsLayoutSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    // A break from any check below skips the return and lands on the throw after the block, with
    // id left at the failed lookup's ID.
    missingId: {
      id = R.id.bottomCol;
      Guideline bottomCol = ViewBindings.findChildViewById(rootView, id);
      if (bottomCol == null) {
        break missingId;
      }

      id = R.id.col1;
      Guideline col1 = ViewBindings.findChildViewById(rootView, id);
      if (col1 == null) {
        break missingId;
      }

      id = R.id.col2;
      Guideline col2 = ViewBindings.findChildViewById(rootView, id);
      if (col2 == null) {
        break missingId;
      }

      id = R.id.col3;
      Guideline col3 = ViewBindings.findChildViewById(rootView, id);
      if (col3 == null) {
        break missingId;
      }

      id = R.id.hammerView;
      SolneRoHammerView hammerView = ViewBindings.findChildViewById(rootView, id);
      if (hammerView == null) {
        break missingId;
      }

      id = R.id.hitScoreView;
      SolneRoHitScoreView hitScoreView = ViewBindings.findChildViewById(rootView, id);
      if (hitScoreView == null) {
        break missingId;
      }

      id = R.id.land1;
      SolneRoLandView land1 = ViewBindings.findChildViewById(rootView, id);
      if (land1 == null) {
        break missingId;
      }

      id = R.id.land2;
      SolneRoLandView land2 = ViewBindings.findChildViewById(rootView, id);
      if (land2 == null) {
        break missingId;
      }

      id = R.id.land3;
      SolneRoLandView land3 = ViewBindings.findChildViewById(rootView, id);
      if (land3 == null) {
        break missingId;
      }

      id = R.id.land4;
      SolneRoLandView land4 = ViewBindings.findChildViewById(rootView, id);
      if (land4 == null) {
        break missingId;
      }

      id = R.id.land5;
      SolneRoLandView land5 = ViewBindings.findChildViewById(rootView, id);
      if (land5 == null) {
        break missingId;
      }

      id = R.id.land6;
      SolneRoLandView land6 = ViewBindings.findChildViewById(rootView, id);
      if (land6 == null) {
        break missingId;
      }

      id = R.id.land7;
      SolneRoLandView land7 = ViewBindings.findChildViewById(rootView, id);
      if (land7 == null) {
        break missingId;
      }

      id = R.id.land8;
      SolneRoLandView land8 = ViewBindings.findChildViewById(rootView, id);
      if (land8 == null) {
        break missingId;
      }

      id = R.id.land9;
      SolneRoLandView land9 = ViewBindings.findChildViewById(rootView, id);
      if (land9 == null) {
        break missingId;
      }

      id = R.id.landParent;
      AppCompatImageView landParent = ViewBindings.findChildViewById(rootView, id);
      if (landParent == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child is found; a root of another
      // type throws ClassCastException here instead of the missing-view error.
      return new SolneRoLandsLayoutSmallBinding((ConstraintLayout) rootView, bottomCol, col1, col2,
          col3, hammerView, hitScoreView, land1, land2, land3, land4, land5, land6, land7, land8,
          land9, landParent);
    }
    // Example: with bottomCol through land8 present and land9 absent, fifteen lookups pass, id is
    // R.id.land9 at the break, and the message names land9; landParent is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

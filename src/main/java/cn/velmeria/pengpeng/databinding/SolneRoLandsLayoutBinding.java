/*
 * Holds typed references into an inflated R.layout.whack_mole_lands_layout tree: four Guideline
 * views, a SolneRoHammerView, a SolneRoHitScoreView, nine SolneRoLandView instances and an
 * AppCompatImageView. Callers get an instance from either inflate overload, which builds the tree
 * and forwards it to bind, or by calling bind on a tree they already hold. bind looks up all
 * sixteen children in a fixed order and stops at the first one missing. A returned binding
 * therefore has every field set and its root cast to ConstraintLayout.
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

public final class SolneRoLandsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are looked up like any other child, so the layout must declare all four with these
   * IDs even though a Guideline only positions other views inside a ConstraintLayout.
   */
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
   * land1 through land9 are nine separate fields, not an array, so code that walks them must name
   * each one; bind fetches them in numeric order.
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
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * non-null.
   */
  private SolneRoLandsLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static SolneRoLandsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the three-argument overload with no parent and attachToParent false, so the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolneRoLandsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so that inflate returns the layout root itself; the optional parent
    // only shapes its layout params, and attaching happens in the next step. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.whack_mole_lands_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolneRoLandsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    // The lookup order decides which ID the error names when several are missing: if both col2 and
    // land5 are absent, the break after col2 fires first and land5 is never checked.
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

      // This is reached only when all sixteen lookups succeeded. The ConstraintLayout cast throws
      // ClassCastException if rootView is some other type, even though every child was found.
      return new SolneRoLandsLayoutBinding((ConstraintLayout) rootView, bottomCol, col1, col2,
          col3, hammerView, hitScoreView, land1, land2, land3, land4, land5, land6, land7, land8,
          land9, landParent);
    }
    // id still holds the last ID assigned before the break, which is the one whose lookup returned
    // null; getResourceName turns it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

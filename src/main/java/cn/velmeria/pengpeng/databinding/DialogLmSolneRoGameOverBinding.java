/*
 * Inflates or wraps the dialog_lm_whack_mole_game_over layout and exposes six of its views plus a
 * ConstraintLayout root as typed fields. inflate builds the view tree and hands it to bind. bind
 * checks the ids in a fixed order and calls the private constructor only when all six exist, so no
 * field of a returned binding is null. If a lookup fails, the remaining lookups are skipped and a
 * NullPointerException reports the first missing id by resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogLmSolneRoGameOverBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind. A root that is not a ConstraintLayout fails with
   * ClassCastException, but only after all child lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by R.id.background beneath the root. It is a separate object from the
   * one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView btnBackToFarm;

  @NonNull
  public final TextView btnPlayAgain;

  @NonNull
  public final ImageView imgMole;

  /**
   * Held with the type AppCompatTextView, matching the type bind's lookup assigns it to.
   */
  @NonNull
  public final AppCompatTextView imgTitle;

  @NonNull
  public final TextView tvContent;

  private DialogLmSolneRoGameOverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull TextView btnBackToFarm,
      @NonNull TextView btnPlayAgain, @NonNull ImageView imgMole,
      @NonNull AppCompatTextView imgTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.background = background;
    this.btnBackToFarm = btnBackToFarm;
    this.btnPlayAgain = btnPlayAgain;
    this.imgMole = imgMole;
    this.imgTitle = imgTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLmSolneRoGameOverBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied to the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLmSolneRoGameOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so it returns the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.dialog_lm_whack_mole_game_over, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLmSolneRoGameOverBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Lookups run in the order background, btnBackToFarm, btnPlayAgain, imgMole, imgTitle,
    // tvContent. For example, if imgMole is absent, id is left as R.id.imgMole, imgTitle and
    // tvContent are never searched, and control jumps past the return to the error.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnBackToFarm;
      TextView btnBackToFarm = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToFarm == null) {
        break missingId;
      }

      id = R.id.btnPlayAgain;
      TextView btnPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAgain == null) {
        break missingId;
      }

      id = R.id.imgMole;
      ImageView imgMole = ViewBindings.findChildViewById(rootView, id);
      if (imgMole == null) {
        break missingId;
      }

      id = R.id.imgTitle;
      AppCompatTextView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all six lookups have returned non-null views.
      return new DialogLmSolneRoGameOverBinding((ConstraintLayout) rootView, background,
          btnBackToFarm, btnPlayAgain, imgMole, imgTitle, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

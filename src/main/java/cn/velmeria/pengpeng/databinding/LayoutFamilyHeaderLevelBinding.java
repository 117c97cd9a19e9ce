/*
 * Wraps an inflated header layout and holds typed references to its seventeen child views, so
 * callers reach them through fields instead of repeated lookups. Callers get an instance either
 * from inflate, which builds R.layout.layout_family_header_level and may add it to a parent, or
 * from bind on an existing view; both paths end in bind. bind looks up every required child by id
 * and throws on the first one it cannot find, so a returned binding has every field set. The root
 * view must be a ConstraintLayout because bind casts it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class LayoutFamilyHeaderLevelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; the public
   * child fields below are final and set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final WebImageProxyView badgeIv;

  @NonNull
  public final AppCompatTextView combatPointsLabel;

  @NonNull
  public final AppCompatTextView combatPointsTv;

  @NonNull
  public final Group enterProfileGroup;

  @NonNull
  public final RTextView levelExpireTimeTv;

  @NonNull
  public final AppCompatTextView levelTv;

  @NonNull
  public final CircleWebImageProxyView patriarchAvatarIv;

  @NonNull
  public final AppCompatTextView patriarchNameTv;

  @NonNull
  public final ProgressBar proCombatPointsPb;

  @NonNull
  public final AppCompatTextView proCombatPointsTv;

  @NonNull
  public final AppCompatTextView proLevelCurCPTv;

  @NonNull
  public final AppCompatTextView rankLabel;

  @NonNull
  public final AppCompatTextView rankTv;

  @NonNull
  public final ProgressBar upCombatPointsPb;

  @NonNull
  public final AppCompatTextView upCombatPointsTv;

  @NonNull
  public final AppCompatTextView upLevelCurCPTv;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private LayoutFamilyHeaderLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull WebImageProxyView badgeIv,
      @NonNull AppCompatTextView combatPointsLabel, @NonNull AppCompatTextView combatPointsTv,
      @NonNull Group enterProfileGroup, @NonNull RTextView levelExpireTimeTv,
      @NonNull AppCompatTextView levelTv, @NonNull CircleWebImageProxyView patriarchAvatarIv,
      @NonNull AppCompatTextView patriarchNameTv, @NonNull ProgressBar proCombatPointsPb,
      @NonNull AppCompatTextView proCombatPointsTv, @NonNull AppCompatTextView proLevelCurCPTv,
      @NonNull AppCompatTextView rankLabel, @NonNull AppCompatTextView rankTv,
      @NonNull ProgressBar upCombatPointsPb, @NonNull AppCompatTextView upCombatPointsTv,
      @NonNull AppCompatTextView upLevelCurCPTv) {
    this.rootView = rootView;
    this.background = background;
    this.badgeIv = badgeIv;
    this.combatPointsLabel = combatPointsLabel;
    this.combatPointsTv = combatPointsTv;
    this.enterProfileGroup = enterProfileGroup;
    this.levelExpireTimeTv = levelExpireTimeTv;
    this.levelTv = levelTv;
    this.patriarchAvatarIv = patriarchAvatarIv;
    this.patriarchNameTv = patriarchNameTv;
    this.proCombatPointsPb = proCombatPointsPb;
    this.proCombatPointsTv = proCombatPointsTv;
    this.proLevelCurCPTv = proLevelCurCPTv;
    this.rankLabel = rankLabel;
    this.rankTv = rankTv;
    this.upCombatPointsPb = upCombatPointsPb;
    this.upCombatPointsTv = upCombatPointsTv;
    this.upLevelCurCPTv = upLevelCurCPTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, so after inflate it is the inflated layout
    // itself, not the parent.
    return rootView;
  }

  @NonNull
  public static LayoutFamilyHeaderLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyHeaderLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false stops it
    // from attaching, so this call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_family_header_level, parent, false);
    // A true attachToParent needs a non-null parent; with null here addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyHeaderLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup stores its id in id before searching, so on any break the variable names the
    // missing view and the later lookups are skipped.
    missingId: {
      id = R.id.background;
      // findChildViewById returns null rather than throwing when no view has this id, which is
      // what each check below relies on.
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.badgeIv;
      WebImageProxyView badgeIv = ViewBindings.findChildViewById(rootView, id);
      if (badgeIv == null) {
        break missingId;
      }

      id = R.id.combatPointsLabel;
      AppCompatTextView combatPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (combatPointsLabel == null) {
        break missingId;
      }

      id = R.id.combatPointsTv;
      AppCompatTextView combatPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (combatPointsTv == null) {
        break missingId;
      }

      id = R.id.enterProfileGroup;
      Group enterProfileGroup = ViewBindings.findChildViewById(rootView, id);
      if (enterProfileGroup == null) {
        break missingId;
      }

      id = R.id.levelExpireTimeTv;
      RTextView levelExpireTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (levelExpireTimeTv == null) {
        break missingId;
      }

      id = R.id.levelTv;
      AppCompatTextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.patriarchAvatarIv;
      CircleWebImageProxyView patriarchAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (patriarchAvatarIv == null) {
        break missingId;
      }

      id = R.id.patriarchNameTv;
      AppCompatTextView patriarchNameTv = ViewBindings.findChildViewById(rootView, id);
      if (patriarchNameTv == null) {
        break missingId;
      }

      id = R.id.proCombatPointsPb;
      ProgressBar proCombatPointsPb = ViewBindings.findChildViewById(rootView, id);
      if (proCombatPointsPb == null) {
        break missingId;
      }

      id = R.id.proCombatPointsTv;
      AppCompatTextView proCombatPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (proCombatPointsTv == null) {
        break missingId;
      }

      id = R.id.proLevelCurCPTv;
      AppCompatTextView proLevelCurCPTv = ViewBindings.findChildViewById(rootView, id);
      if (proLevelCurCPTv == null) {
        break missingId;
      }

      id = R.id.rankLabel;
      AppCompatTextView rankLabel = ViewBindings.findChildViewById(rootView, id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.rankTv;
      AppCompatTextView rankTv = ViewBindings.findChildViewById(rootView, id);
      if (rankTv == null) {
        break missingId;
      }

      id = R.id.upCombatPointsPb;
      ProgressBar upCombatPointsPb = ViewBindings.findChildViewById(rootView, id);
      if (upCombatPointsPb == null) {
        break missingId;
      }

      id = R.id.upCombatPointsTv;
      AppCompatTextView upCombatPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (upCombatPointsTv == null) {
        break missingId;
      }

      id = R.id.upLevelCurCPTv;
      AppCompatTextView upLevelCurCPTv = ViewBindings.findChildViewById(rootView, id);
      if (upLevelCurCPTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when every child was found.
      return new LayoutFamilyHeaderLevelBinding((ConstraintLayout) rootView, background, badgeIv,
          combatPointsLabel, combatPointsTv, enterProfileGroup, levelExpireTimeTv, levelTv,
          patriarchAvatarIv, patriarchNameTv, proCombatPointsPb, proCombatPointsTv, proLevelCurCPTv,
          rankLabel, rankTv, upCombatPointsPb, upCombatPointsTv, upLevelCurCPTv);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name, so
    // a missing rankTv yields a message ending in id/rankTv.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required child therefore makes bind, and each inflate that calls it,
    // throw NullPointerException with this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds roulette_dialog, a ConstraintLayout that includes five sub-layouts: config, eliminate,
 * game, start and winner. bind finds each included layout's root by its include id and passes it
 * to that layout's own binding class. The result is a tree of bindings rather than plain views. A
 * missing include throws here with its resource name. A missing view inside an include is reported
 * by the nested bind call instead.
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

public final class RouletteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutRouletteConfigBinding rouletteConfigLayout;

  @NonNull
  public final LayoutRouletteEliminateBinding rouletteEliminateLayout;

  @NonNull
  public final LayoutRouletteGameBinding rouletteGameLayout;

  @NonNull
  public final LayoutRouletteStartBinding rouletteStartLayout;

  @NonNull
  public final LayoutRouletteWinnerBinding rouletteWinnerLayout;

  /**
   * The constructor takes nested binding objects, not views, so callers reach inner views through
   * fields such as rouletteGameLayout.
   */
  private RouletteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRouletteConfigBinding rouletteConfigLayout,
      @NonNull LayoutRouletteEliminateBinding rouletteEliminateLayout,
      @NonNull LayoutRouletteGameBinding rouletteGameLayout,
      @NonNull LayoutRouletteStartBinding rouletteStartLayout,
      @NonNull LayoutRouletteWinnerBinding rouletteWinnerLayout) {
    this.rootView = rootView;
    this.rouletteConfigLayout = rouletteConfigLayout;
    this.rouletteEliminateLayout = rouletteEliminateLayout;
    this.rouletteGameLayout = rouletteGameLayout;
    this.rouletteStartLayout = rouletteStartLayout;
    this.rouletteWinnerLayout = rouletteWinnerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouletteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The dialog layout is inflated detached so that bind receives the ConstraintLayout root; only
    // afterwards is it added to parent if asked.
    View root = inflater.inflate(R.layout.roulette_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include id is looked up as a plain View, because its concrete type is decided by the
      // included layout, not by this class.
      View rouletteConfigLayout = ViewBindings.findChildViewById(rootView, R.id.rouletteConfigLayout);
      if (rouletteConfigLayout == null) {
        id = R.id.rouletteConfigLayout;
        break missingId;
      }
      // The nested bind runs right away, before the later includes are checked. If the config
      // layout lacks one of its own views, its exception is raised first, even if a later include
      // is also missing.
      LayoutRouletteConfigBinding binding_rouletteConfigLayout = LayoutRouletteConfigBinding.bind(rouletteConfigLayout);

      // Checks follow the field order config, eliminate, game, start, winner. The first absent
      // include sets id and breaks to the throw below.
      View rouletteEliminateLayout = ViewBindings.findChildViewById(rootView, R.id.rouletteEliminateLayout);
      if (rouletteEliminateLayout == null) {
        id = R.id.rouletteEliminateLayout;
        break missingId;
      }
      LayoutRouletteEliminateBinding binding_rouletteEliminateLayout = LayoutRouletteEliminateBinding.bind(rouletteEliminateLayout);

      View rouletteGameLayout = ViewBindings.findChildViewById(rootView, R.id.rouletteGameLayout);
      if (rouletteGameLayout == null) {
        id = R.id.rouletteGameLayout;
        break missingId;
      }
      LayoutRouletteGameBinding binding_rouletteGameLayout = LayoutRouletteGameBinding.bind(rouletteGameLayout);

      View rouletteStartLayout = ViewBindings.findChildViewById(rootView, R.id.rouletteStartLayout);
      if (rouletteStartLayout == null) {
        id = R.id.rouletteStartLayout;
        break missingId;
      }
      LayoutRouletteStartBinding binding_rouletteStartLayout = LayoutRouletteStartBinding.bind(rouletteStartLayout);

      // The winner include is checked last, so it is reported only when all four earlier includes
      // and their inner views were present.
      View rouletteWinnerLayout = ViewBindings.findChildViewById(rootView, R.id.rouletteWinnerLayout);
      if (rouletteWinnerLayout == null) {
        id = R.id.rouletteWinnerLayout;
        break missingId;
      }
      LayoutRouletteWinnerBinding binding_rouletteWinnerLayout = LayoutRouletteWinnerBinding.bind(rouletteWinnerLayout);

      // This line is reached only after all five nested binds succeeded. The root is cast to
      // ConstraintLayout, so a different root type fails with ClassCastException.
      return new RouletteDialogBinding((ConstraintLayout) rootView, binding_rouletteConfigLayout,
          binding_rouletteEliminateLayout, binding_rouletteGameLayout, binding_rouletteStartLayout,
          binding_rouletteWinnerLayout);
    }
    // Only include-level failures reach here; the message names the include id, not any view
    // inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

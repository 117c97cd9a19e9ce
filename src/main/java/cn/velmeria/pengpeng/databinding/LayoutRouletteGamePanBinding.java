/*
 * Gives typed access to the roulette game pan layout: two direct views, plus two included
 * sub-layouts exposed as their own bindings. bind looks up the four ids in order. After each
 * included root is found, it immediately runs that sub-layout's bind, so a missing view deep
 * inside the raise layout throws before the start button is searched. The binding is built only
 * after every lookup and nested bind has returned, and it may itself be built from inside
 * LayoutRouletteGameBinding.bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import chatroom.roulette.game.widget.RouletteGamePanView;

/**
 * Views of the layout_roulette_game_pan layout that callers reach by field. bind either finds all 4 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutRouletteGamePanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dots;

  @NonNull
  public final RouletteGamePanView rouletteGamePanView;

  @NonNull
  public final LayoutRouletteGameRaiseBinding rouletteGameRaiseLayout;

  @NonNull
  public final LayoutRouletteStartBtnBinding rouletteGameStartBtn;

  private LayoutRouletteGamePanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dots,
      @NonNull RouletteGamePanView rouletteGamePanView,
      @NonNull LayoutRouletteGameRaiseBinding rouletteGameRaiseLayout,
      @NonNull LayoutRouletteStartBtnBinding rouletteGameStartBtn) {
    this.rootView = rootView;
    this.dots = dots;
    this.rouletteGamePanView = rouletteGamePanView;
    this.rouletteGameRaiseLayout = rouletteGameRaiseLayout;
    this.rouletteGameStartBtn = rouletteGameStartBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouletteGamePanBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and the root gets no LayoutParams from the inflater; callers must place
    // getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRouletteGamePanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_roulette_game_pan, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, after inflation
      // has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRouletteGamePanBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // Every break carries id to the throw below; a throw inside a nested bind skips this block's
    // message entirely.
    missingId: {
      id = R.id.dots;
      ImageView dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.roulette_game_pan_view;
      // The custom pan view is returned typed because findChildViewById is generic over the
      // expected view class. If the view under this id has another type, the cast fails with
      // ClassCastException.
      RouletteGamePanView rouletteGamePanView = ViewBindings.findChildViewById(rootView, id);
      if (rouletteGamePanView == null) {
        break missingId;
      }

      id = R.id.roulette_game_raise_layout;
      // Fetched as a plain View; the typed cast to ConstraintLayout happens in
      // LayoutRouletteGameRaiseBinding.bind.
      View rouletteGameRaiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (rouletteGameRaiseLayout == null) {
        break missingId;
      }
      // The nested bind checks raise1 through raise9 in order. For example, with raise3 missing,
      // it throws naming raise3, and roulette_game_start_btn is never looked up.
      LayoutRouletteGameRaiseBinding binding_rouletteGameRaiseLayout = LayoutRouletteGameRaiseBinding.bind(rouletteGameRaiseLayout);

      id = R.id.roulette_game_start_btn;
      View rouletteGameStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (rouletteGameStartBtn == null) {
        break missingId;
      }
      // The start button's view is handed to its own binding class, so any failure there comes
      // from that class, not from this method.
      LayoutRouletteStartBtnBinding binding_rouletteGameStartBtn = LayoutRouletteStartBtnBinding.bind(rouletteGameStartBtn);

      // The two nested bindings stored here share their root views with the views found under
      // rootView.
      return new LayoutRouletteGamePanBinding((ConstraintLayout) rootView,
          dots,
          rouletteGamePanView,
          binding_rouletteGameRaiseLayout,
          binding_rouletteGameStartBtn);
    }
    // Reports only ids of this layout; ids inside the included layouts are reported by their own
    // bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

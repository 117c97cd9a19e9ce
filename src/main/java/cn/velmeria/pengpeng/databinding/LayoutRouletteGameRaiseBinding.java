/*
 * Gives typed access to the roulette game raise layout, which holds nine views of one custom popup
 * type, named raise1 through raise9. inflate builds the tree from the layout resource and passes
 * the root to bind. bind searches the nine ids strictly in number order, stops at the first
 * missing one and throws naming it, so a binding exists only when all nine were found. It may be
 * built on its own or from inside LayoutRouletteGamePanBinding.bind, for a view found there by id.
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

import chatroom.roulette.game.widget.RouletteRaisePopupView;

/**
 * Views of the layout_roulette_game_raise layout that callers reach by field. bind either finds all 9 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutRouletteGameRaiseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * raise1 through raise9 are separate fields, not an array, so code that treats them as a group
   * must name each of the nine.
   */
  @NonNull
  public final RouletteRaisePopupView raise1;

  @NonNull
  public final RouletteRaisePopupView raise2;

  @NonNull
  public final RouletteRaisePopupView raise3;

  @NonNull
  public final RouletteRaisePopupView raise4;

  @NonNull
  public final RouletteRaisePopupView raise5;

  @NonNull
  public final RouletteRaisePopupView raise6;

  @NonNull
  public final RouletteRaisePopupView raise7;

  @NonNull
  public final RouletteRaisePopupView raise8;

  @NonNull
  public final RouletteRaisePopupView raise9;

  /**
   * Called only from bind, after all nine lookups returned a view. The argument order matches the
   * field order, so swapping two parameters would silently swap two views.
   */
  private LayoutRouletteGameRaiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RouletteRaisePopupView raise1,
      @NonNull RouletteRaisePopupView raise2,
      @NonNull RouletteRaisePopupView raise3,
      @NonNull RouletteRaisePopupView raise4,
      @NonNull RouletteRaisePopupView raise5,
      @NonNull RouletteRaisePopupView raise6,
      @NonNull RouletteRaisePopupView raise7,
      @NonNull RouletteRaisePopupView raise8,
      @NonNull RouletteRaisePopupView raise9) {
    this.rootView = rootView;
    this.raise1 = raise1;
    this.raise2 = raise2;
    this.raise3 = raise3;
    this.raise4 = raise4;
    this.raise5 = raise5;
    this.raise6 = raise6;
    this.raise7 = raise7;
    this.raise8 = raise8;
    this.raise9 = raise9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouletteGameRaiseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is not attached and its layout_ attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRouletteGameRaiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_roulette_game_raise, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRouletteGameRaiseBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // Lookups stop at the first miss. If raise1 to raise4 are found and raise5 is not, the break
    // leaves id equal to R.id.raise5, raise6 through raise9 are never searched, and the message
    // names raise5.
    missingId: {
      id = R.id.raise1;
      // findChildViewById searches below rootView only and returns null when no view has the id.
      RouletteRaisePopupView raise1 = ViewBindings.findChildViewById(rootView, id);
      if (raise1 == null) {
        break missingId;
      }

      id = R.id.raise2;
      RouletteRaisePopupView raise2 = ViewBindings.findChildViewById(rootView, id);
      if (raise2 == null) {
        break missingId;
      }

      id = R.id.raise3;
      RouletteRaisePopupView raise3 = ViewBindings.findChildViewById(rootView, id);
      if (raise3 == null) {
        break missingId;
      }

      id = R.id.raise4;
      RouletteRaisePopupView raise4 = ViewBindings.findChildViewById(rootView, id);
      if (raise4 == null) {
        break missingId;
      }

      id = R.id.raise5;
      RouletteRaisePopupView raise5 = ViewBindings.findChildViewById(rootView, id);
      if (raise5 == null) {
        break missingId;
      }

      id = R.id.raise6;
      RouletteRaisePopupView raise6 = ViewBindings.findChildViewById(rootView, id);
      if (raise6 == null) {
        break missingId;
      }

      id = R.id.raise7;
      RouletteRaisePopupView raise7 = ViewBindings.findChildViewById(rootView, id);
      if (raise7 == null) {
        break missingId;
      }

      id = R.id.raise8;
      RouletteRaisePopupView raise8 = ViewBindings.findChildViewById(rootView, id);
      if (raise8 == null) {
        break missingId;
      }

      // When this last lookup fails, id holds R.id.raise9, so the message names raise9 even though
      // raise1 to raise8 were all found.
      id = R.id.raise9;
      RouletteRaisePopupView raise9 = ViewBindings.findChildViewById(rootView, id);
      if (raise9 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout root, or the
      // included view passed in by a parent binding, to be a ConstraintLayout.
      return new LayoutRouletteGameRaiseBinding((ConstraintLayout) rootView,
          raise1,
          raise2,
          raise3,
          raise4,
          raise5,
          raise6,
          raise7,
          raise8,
          raise9);
    }
    // getResourceName turns the id into its package:type/entry name, so a failure reads as a named
    // raise view rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

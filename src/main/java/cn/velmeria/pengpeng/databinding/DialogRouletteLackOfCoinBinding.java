/*
 * Wraps an inflated dialog_roulette_lack_of_coin tree and exposes its exit image, buy-coin text
 * and one more text view as fields. inflate builds the tree detached, optionally adds it to the
 * given parent, then passes it to bind. bind is the only path that creates an instance, and it
 * either returns a binding holding all three children or throws.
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

/**
 * Views of the dialog_roulette_lack_of_coin layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class DialogRouletteLackOfCoinBinding implements ViewBinding {
  /**
   * The same view the caller passed to bind or got back from inflate; the field is final, so the
   * binding keeps it for its whole life.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final AppCompatTextView goToBuyCoinText;

  @NonNull
  public final TextView notJoinStartGameText;

  private DialogRouletteLackOfCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnExit,
      @NonNull AppCompatTextView goToBuyCoinText,
      @NonNull TextView notJoinStartGameText) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.goToBuyCoinText = goToBuyCoinText;
    this.notJoinStartGameText = notJoinStartGameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouletteLackOfCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent LayoutParams; the caller must add getRoot() to
    // a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouletteLackOfCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_roulette_lack_of_coin, parent, false);
    // Adding only after inflating with attachToRoot false lets one inflate call serve both cases.
    // It also keeps bind's argument the layout's own root rather than the parent the inflater
    // would otherwise return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouletteLackOfCoinBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.btn_exit;
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, which is how the value left after the block
      // always names the view that was not found.
      id = R.id.goToBuyCoinText;
      AppCompatTextView goToBuyCoinText = ViewBindings.findChildViewById(rootView, id);
      if (goToBuyCoinText == null) {
        break missingId;
      }

      id = R.id.not_join_start_game_text;
      TextView notJoinStartGameText = ViewBindings.findChildViewById(rootView, id);
      if (notJoinStartGameText == null) {
        break missingId;
      }

      return new DialogRouletteLackOfCoinBinding((ConstraintLayout) rootView,
          btnExit,
          goToBuyCoinText,
          notJoinStartGameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

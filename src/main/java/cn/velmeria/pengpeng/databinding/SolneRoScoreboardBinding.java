/*
 * Binds the three required children of R.layout.whack_mole_scoreboard under a ConstraintLayout
 * root: one AppCompatImageView and two AppCompatTextView instances, held in public final fields.
 * Inflation goes through inflate and then bind, which either returns an instance with all three
 * set or throws naming the first missing ID.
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

public final class SolneRoScoreboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView countDownImg;

  /**
   * countDownTv and curScoreTv share a type, so the lookups cannot tell them apart by class; only
   * their IDs decide which field gets which view.
   */
  @NonNull
  public final AppCompatTextView countDownTv;

  @NonNull
  public final AppCompatTextView curScoreTv;

  private SolneRoScoreboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView countDownImg, @NonNull AppCompatTextView countDownTv,
      @NonNull AppCompatTextView curScoreTv) {
    this.rootView = rootView;
    this.countDownImg = countDownImg;
    this.countDownTv = countDownTv;
    this.curScoreTv = curScoreTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolneRoScoreboardBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attach, so the caller is responsible for adding getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolneRoScoreboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the scoreboard's own root is returned. The parent, when given, only
    // supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.whack_mole_scoreboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolneRoScoreboardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    // The lookups run in the order countDownImg, countDownTv, curScoreTv, and a break leaves id at
    // the first one that returned null.
    missingId: {
      id = R.id.countDownImg;
      AppCompatImageView countDownImg = ViewBindings.findChildViewById(rootView, id);
      if (countDownImg == null) {
        break missingId;
      }

      id = R.id.countDownTv;
      AppCompatTextView countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }

      id = R.id.curScoreTv;
      AppCompatTextView curScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (curScoreTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found; a different
      // root type throws ClassCastException.
      return new SolneRoScoreboardBinding((ConstraintLayout) rootView, countDownImg, countDownTv,
          curScoreTv);
    }
    // Example: if only curScoreTv is absent, the first two lookups pass, id is R.id.curScoreTv,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the roll_dice_box layout into one object with typed references to its root, an ImageView,
 * a ProgressBar and two TextViews. RollDiceDialogBinding also calls bind here on a view found
 * inside its own layout, so the same checks apply to that view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the roll_dice_box layout that callers reach by field. bind either finds all 4 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class RollDiceBoxBinding implements ViewBinding {
  /**
   * Filled by casting the bound view, so both a directly inflated roll_dice_box and the view bound
   * from RollDiceDialogBinding must have a ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgressMax;

  @NonNull
  public final TextView tvTime;

  private RollDiceBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBox,
      @NonNull ProgressBar progressBar,
      @NonNull TextView tvProgressMax,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBox = ivBox;
    this.progressBar = progressBar;
    this.tvProgressMax = tvProgressMax;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RollDiceBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RollDiceBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.roll_dice_box, parent, false);
    // addView throws a NullPointerException if parent is null while attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RollDiceBoxBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // Lookups search below rootView only, so rootView's own id is never matched.
    missingId: {
      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress_max;
      TextView tvProgressMax = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMax == null) {
        break missingId;
      }

      // With iv_box, progress_bar and tv_progress_max present and tvTime absent, id ends as
      // R.id.tvTime when the break lands.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new RollDiceBoxBinding((ConstraintLayout) rootView,
          ivBox,
          progressBar,
          tvProgressMax,
          tvTime);
    }
    // Expands the failing id into its package:type/entry name. When bind is called from
    // RollDiceDialogBinding, this exception also ends that outer bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

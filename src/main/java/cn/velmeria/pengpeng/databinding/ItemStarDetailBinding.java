/*
 * Wraps the item_star_detail layout, a ConstraintLayout holding four AppCompatTextViews and a
 * separator View, in one holder object. The inflate overloads inflate the layout and pass the tree
 * to bind. bind looks up the five children one by one and either builds the holder or throws,
 * naming the missing one. After construction the fields never change, so one holder stays tied to
 * one inflated row for its whole life.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemStarDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView diffText;

  @NonNull
  public final AppCompatTextView leftAmountText;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView reasonText;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private ItemStarDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView diffText, @NonNull AppCompatTextView leftAmountText,
      @NonNull View line, @NonNull AppCompatTextView reasonText,
      @NonNull AppCompatTextView timeText) {
    this.rootView = rootView;
    this.diffText = diffText;
    this.leftAmountText = leftAmountText;
    this.line = line;
    this.reasonText = reasonText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters. Attaching is left to the addView call,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_star_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStarDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run diffText, leftAmountText, line, reasonText, timeText. If only timeText is absent,
    // the first four lookups succeed, id is left as timeText, and that name is reported.
    missingId: {
      id = R.id.diffText;
      AppCompatTextView diffText = ViewBindings.findChildViewById(rootView, id);
      if (diffText == null) {
        break missingId;
      }

      id = R.id.leftAmountText;
      AppCompatTextView leftAmountText = ViewBindings.findChildViewById(rootView, id);
      if (leftAmountText == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as a plain View, so any view class with that ID is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.reasonText;
      AppCompatTextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.timeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemStarDetailBinding((ConstraintLayout) rootView, diffText, leftAmountText, line,
          reasonText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

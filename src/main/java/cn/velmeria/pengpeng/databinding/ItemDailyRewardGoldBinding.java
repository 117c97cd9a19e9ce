/*
 * Wraps the item_daily_reward_gold layout: a ConstraintLayout root with an image view, a text view
 * and a SingleMatchLineView. inflate turns the layout into a detached tree, adds it to parent when
 * asked, and binds it. bind finds goldImg, goldText and lineView in that order, returning a
 * binding only when all three exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import call.singlematch.widget.SingleMatchLineView;

import cn.velmeria.pengpeng.R;

public final class ItemDailyRewardGoldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView goldImg;

  @NonNull
  public final TextView goldText;

  @NonNull
  public final SingleMatchLineView lineView;

  private ItemDailyRewardGoldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView goldImg, @NonNull TextView goldText, @NonNull SingleMatchLineView lineView) {
    this.rootView = rootView;
    this.goldImg = goldImg;
    this.goldText = goldText;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyRewardGoldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyRewardGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daily_reward_gold, parent, false);
    // The parent is only touched when the flag is true; a null parent with a true flag throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyRewardGoldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if goldImg resolves but goldText does not, the break leaves id as R.id.goldText,
    // and lineView is never searched for.
    missingId: {
      id = R.id.goldImg;
      ImageView goldImg = ViewBindings.findChildViewById(rootView, id);
      if (goldImg == null) {
        break missingId;
      }

      id = R.id.goldText;
      TextView goldText = ViewBindings.findChildViewById(rootView, id);
      if (goldText == null) {
        break missingId;
      }

      id = R.id.lineView;
      // The generic lookup casts to SingleMatchLineView at this assignment, so a different view
      // class under this id throws ClassCastException.
      SingleMatchLineView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root.
      return new ItemDailyRewardGoldBinding((ConstraintLayout) rootView, goldImg, goldText,
          lineView);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the daily sign-in reward layout to typed fields: two views typed only as View, a
 * RecyclerView for the reward list and a title. inflate hands the new root to bind. bind checks
 * the four children in order and builds the binding only when all of them are present. Otherwise
 * it throws with the resource name of the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogDailySignInRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods without a cast; smallCircle is declared
   * the same way.
   */
  @NonNull
  public final View bigCircle;

  @NonNull
  public final RecyclerView rewards;

  @NonNull
  public final View smallCircle;

  @NonNull
  public final TextView title;

  private DialogDailySignInRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bigCircle, @NonNull RecyclerView rewards, @NonNull View smallCircle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bigCircle = bigCircle;
    this.rewards = rewards;
    this.smallCircle = smallCircle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailySignInRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailySignInRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation; attaching happens below,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_daily_sign_in_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailySignInRewardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.bigCircle;
      View bigCircle = ViewBindings.findChildViewById(rootView, id);
      if (bigCircle == null) {
        break missingId;
      }

      id = R.id.rewards;
      // Assigned to a RecyclerView variable, so a view with this id of another type fails with
      // ClassCastException rather than returning null.
      RecyclerView rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      id = R.id.smallCircle;
      View smallCircle = ViewBindings.findChildViewById(rootView, id);
      if (smallCircle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four children were found by this point; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new DialogDailySignInRewardBinding((ConstraintLayout) rootView, bigCircle, rewards,
          smallCircle, title);
    }
    // Example: if rewards were absent, bigCircle resolves, id holds R.id.rewards when the block
    // breaks, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

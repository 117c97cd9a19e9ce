/*
 * Binds the task sign-in panel: a LinearLayout root with nine child views, among them a
 * SignInProgressView, a ConstraintLayout section and a Space. All three static factories funnel
 * into bind. Inflating with no parent creates a detached tree, the full inflate can optionally
 * attach it, and bind resolves every child by id. bind checks the ids in declaration order and
 * stops at the first missing one, so the constructor only ever receives non-null views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.view.SignInProgressView;

public final class ViewTaskSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView help;

  @NonNull
  public final ConstraintLayout rlSign;

  @NonNull
  public final TextView signInBtn;

  @NonNull
  public final TextView signInCoin;

  @NonNull
  public final TextView signInCount;

  @NonNull
  public final SignInProgressView signInProgress;

  @NonNull
  public final TextView signInRewardInfo;

  @NonNull
  public final Space statusNavigationBarSpace;

  @NonNull
  public final TextView taskGoldBeanValid;

  private ViewTaskSignInBinding(@NonNull LinearLayout rootView, @NonNull ImageView help,
      @NonNull ConstraintLayout rlSign, @NonNull TextView signInBtn, @NonNull TextView signInCoin,
      @NonNull TextView signInCount, @NonNull SignInProgressView signInProgress,
      @NonNull TextView signInRewardInfo, @NonNull Space statusNavigationBarSpace,
      @NonNull TextView taskGoldBeanValid) {
    this.rootView = rootView;
    this.help = help;
    this.rlSign = rlSign;
    this.signInBtn = signInBtn;
    this.signInCoin = signInCoin;
    this.signInCount = signInCount;
    this.signInProgress = signInProgress;
    this.signInRewardInfo = signInRewardInfo;
    this.statusNavigationBarSpace = statusNavigationBarSpace;
    this.taskGoldBeanValid = taskGoldBeanValid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaskSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaskSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding it; addView below does the adding and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_task_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaskSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Nine lookups run from help to task_gold_bean_valid. If help, rl_sign and sign_in_btn are
    // found but sign_in_coin is not, the break leaves id at R.id.sign_in_coin, so the exception
    // names it and the last five searches are skipped.
    missingId: {
      id = R.id.help;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.rl_sign;
      ConstraintLayout rlSign = ViewBindings.findChildViewById(rootView, id);
      if (rlSign == null) {
        break missingId;
      }

      id = R.id.sign_in_btn;
      TextView signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_coin;
      TextView signInCoin = ViewBindings.findChildViewById(rootView, id);
      if (signInCoin == null) {
        break missingId;
      }

      id = R.id.sign_in_count;
      TextView signInCount = ViewBindings.findChildViewById(rootView, id);
      if (signInCount == null) {
        break missingId;
      }

      id = R.id.sign_in_progress;
      // A view with this id that is of any class other than SignInProgressView fails at this
      // assignment with ClassCastException.
      SignInProgressView signInProgress = ViewBindings.findChildViewById(rootView, id);
      if (signInProgress == null) {
        break missingId;
      }

      id = R.id.sign_in_reward_info;
      TextView signInRewardInfo = ViewBindings.findChildViewById(rootView, id);
      if (signInRewardInfo == null) {
        break missingId;
      }

      id = R.id.status_navigation_bar_space;
      Space statusNavigationBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusNavigationBarSpace == null) {
        break missingId;
      }

      id = R.id.task_gold_bean_valid;
      TextView taskGoldBeanValid = ViewBindings.findChildViewById(rootView, id);
      if (taskGoldBeanValid == null) {
        break missingId;
      }

      // rootView is cast only here, after all nine children have resolved, so a wrong root type
      // surfaces only once the id checks have passed.
      return new ViewTaskSignInBinding((LinearLayout) rootView, help, rlSign, signInBtn, signInCoin,
          signInCount, signInProgress, signInRewardInfo, statusNavigationBarSpace,
          taskGoldBeanValid);
    }
    // Reached only through a break, so id always holds the id of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

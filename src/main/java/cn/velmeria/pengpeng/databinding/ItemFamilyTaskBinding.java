/*
 * Holds direct references to the views of a family-task row inflated from item_family_task. These
 * are the task name, the reward, the action button, a right-hand container, and a gold-coin task
 * group with its label and combat-points text. inflate creates the view tree and hands it to bind.
 * bind looks up each child by id in a fixed order and builds the holder only when all seven are
 * found. A missing view ends the lookup with a NullPointerException that names the resource id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

public final class ItemFamilyTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RTextView actionTv;

  @NonNull
  public final AppCompatTextView goldCoinTaskCombatPointsTv;

  /**
   * A ConstraintLayout Group, which lets one visibility change apply to all the views it
   * references.
   */
  @NonNull
  public final Group goldCoinTaskGroup;

  @NonNull
  public final AppCompatTextView goldCoinTaskLabelTv;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final AppCompatTextView taskNameTv;

  @NonNull
  public final AppCompatTextView taskRewardTv;

  private ItemFamilyTaskBinding(@NonNull ConstraintLayout rootView, @NonNull RTextView actionTv,
      @NonNull AppCompatTextView goldCoinTaskCombatPointsTv, @NonNull Group goldCoinTaskGroup,
      @NonNull AppCompatTextView goldCoinTaskLabelTv, @NonNull ConstraintLayout rightLayout,
      @NonNull AppCompatTextView taskNameTv, @NonNull AppCompatTextView taskRewardTv) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.goldCoinTaskCombatPointsTv = goldCoinTaskCombatPointsTv;
    this.goldCoinTaskGroup = goldCoinTaskGroup;
    this.goldCoinTaskLabelTv = goldCoinTaskLabelTv;
    this.rightLayout = rightLayout;
    this.taskNameTv = taskNameTv;
    this.taskRewardTv = taskRewardTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use it for layout params, while false keeps the view
    // detached until the addView call below.
    View root = inflater.inflate(R.layout.item_family_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the root's children and their descendants but not the
   * root itself, so ids are matched anywhere below the root.
   */
  @NonNull
  public static ItemFamilyTaskBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. On a break it still holds the id that failed, and
    // getResourceName turns that id into the message.
    missingId: {
      id = R.id.actionTv;
      RTextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.goldCoinTaskCombatPointsTv;
      AppCompatTextView goldCoinTaskCombatPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (goldCoinTaskCombatPointsTv == null) {
        break missingId;
      }

      id = R.id.goldCoinTaskGroup;
      Group goldCoinTaskGroup = ViewBindings.findChildViewById(rootView, id);
      if (goldCoinTaskGroup == null) {
        break missingId;
      }

      id = R.id.goldCoinTaskLabelTv;
      AppCompatTextView goldCoinTaskLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (goldCoinTaskLabelTv == null) {
        break missingId;
      }

      // rightLayout is its own ConstraintLayout found by id, separate from the root.
      id = R.id.rightLayout;
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.taskNameTv;
      AppCompatTextView taskNameTv = ViewBindings.findChildViewById(rootView, id);
      if (taskNameTv == null) {
        break missingId;
      }

      id = R.id.taskRewardTv;
      AppCompatTextView taskRewardTv = ViewBindings.findChildViewById(rootView, id);
      if (taskRewardTv == null) {
        break missingId;
      }

      return new ItemFamilyTaskBinding((ConstraintLayout) rootView, actionTv,
          goldCoinTaskCombatPointsTv, goldCoinTaskGroup, goldCoinTaskLabelTv, rightLayout,
          taskNameTv, taskRewardTv);
    }
    // getResourceName throws Resources.NotFoundException instead if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

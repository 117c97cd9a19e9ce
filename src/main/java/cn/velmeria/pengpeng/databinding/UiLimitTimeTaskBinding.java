/*
 * Wraps the ui_limit_time_task layout: a LinearLayout root holding a WrapHeightGridView, a Button
 * and two TextViews. Instances are built only by bind, called directly or through either inflate
 * overload. bind returns only after all four children are found, so the public fields are never
 * null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class UiLimitTimeTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WrapHeightGridView limitTaskList;

  @NonNull
  public final Button taskApplyAllFriend;

  @NonNull
  public final TextView textLimitTaskTime;

  @NonNull
  public final TextView textLimitTaskTimeTip;

  /**
   * Stores the views bind found; it performs no checks of its own.
   */
  private UiLimitTimeTaskBinding(@NonNull LinearLayout rootView,
      @NonNull WrapHeightGridView limitTaskList, @NonNull Button taskApplyAllFriend,
      @NonNull TextView textLimitTaskTime, @NonNull TextView textLimitTaskTimeTip) {
    this.rootView = rootView;
    this.limitTaskList = limitTaskList;
    this.taskApplyAllFriend = taskApplyAllFriend;
    this.textLimitTaskTime = textLimitTaskTime;
    this.textLimitTaskTimeTip = textLimitTaskTimeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and attachToParent false.
   */
  @NonNull
  public static UiLimitTimeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLimitTimeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same tree as attaching
    // directly, while bind still receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.ui_limit_time_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLimitTimeTaskBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    // The order here is limit_task_list, task_apply_all_friend, text_limit_task_time,
    // text_limit_task_time_tip. If only the last is missing, the first three lookups succeed and
    // the error names text_limit_task_time_tip.
    missingId: {
      id = R.id.limit_task_list;
      WrapHeightGridView limitTaskList = ViewBindings.findChildViewById(rootView, id);
      if (limitTaskList == null) {
        break missingId;
      }

      id = R.id.task_apply_all_friend;
      Button taskApplyAllFriend = ViewBindings.findChildViewById(rootView, id);
      if (taskApplyAllFriend == null) {
        break missingId;
      }

      id = R.id.text_limit_task_time;
      TextView textLimitTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (textLimitTaskTime == null) {
        break missingId;
      }

      id = R.id.text_limit_task_time_tip;
      TextView textLimitTaskTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (textLimitTaskTimeTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new UiLimitTimeTaskBinding((LinearLayout) rootView, limitTaskList, taskApplyAllFriend,
          textLimitTaskTime, textLimitTaskTimeTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

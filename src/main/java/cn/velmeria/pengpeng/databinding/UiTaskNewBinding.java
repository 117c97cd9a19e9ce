/*
 * Binds the ui_task_new layout, exposing a ListView and two TextViews under a RelativeLayout root.
 * The inflate overloads inflate the layout and pass the root to bind. bind looks up new_task_list,
 * task_coin and task_empty in that order and builds the holder only when all three are found. The
 * first missing one is named in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiTaskNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView newTaskList;

  @NonNull
  public final TextView taskCoin;

  @NonNull
  public final TextView taskEmpty;

  private UiTaskNewBinding(@NonNull RelativeLayout rootView, @NonNull ListView newTaskList,
      @NonNull TextView taskCoin, @NonNull TextView taskEmpty) {
    this.rootView = rootView;
    this.newTaskList = newTaskList;
    this.taskCoin = taskCoin;
    this.taskEmpty = taskEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiTaskNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTaskNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; whether the root is added to it is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.ui_task_new, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTaskNewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the constructor and jumps to the error path, with id naming
    // the lookup that returned null.
    missingId: {
      id = R.id.new_task_list;
      ListView newTaskList = ViewBindings.findChildViewById(rootView, id);
      if (newTaskList == null) {
        break missingId;
      }

      id = R.id.task_coin;
      TextView taskCoin = ViewBindings.findChildViewById(rootView, id);
      if (taskCoin == null) {
        break missingId;
      }

      id = R.id.task_empty;
      TextView taskEmpty = ViewBindings.findChildViewById(rootView, id);
      if (taskEmpty == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after the
      // lookups succeed.
      return new UiTaskNewBinding((RelativeLayout) rootView, newTaskList, taskCoin, taskEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If task_coin and task_empty are both missing, only task_coin is reported, since lookups stop
    // at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a list-style row whose root LinearLayout holds three text views: a task name, a state and
 * one more label. Both inflate overloads create the row from the layout resource and call bind,
 * which looks up the three views in order and either returns a binding or throws on the first one
 * missing. Callers fill the text fields after binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class TaskDoneItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView taskNull;

  @NonNull
  public final TextView taskState;

  private TaskDoneItemBinding(@NonNull LinearLayout rootView, @NonNull TextView taskName,
      @NonNull TextView taskNull, @NonNull TextView taskState) {
    this.rootView = rootView;
    this.taskName = taskName;
    this.taskNull = taskNull;
    this.taskState = taskState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only shapes the root's layout params. The row is added to the
    // parent below only when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.task_done_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDoneItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is updated before each of the three lookups; if task_name is present but task_null is
    // missing, the break leaves id at R.id.task_null and the message reports it.
    missingId: {
      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_null;
      TextView taskNull = ViewBindings.findChildViewById(rootView, id);
      if (taskNull == null) {
        break missingId;
      }

      id = R.id.task_state;
      TextView taskState = ViewBindings.findChildViewById(rootView, id);
      if (taskState == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed; a root of another
      // type then throws a ClassCastException.
      return new TaskDoneItemBinding((LinearLayout) rootView, taskName, taskNull, taskState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

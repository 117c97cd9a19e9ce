/*
 * Maps the pop_task_done layout to a binding that holds its coin count, task description and task
 * gain texts, plus a LinearLayout task list. Callers get it from inflate, which creates the tree
 * and forwards it to bind, or from bind on an existing tree. bind either returns a fully populated
 * binding or throws, so every public field is non-null once construction succeeds.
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

public final class PopTaskDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popCoinCount;

  @NonNull
  public final TextView popTaskDescribe;

  @NonNull
  public final TextView popTaskGain;

  /**
   * The only container among the bound children; its cast in bind fails with ClassCastException if
   * pop_task_list is not a LinearLayout.
   */
  @NonNull
  public final LinearLayout popTaskList;

  private PopTaskDoneBinding(@NonNull LinearLayout rootView, @NonNull TextView popCoinCount,
      @NonNull TextView popTaskDescribe, @NonNull TextView popTaskGain,
      @NonNull LinearLayout popTaskList) {
    this.rootView = rootView;
    this.popCoinCount = popCoinCount;
    this.popTaskDescribe = popTaskDescribe;
    this.popTaskGain = popTaskGain;
    this.popTaskList = popTaskList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTaskDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTaskDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_task_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTaskDoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Lookups follow the order coin count, description, gain, list. If pop_task_gain and
    // pop_task_list are both absent, only pop_task_gain is named.
    missingId: {
      id = R.id.pop_coin_count;
      TextView popCoinCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popCoinCount == null) {
        break missingId;
      }

      id = R.id.pop_task_describe;
      TextView popTaskDescribe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popTaskDescribe == null) {
        break missingId;
      }

      id = R.id.pop_task_gain;
      TextView popTaskGain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popTaskGain == null) {
        break missingId;
      }

      id = R.id.pop_task_list;
      LinearLayout popTaskList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (popTaskList == null) {
        break missingId;
      }

      return new PopTaskDoneBinding((LinearLayout) rootView, popCoinCount, popTaskDescribe,
          popTaskGain, popTaskList);
    }
    // getResourceName turns the integer id into its package:type/name form for the message. This
    // line is not reached on success because the block returns first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

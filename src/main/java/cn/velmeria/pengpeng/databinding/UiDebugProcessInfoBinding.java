/*
 * Binds R.layout.ui_debug_process_info: a ScrollView root with eight DebugItemView rows, each
 * exposed as a public final field. The inflate overloads inflate that layout and delegate to bind.
 * bind resolves every row by id and returns a binding only when all eight exist. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

/**
 * Built only by bind through the private constructor, so all eight row fields are non-null for the
 * binding's lifetime.
 */
public final class UiDebugProcessInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DebugItemView currentThreads;

  @NonNull
  public final DebugItemView elapsedCpuTime;

  @NonNull
  public final DebugItemView processId;

  @NonNull
  public final DebugItemView processUid;

  @NonNull
  public final DebugItemView pushProcessId;

  /**
   * The three stack rows are separate views with ids threads_stack_1 to threads_stack_3, each
   * looked up and null-checked on its own in bind.
   */
  @NonNull
  public final DebugItemView threadsStack1;

  @NonNull
  public final DebugItemView threadsStack2;

  @NonNull
  public final DebugItemView threadsStack3;

  private UiDebugProcessInfoBinding(@NonNull ScrollView rootView,
      @NonNull DebugItemView currentThreads, @NonNull DebugItemView elapsedCpuTime,
      @NonNull DebugItemView processId, @NonNull DebugItemView processUid,
      @NonNull DebugItemView pushProcessId, @NonNull DebugItemView threadsStack1,
      @NonNull DebugItemView threadsStack2, @NonNull DebugItemView threadsStack3) {
    this.rootView = rootView;
    this.currentThreads = currentThreads;
    this.elapsedCpuTime = elapsedCpuTime;
    this.processId = processId;
    this.processUid = processUid;
    this.pushProcessId = pushProcessId;
    this.threadsStack1 = threadsStack1;
    this.threadsStack2 = threadsStack2;
    this.threadsStack3 = threadsStack3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugProcessInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root itself when asked, so bind always receives
   * the layout root; with attachToParent true, parent must be non-null.
   */
  @NonNull
  public static UiDebugProcessInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_debug_process_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugProcessInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and reaches the throw with id still
    // holding the failed lookup. For example, if only process_uid were missing, the message would
    // name it after current_threads, elapsed_cpu_time and process_id had been found.
    missingId: {
      id = R.id.current_threads;
      DebugItemView currentThreads = ViewBindings.findChildViewById(rootView, id);
      if (currentThreads == null) {
        break missingId;
      }

      id = R.id.elapsed_cpu_time;
      DebugItemView elapsedCpuTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedCpuTime == null) {
        break missingId;
      }

      id = R.id.process_id;
      DebugItemView processId = ViewBindings.findChildViewById(rootView, id);
      if (processId == null) {
        break missingId;
      }

      id = R.id.process_uid;
      DebugItemView processUid = ViewBindings.findChildViewById(rootView, id);
      if (processUid == null) {
        break missingId;
      }

      id = R.id.push_process_id;
      DebugItemView pushProcessId = ViewBindings.findChildViewById(rootView, id);
      if (pushProcessId == null) {
        break missingId;
      }

      id = R.id.threads_stack_1;
      DebugItemView threadsStack1 = ViewBindings.findChildViewById(rootView, id);
      if (threadsStack1 == null) {
        break missingId;
      }

      id = R.id.threads_stack_2;
      DebugItemView threadsStack2 = ViewBindings.findChildViewById(rootView, id);
      if (threadsStack2 == null) {
        break missingId;
      }

      id = R.id.threads_stack_3;
      DebugItemView threadsStack3 = ViewBindings.findChildViewById(rootView, id);
      if (threadsStack3 == null) {
        break missingId;
      }

      // Needs rootView to be a ScrollView; any other root type throws ClassCastException here.
      return new UiDebugProcessInfoBinding((ScrollView) rootView, currentThreads, elapsedCpuTime,
          processId, processUid, pushProcessId, threadsStack1, threadsStack2, threadsStack3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

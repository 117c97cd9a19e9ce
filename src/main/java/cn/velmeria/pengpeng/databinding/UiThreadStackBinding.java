/*
 * Gives typed access to the single EditText in the ui_thread_stack layout. Inflation always routes
 * through bind, which either finds that child by id or throws with its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiThreadStackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText stackContentView;

  private UiThreadStackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText stackContentView) {
    this.rootView = rootView;
    this.stackContentView = stackContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiThreadStackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiThreadStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the inflated root for bind. Any attaching
    // happens on the next line, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_thread_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiThreadStackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // With only one required view, the labeled block has a single exit path: the lookup of
    // stack_content_view failed.
    missingId: {
      id = R.id.stack_content_view;
      EditText stackContentView = ViewBindings.findChildViewById(rootView, id);
      if (stackContentView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new UiThreadStackBinding((LinearLayout) rootView, stackContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

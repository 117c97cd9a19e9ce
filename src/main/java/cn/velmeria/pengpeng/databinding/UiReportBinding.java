/*
 * Binds the ui_report layout, whose LinearLayout root holds two TextViews, submit and tips.
 * inflate creates the view tree and hands it to bind. bind finds both views or throws, naming
 * whichever one it failed to find first.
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

public final class UiReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tips;

  private UiReportBinding(@NonNull LinearLayout rootView, @NonNull TextView submit,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.submit = submit;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params that fit the parent; it is added
    // to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiReportBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break straight to the error path, skipping
    // construction.
    missingId: {
      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new UiReportBinding((LinearLayout) rootView, submit, tips);
    }
    // At this point id still holds the ID of the lookup that failed; submit is checked before
    // tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

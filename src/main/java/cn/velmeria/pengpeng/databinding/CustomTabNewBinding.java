/*
 * Binds the custom_tab_new layout, exposing its ConstraintLayout root, a badge view and a
 * customText TextView. Instances come only from bind, reached directly or through inflate, and
 * only when both children are found under the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomTabNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Any view class is accepted here since bind looks it up as a plain View.
   */
  @NonNull
  public final View badge;

  @NonNull
  public final TextView customText;

  private CustomTabNewBinding(@NonNull ConstraintLayout rootView, @NonNull View badge,
      @NonNull TextView customText) {
    this.rootView = rootView;
    this.badge = badge;
    this.customText = customText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without adding
    // it; the next step adds it when asked.
    View root = inflater.inflate(R.layout.custom_tab_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabNewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // id tracks the current lookup; if badge is absent the block exits before custom_text is
    // searched and the error names badge.
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.custom_text;
      TextView customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      // Casting here means a root of any other type throws ClassCastException.
      return new CustomTabNewBinding((ConstraintLayout) rootView, badge, customText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

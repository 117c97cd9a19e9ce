/*
 * Wraps the view tree of the ui_visitor_record layout, whose LinearLayout root must contain one
 * LinearLayout child with id lv_permission. With a single child, bind checks it directly instead
 * of using a labeled block, and both inflate overloads end in bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiVisitorRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lvPermission;

  private UiVisitorRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lvPermission) {
    this.rootView = rootView;
    this.lvPermission = lvPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVisitorRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVisitorRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added to parent afterwards only when attachToParent
    // is true, and bind always gets the inflated root.
    View root = inflater.inflate(R.layout.ui_visitor_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVisitorRecordBinding bind(@NonNull View rootView) {
    LinearLayout lvPermission = ViewBindings.findChildViewById(rootView, R.id.lv_permission);
    if (lvPermission == null) {
      // The same constant is used for the lookup and the message, so the exception always names
      // lv_permission.
      String missingId = rootView.getResources().getResourceName(R.id.lv_permission);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires the root to be a LinearLayout, or the cast throws.
    return new UiVisitorRecordBinding((LinearLayout) rootView, lvPermission);
  }
}

/*
 * Binds the custom_center_empty_view_text layout, whose root is a RelativeLayout. It exposes two
 * TextViews, looked up in order by the ids center_empty_view_text_1 and center_empty_view_text_2.
 * inflate builds the tree and passes its root to bind. bind either returns both views or throws,
 * naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomCenterEmptyViewTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerEmptyViewText1;

  @NonNull
  public final TextView centerEmptyViewText2;

  /**
   * bind is the only caller, and it calls this constructor only after both TextViews have been
   * found.
   */
  private CustomCenterEmptyViewTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView centerEmptyViewText1, @NonNull TextView centerEmptyViewText2) {
    this.rootView = rootView;
    this.centerEmptyViewText1 = centerEmptyViewText1;
    this.centerEmptyViewText2 = centerEmptyViewText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCenterEmptyViewTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCenterEmptyViewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The parent may be null, but it must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.custom_center_empty_view_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCenterEmptyViewTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both text views are missing, the error names center_empty_view_text_1, because it is
      // checked first.
      id = R.id.center_empty_view_text_1;
      TextView centerEmptyViewText1 = ViewBindings.findChildViewById(rootView, id);
      if (centerEmptyViewText1 == null) {
        break missingId;
      }

      id = R.id.center_empty_view_text_2;
      TextView centerEmptyViewText2 = ViewBindings.findChildViewById(rootView, id);
      if (centerEmptyViewText2 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after both lookups. A root of any other class throws a
      // ClassCastException here.
      return new CustomCenterEmptyViewTextBinding((RelativeLayout) rootView, centerEmptyViewText1,
          centerEmptyViewText2);
    }
    // This line is reached only through a break, with id set to the TextView that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

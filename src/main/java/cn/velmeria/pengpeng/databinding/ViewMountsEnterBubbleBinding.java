/*
 * Wraps the view tree of the mounts-enter bubble layout, whose root must be a ConstraintLayout,
 * and exposes its avatar and two text views as fields. Both inflate overloads end in bind, and
 * callers with an existing root call bind directly. bind finds every child by id before it builds
 * the instance, so a binding never holds a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ViewMountsEnterBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView ivAvatar;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Private so that every instance comes out of bind with all three children already found.
   */
  private ViewMountsEnterBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView ivAvatar, @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvTips = tvTips;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMountsEnterBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMountsEnterBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout params, and the view is
    // added by hand below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_mounts_enter_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMountsEnterBubbleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the error path with id still holding the id
    // being looked up; for example, if tvTips is absent, the exception names R.id.tvTips.
    missingId: {
      id = R.id.ivAvatar;
      CircleWebImageProxyView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // with a ClassCastException.
      return new ViewMountsEnterBubbleBinding((ConstraintLayout) rootView, ivAvatar, tvTips,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

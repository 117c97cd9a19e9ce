/*
 * Binds the ornament type item layout's root and its three child views into final fields. inflate
 * creates the tree and calls bind. Bind builds the binding only once all three ids resolve,
 * otherwise throwing with the first missing id's name.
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

import common.widget.RedDotView;

public final class LayoutGalvaDorOrnamentTypeItemBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout to match bind's cast; getRoot returns this same instance on each call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View indicatorView;

  @NonNull
  public final RedDotView redDotView;

  @NonNull
  public final AppCompatTextView tvOrnamentTypeName;

  private LayoutGalvaDorOrnamentTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indicatorView, @NonNull RedDotView redDotView,
      @NonNull AppCompatTextView tvOrnamentTypeName) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.redDotView = redDotView;
    this.tvOrnamentTypeName = tvOrnamentTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorOrnamentTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorOrnamentTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only parent's layout params are used during inflation. The add to parent, when requested, is
    // a separate step that needs parent non-null.
    View root = inflater.inflate(R.layout.layout_cp_house_ornament_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorOrnamentTypeItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.indicatorView;
      View indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.redDotView;
      // If the view with this id is not a RedDotView, this typed assignment throws
      // ClassCastException instead of reaching the missing-id path.
      RedDotView redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      id = R.id.tvOrnamentTypeName;
      AppCompatTextView tvOrnamentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrnamentTypeName == null) {
        break missingId;
      }

      return new LayoutGalvaDorOrnamentTypeItemBinding((ConstraintLayout) rootView, indicatorView,
          redDotView, tvOrnamentTypeName);
    }
    // For example, a layout lacking tvOrnamentTypeName gets through the first two lookups, breaks
    // with that id, and the message ends in ":id/tvOrnamentTypeName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

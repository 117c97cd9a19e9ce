/*
 * Binds the noble-expression layout, whose single required child is a WrapHeightGridView, by
 * inflating it straight into a parent the caller supplies. Because inflation attaches to that
 * parent, the parent becomes the binding's root, and bind searches it for the grid. A missing grid
 * ends in a NullPointerException naming the id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ViewNobleExpressionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WrapHeightGridView gvNobleExpression;

  private ViewNobleExpressionBinding(@NonNull View rootView,
      @NonNull WrapHeightGridView gvNobleExpression) {
    this.rootView = rootView;
    this.gvNobleExpression = gvNobleExpression;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required here. inflate(layout, parent) attaches the layout and returns parent, so
   * bind is given parent rather than the inflated view.
   */
  @NonNull
  public static ViewNobleExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails here with the message
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_noble_expression, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNobleExpressionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    missingId: {
      id = R.id.gvNobleExpression;
      WrapHeightGridView gvNobleExpression = ViewBindings.findChildViewById(rootView, id);
      if (gvNobleExpression == null) {
        break missingId;
      }

      return new ViewNobleExpressionBinding(rootView, gvNobleExpression);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout holding an icon image view and a red-dot view, inflated directly into a parent
 * that then serves as the binding's root. bind resolves the icon first, then the red dot, and
 * throws naming the first ID it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import image.view.WebImageProxyView;

public final class ViewFaceTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebImageProxyView icon;

  @NonNull
  public final RedDotView redDot;

  private ViewFaceTypeBinding(@NonNull View rootView, @NonNull WebImageProxyView icon,
      @NonNull RedDotView redDot) {
    this.rootView = rootView;
    this.icon = icon;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaceTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below rootView, so the view carrying R.id.icon must be a
      // descendant, not the root itself.
      WebImageProxyView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      RedDotView redDot = ViewBindings.findChildViewById(rootView, R.id.red_dot);
      if (redDot == null) {
        id = R.id.red_dot;
        break missingId;
      }
      return new ViewFaceTypeBinding(rootView, icon, redDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFaceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag adds the layout's views to parent, which
    // is why parent rather than an inflated view is handed to bind.
    inflater.inflate(R.layout.view_face_type, parent);
    return bind(parent);
  }
}

/*
 * Wraps the pop_overlay layout so callers reach its views through typed fields instead of repeated
 * lookups. Both inflate overloads build the view tree and hand it to bind. bind checks every
 * required child and stops at the first one absent. The finished binding only holds references and
 * does no further work.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class PopOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final RelativeLayout backgroundView;

  @NonNull
  public final View emiterTopLeft;

  @NonNull
  public final View emiterTopRight;

  @NonNull
  public final RelativeLayout overlayContent;

  private PopOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundView, @NonNull View emiterTopLeft,
      @NonNull View emiterTopRight, @NonNull RelativeLayout overlayContent) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.emiterTopLeft = emiterTopLeft;
    this.emiterTopRight = emiterTopRight;
    this.overlayContent = overlayContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view. addView below attaches it only when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOverlayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout backgroundView = (RelativeLayout) rootView;

      id = R.id.emiter_top_left;
      View emiterTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (emiterTopLeft == null) {
        break missingId;
      }

      id = R.id.emiter_top_right;
      View emiterTopRight = ViewBindings.findChildViewById(rootView, id);
      if (emiterTopRight == null) {
        break missingId;
      }

      id = R.id.overlay_content;
      RelativeLayout overlayContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayContent == null) {
        break missingId;
      }

      return new PopOverlayBinding((RelativeLayout) rootView, backgroundView, emiterTopLeft,
          emiterTopRight, overlayContent);
    }
    // This is reached only through a break, and id then names the first lookup that returned null.
    // For example, it names emiter_top_right when the top-left view exists but the top-right one
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

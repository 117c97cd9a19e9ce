/*
 * Binds a floating-call layout whose root is a FrameLayout containing a CardView and a
 * RelativeLayout. inflate builds the tree without attaching, optionally adds it to the parent,
 * then bind checks the two children. flRoot and the private root are the same FrameLayout object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewFloatCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final RelativeLayout rlVideoRoot;

  private ViewFloatCallBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull FrameLayout flRoot, @NonNull RelativeLayout rlVideoRoot) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flRoot = flRoot;
    this.rlVideoRoot = rlVideoRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatCallBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form builds a detached tree with no parent, so the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use it for layout params while leaving
    // attachment to the explicit addView below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_float_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        id = R.id.cardView;
        break missingId;
      }
      // The cast means bind only accepts a FrameLayout root, otherwise ClassCastException; it runs
      // after the cardView lookup, so a missing cardView is reported before a wrong root type is
      // detected.
      FrameLayout flRoot = (FrameLayout) rootView;
      RelativeLayout rlVideoRoot = ViewBindings.findChildViewById(rootView, R.id.rl_video_root);
      if (rlVideoRoot == null) {
        id = R.id.rl_video_root;
        break missingId;
      }
      return new ViewFloatCallBinding((FrameLayout) rootView, cardView, flRoot, rlVideoRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

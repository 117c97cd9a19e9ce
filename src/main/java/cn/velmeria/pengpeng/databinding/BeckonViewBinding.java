/*
 * Wraps the beckon_view layout, giving typed access to its remote-image background view, its text
 * view and its ConstraintLayout root. The inflate overloads create the tree and pass its root to
 * bind. bind returns a holder only when both children exist. Otherwise it throws
 * NullPointerException with the resource name of the first absent id.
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

import image.view.WebImageProxyView;

public final class BeckonViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView beckonBackground;

  @NonNull
  public final TextView beckonText;

  private BeckonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView beckonBackground, @NonNull TextView beckonText) {
    this.rootView = rootView;
    this.beckonBackground = beckonBackground;
    this.beckonText = beckonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeckonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeckonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the view is attached by the addView below,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.beckon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeckonViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background is checked first, so a layout lacking both children reports
      // beckon_background, not beckon_text.
      id = R.id.beckon_background;
      WebImageProxyView beckonBackground = ViewBindings.findChildViewById(rootView, id);
      if (beckonBackground == null) {
        break missingId;
      }

      id = R.id.beckon_text;
      TextView beckonText = ViewBindings.findChildViewById(rootView, id);
      if (beckonText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, matching the declared type of
      // getRoot; any other root type throws ClassCastException.
      return new BeckonViewBinding((ConstraintLayout) rootView, beckonBackground, beckonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

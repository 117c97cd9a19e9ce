/*
 * Wraps the R.layout.layout_family_title_bar layout and exposes its four children, two image
 * views, a RedDotView and a title text view, as final fields. inflate creates the layout,
 * optionally adds it to a parent, and passes it to bind; bind is also the entry point for a view
 * inflated elsewhere. Lookups run in the order moreIv, moreRedDotView, returnIv, titleTv, and the
 * first absent id stops the search and is reported by name in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class LayoutFamilyTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView moreIv;

  @NonNull
  public final RedDotView moreRedDotView;

  @NonNull
  public final AppCompatImageView returnIv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Only bind calls this, after every argument has been found, so the non-null annotations hold
   * for any instance.
   */
  private LayoutFamilyTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView moreIv, @NonNull RedDotView moreRedDotView,
      @NonNull AppCompatImageView returnIv, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.moreIv = moreIv;
    this.moreRedDotView = moreRedDotView;
    this.returnIv = returnIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a parent's layout
    // parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_family_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyTitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.moreIv;
      AppCompatImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.moreRedDotView;
      // The result is cast to the declared field type on assignment, so a view of another class
      // under this id fails with ClassCastException rather than returning null.
      RedDotView moreRedDotView = ViewBindings.findChildViewById(rootView, id);
      if (moreRedDotView == null) {
        break missingId;
      }

      id = R.id.returnIv;
      AppCompatImageView returnIv = ViewBindings.findChildViewById(rootView, id);
      if (returnIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting the root requires the view passed to bind to be a ConstraintLayout.
      return new LayoutFamilyTitleBarBinding((ConstraintLayout) rootView, moreIv, moreRedDotView,
          returnIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the common_header_white layout's views to typed fields: inflate builds the tree and passes
 * its root to bind, which looks up each required child by id. Instances come only from bind, so
 * each one holds the root and all three children. A layout lacking any of them throws an exception
 * naming the missing id.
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

public final class CommonHeaderWhiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView returnIv;

  @NonNull
  public final AppCompatImageView rightIv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Private: only bind constructs, and only after all lookups succeed.
   */
  private CommonHeaderWhiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView returnIv, @NonNull AppCompatImageView rightIv,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.returnIv = returnIv;
    this.rightIv = rightIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHeaderWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonHeaderWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching via addView instead of the inflater lets parent still supply the root's layout
    // params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.common_header_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHeaderWhiteBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.returnIv;
      AppCompatImageView returnIv = ViewBindings.findChildViewById(rootView, id);
      if (returnIv == null) {
        break missingId;
      }

      id = R.id.rightIv;
      AppCompatImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new CommonHeaderWhiteBinding((ConstraintLayout) rootView, returnIv, rightIv, titleTv);
    }
    // Reached only through a break, with id holding the failed lookup; a missing rightIv, for
    // instance, yields a message ending in rightIv's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

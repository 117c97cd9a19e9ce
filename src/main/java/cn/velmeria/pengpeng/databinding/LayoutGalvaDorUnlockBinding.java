/*
 * Wraps the view tree of the layout_cp_house_unlock resource, holding the ConstraintLayout root
 * and its single required child. inflate builds the tree and hands it to bind, which throws naming
 * the id if that child is absent and otherwise returns the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutGalvaDorUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivUnlockMaskLayer;

  private LayoutGalvaDorUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivUnlockMaskLayer) {
    this.rootView = rootView;
    this.ivUnlockMaskLayer = ivUnlockMaskLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root has no parent layout params and stays unattached until the caller
   * adds it.
   */
  @NonNull
  public static LayoutGalvaDorUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params while inflating and is attached to only when
   * attachToParent is true, which requires it to be non-null.
   */
  @NonNull
  public static LayoutGalvaDorUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cp_house_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorUnlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With one lookup the labeled block exits either by returning the binding or, on a null, with
    // id holding ivUnlockMaskLayer for the message.
    missingId: {
      id = R.id.ivUnlockMaskLayer;
      AppCompatImageView ivUnlockMaskLayer = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockMaskLayer == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new LayoutGalvaDorUnlockBinding((ConstraintLayout) rootView, ivUnlockMaskLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

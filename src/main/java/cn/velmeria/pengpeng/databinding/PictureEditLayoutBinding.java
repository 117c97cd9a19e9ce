/*
 * Binds the picture_edit_layout layout, whose only required child is the FrameLayout with ID
 * picture_edit_fragment, under a RelativeLayout root. inflate creates the tree and calls bind, and
 * bind returns the binding or throws when that child is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class PictureEditLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The sole child field. With just one lookup, any failure message from bind always names
   * picture_edit_fragment.
   */
  @NonNull
  public final FrameLayout pictureEditFragment;

  private PictureEditLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout pictureEditFragment) {
    this.rootView = rootView;
    this.pictureEditFragment = pictureEditFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only informs the root's layout params here. Attaching happens in
    // the next step and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.picture_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureEditLayoutBinding bind(@NonNull View rootView) {
    // On the first required view that is missing, id holds its ID for the error message.
    int id;
    missingId: {
      id = R.id.picture_edit_fragment;
      FrameLayout pictureEditFragment = ViewBindings.findChildViewById(rootView, id);
      if (pictureEditFragment == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of a different type throws ClassCastException
      // here.
      return new PictureEditLayoutBinding((RelativeLayout) rootView, pictureEditFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

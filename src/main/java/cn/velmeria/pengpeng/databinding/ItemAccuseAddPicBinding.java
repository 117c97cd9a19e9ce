/*
 * Inflates or wraps the item_accuse_add_pic layout and exposes its ConstraintLayout root and a
 * single AppCompatImageView, tvAddPic. bind performs one id lookup and throws with the resource
 * name if it fails, so the inflate overloads and bind either return a fully populated binding or
 * throw.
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

public final class ItemAccuseAddPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView tvAddPic;

  private ItemAccuseAddPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView tvAddPic) {
    this.rootView = rootView;
    this.tvAddPic = tvAddPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccuseAddPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccuseAddPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind receives the item root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_accuse_add_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccuseAddPicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvAddPic;
      AppCompatImageView tvAddPic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPic == null) {
        break missingId;
      }

      // Casting rootView assumes the inflated root is a ConstraintLayout, matching the return type
      // of getRoot.
      return new ItemAccuseAddPicBinding((ConstraintLayout) rootView, tvAddPic);
    }
    // Reached only after the single lookup fails, so the message always names tvAddPic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

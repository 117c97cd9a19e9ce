/*
 * Holds the delivery animation dialog's two player views, an SVGAImageView and a VAPView, under
 * one ConstraintLayout root. inflate creates the layout and passes it to bind. bind requires both
 * children and throws, naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.widget.VAPView;

public final class DialogDeliveryAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView svgaAnimView;

  @NonNull
  public final VAPView vapAnimView;

  private DialogDeliveryAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView svgaAnimView, @NonNull VAPView vapAnimView) {
    this.rootView = rootView;
    this.svgaAnimView = svgaAnimView;
    this.vapAnimView = vapAnimView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeliveryAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeliveryAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout params; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_delivery_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeliveryAnimBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.svgaAnimView;
      SVGAImageView svgaAnimView = ViewBindings.findChildViewById(rootView, id);
      if (svgaAnimView == null) {
        break missingId;
      }

      id = R.id.vapAnimView;
      VAPView vapAnimView = ViewBindings.findChildViewById(rootView, id);
      if (vapAnimView == null) {
        break missingId;
      }

      // Both player views exist here; the binding only stores them, and starting or stopping
      // playback is left to callers.
      return new DialogDeliveryAnimBinding((ConstraintLayout) rootView, svgaAnimView, vapAnimView);
    }
    // Example: with the SVGA view present but no vapAnimView, id holds R.id.vapAnimView at the
    // break and its resource name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

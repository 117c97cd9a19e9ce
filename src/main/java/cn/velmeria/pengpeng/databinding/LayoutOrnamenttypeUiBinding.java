/*
 * Wraps a LinearLayout root holding one required FrameLayout, ornament_frame, exposed as
 * ornamentFrame. Both inflate methods delegate to bind, which throws a NullPointerException naming
 * the id when the frame is absent below the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutOrnamenttypeUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ornamentFrame;

  private LayoutOrnamenttypeUiBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ornamentFrame) {
    this.rootView = rootView;
    this.ornamentFrame = ornamentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrnamenttypeUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrnamenttypeUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_ornamenttype_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrnamenttypeUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing child view.
    int id;
    missingId: {
      id = R.id.ornament_frame;
      FrameLayout ornamentFrame = ViewBindings.findChildViewById(rootView, id);
      if (ornamentFrame == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new LayoutOrnamenttypeUiBinding((LinearLayout) rootView, ornamentFrame);
    }
    // Gives the package:id/entry name of ornament_frame for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the avg UI layout, a RelativeLayout root holding a mounts animation layer and an ornament
 * fly view. inflate loads R.layout.layout_avg_ui without attaching, optionally adds it to the
 * parent, and then calls bind. bind finds both children by ID, checking mountsAnimViewLayer before
 * ornamentFlyView, and throws a NullPointerException naming whichever is missing first.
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

import anim.mounts.MountsAnimViewLayer;

import cn.velmeria.pengpeng.R;

import ornament.widget.OrnamentFlyView;

public final class LayoutAvgUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MountsAnimViewLayer mountsAnimViewLayer;

  @NonNull
  public final OrnamentFlyView ornamentFlyView;

  private LayoutAvgUiBinding(@NonNull RelativeLayout rootView,
      @NonNull MountsAnimViewLayer mountsAnimViewLayer,
      @NonNull OrnamentFlyView ornamentFlyView) {
    this.rootView = rootView;
    this.mountsAnimViewLayer = mountsAnimViewLayer;
    this.ornamentFlyView = ornamentFlyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvgUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvgUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only supplies layout params. The
    // view is added by hand below, so the order is inflate, add, then bind.
    View root = inflater.inflate(R.layout.layout_avg_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvgUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mountsAnimViewLayer;
      MountsAnimViewLayer mountsAnimViewLayer = ViewBindings.findChildViewById(rootView, id);
      if (mountsAnimViewLayer == null) {
        break missingId;
      }

      id = R.id.ornament_fly_view;
      OrnamentFlyView ornamentFlyView = ViewBindings.findChildViewById(rootView, id);
      if (ornamentFlyView == null) {
        break missingId;
      }

      // Built only once both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException from the cast.
      return new LayoutAvgUiBinding((RelativeLayout) rootView, mountsAnimViewLayer,
          ornamentFlyView);
    }
    // Converts the failing integer ID back to its resource name, either the mountsAnimViewLayer or
    // the ornament_fly_view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

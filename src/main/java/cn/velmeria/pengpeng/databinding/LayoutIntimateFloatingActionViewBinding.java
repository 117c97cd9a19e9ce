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

/**
 * Views of the layout_intimate_floating_action_view layout that callers reach by field. bind either finds all 2 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutIntimateFloatingActionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCenterView;

  @NonNull
  public final View layerMask;

  private LayoutIntimateFloatingActionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCenterView,
      @NonNull View layerMask) {
    this.rootView = rootView;
    this.btnCenterView = btnCenterView;
    this.layerMask = layerMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntimateFloatingActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is a merge, so its children go straight into parent, which is required.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_intimate_floating_action_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutIntimateFloatingActionViewBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.btnCenterView;
      ConstraintLayout btnCenterView = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterView == null) {
        break missingId;
      }

      id = R.id.layerMask;
      View layerMask = ViewBindings.findChildViewById(rootView, id);
      if (layerMask == null) {
        break missingId;
      }

      return new LayoutIntimateFloatingActionViewBinding((ConstraintLayout) rootView,
          btnCenterView,
          layerMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

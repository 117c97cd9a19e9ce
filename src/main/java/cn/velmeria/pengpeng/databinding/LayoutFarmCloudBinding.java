package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the layout_farm_cloud layout that callers reach by field. bind either finds all 2 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutFarmCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftCould;

  @NonNull
  public final ImageView rightCloud;

  private LayoutFarmCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftCould,
      @NonNull ImageView rightCloud) {
    this.rootView = rootView;
    this.leftCould = leftCould;
    this.rightCloud = rightCloud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_farm_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmCloudBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.leftCould;
      ImageView leftCould = ViewBindings.findChildViewById(rootView, id);
      if (leftCould == null) {
        break missingId;
      }

      id = R.id.rightCloud;
      ImageView rightCloud = ViewBindings.findChildViewById(rootView, id);
      if (rightCloud == null) {
        break missingId;
      }

      return new LayoutFarmCloudBinding((ConstraintLayout) rootView,
          leftCould,
          rightCloud);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

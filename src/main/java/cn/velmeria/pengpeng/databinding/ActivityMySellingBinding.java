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
 * Views of the activity_my_selling layout that callers reach by field. bind either finds all 2 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ActivityMySellingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivityMySellingContentBinding content;

  @NonNull
  public final FarmBackpackBinding farmBackpack;

  private ActivityMySellingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityMySellingContentBinding content,
      @NonNull FarmBackpackBinding farmBackpack) {
    this.rootView = rootView;
    this.content = content;
    this.farmBackpack = farmBackpack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySellingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.activity_my_selling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySellingBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ActivityMySellingContentBinding binding_content = ActivityMySellingContentBinding.bind(content);

      id = R.id.farm_backpack;
      View farmBackpack = ViewBindings.findChildViewById(rootView, id);
      if (farmBackpack == null) {
        break missingId;
      }
      FarmBackpackBinding binding_farmBackpack = FarmBackpackBinding.bind(farmBackpack);

      return new ActivityMySellingBinding((ConstraintLayout) rootView,
          binding_content,
          binding_farmBackpack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_distribute_guide layout. The root LinearLayout also serves as the guide layout, and
 * one child view, space, is looked up by id. inflate creates the tree and then calls bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiDistributeGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since both come from one cast of the root in bind.
   */
  @NonNull
  public final LinearLayout distributeGiftGuideLayout;

  @NonNull
  public final View space;

  private UiDistributeGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout distributeGiftGuideLayout, @NonNull View space) {
    this.rootView = rootView;
    this.distributeGiftGuideLayout = distributeGiftGuideLayout;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDistributeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDistributeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent, but attaching is left to the step below.
    View root = inflater.inflate(R.layout.ui_distribute_guide, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDistributeGuideBinding bind(@NonNull View rootView) {
    // The root view doubles as the guide layout.
    LinearLayout distributeGiftGuideLayout = (LinearLayout) rootView;

    int id;
    // The throw is reached only through break, when space is not found.
    missingId: {
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Both the first and second arguments are the same root, cast to LinearLayout.
      return new UiDistributeGuideBinding((LinearLayout) rootView, distributeGiftGuideLayout,
          space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing id through getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

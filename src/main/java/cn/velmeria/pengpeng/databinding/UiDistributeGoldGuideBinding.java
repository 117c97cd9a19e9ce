/*
 * Binds the ui_distribute_gold_guide layout, whose root LinearLayout also serves as the guide
 * layout. inflate creates the tree and bind finds the single child view named space.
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

public final class UiDistributeGoldGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind casts the root once and passes it for both.
   */
  @NonNull
  public final LinearLayout distributeGiftGuideLayout;

  @NonNull
  public final View space;

  private UiDistributeGoldGuideBinding(@NonNull LinearLayout rootView,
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
  public static UiDistributeGoldGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDistributeGoldGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, and false defers attachment to the check below.
    View root = inflater.inflate(R.layout.ui_distribute_gold_guide, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDistributeGoldGuideBinding bind(@NonNull View rootView) {
    // The root view doubles as the guide layout.
    LinearLayout distributeGiftGuideLayout = (LinearLayout) rootView;

    int id;
    // The only failure case is a missing space view. break sends control to the throw, and success
    // returns from inside the block.
    missingId: {
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // A root that is not a LinearLayout has already failed with ClassCastException at the
      // earlier cast.
      return new UiDistributeGoldGuideBinding((LinearLayout) rootView, distributeGiftGuideLayout,
          space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name of space.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

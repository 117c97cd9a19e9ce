/*
 * Binds the raise pop-up layout, whose only required child is the raiseFeeText text view. inflate
 * builds the tree from R.layout.view_roulette_raise_pop_up and passes its root to bind. bind finds
 * the text view, casts the root to ConstraintLayout and returns the binding, or throws
 * NullPointerException naming the ID when the text view is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewRouletteRaisePopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView raiseFeeText;

  private ViewRouletteRaisePopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView raiseFeeText) {
    this.rootView = rootView;
    this.raiseFeeText = raiseFeeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouletteRaisePopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouletteRaisePopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; when attachToParent is true it must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_roulette_raise_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouletteRaisePopUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.raiseFeeText;
      AppCompatTextView raiseFeeText = ViewBindings.findChildViewById(rootView, id);
      if (raiseFeeText == null) {
        break missingId;
      }

      // Reached only when raiseFeeText was found; a root that is not a ConstraintLayout fails with
      // ClassCastException here.
      return new ViewRouletteRaisePopUpBinding((ConstraintLayout) rootView, raiseFeeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

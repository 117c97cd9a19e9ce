/*
 * Inflates or wraps the item_roulette_config layout, whose binding holds its ConstraintLayout root
 * and one required text view, amount. The inflate overloads call bind, which returns a binding
 * when amount is found and otherwise throws with that ID's resource name.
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

public final class ItemRouletteConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amount;

  private ItemRouletteConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView amount) {
    this.rootView = rootView;
    this.amount = amount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouletteConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created without a parent, so it has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouletteConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_roulette_config, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouletteConfigBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error.
    int id;
    missingId: {
      id = R.id.amount;
      // A view under this ID that is not an AppCompatTextView causes ClassCastException on this
      // assignment.
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after the lookup has succeeded.
      return new ItemRouletteConfigBinding((ConstraintLayout) rootView, amount);
    }
    // The only ID that can reach this point is amount, so the message always ends with
    // ":id/amount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a dialog list item whose RelativeLayout root holds a single text view. The inflate
 * overloads lead to bind, and bind throws with the view's resource name if that text view is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemCountryrulesDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemCountryrulesText;

  private ItemCountryrulesDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemCountryrulesText) {
    this.rootView = rootView;
    this.itemCountryrulesText = itemCountryrulesText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryrulesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryrulesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_countryrules_dialog, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryrulesDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.item_countryrules_text;
      TextView itemCountryrulesText = ViewBindings.findChildViewById(rootView, id);
      if (itemCountryrulesText == null) {
        break missingId;
      }

      // There is only one lookup, so a failure always names item_countryrules_text. The cast
      // requires the layout root to be a RelativeLayout.
      return new ItemCountryrulesDialogBinding((RelativeLayout) rootView, itemCountryrulesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

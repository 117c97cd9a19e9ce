/*
 * Pairs an inflated item_region_dialog view tree with its single text view, item_region_text,
 * under a RelativeLayout root. Both inflate overloads end in bind, which finds that child by id
 * and throws with the resource name if it is absent.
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

public final class ItemRegionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemRegionText;

  /**
   * Private; bind supplies both views after its null check.
   */
  private ItemRegionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemRegionText) {
    this.rootView = rootView;
    this.itemRegionText = itemRegionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_region_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // A null result means the tree lacks this id. The break then leads to a message naming
      // cn.velmeria.pengpeng:id/item_region_text.
      id = R.id.item_region_text;
      TextView itemRegionText = ViewBindings.findChildViewById(rootView, id);
      if (itemRegionText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a RelativeLayout.
      return new ItemRegionDialogBinding((RelativeLayout) rootView, itemRegionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

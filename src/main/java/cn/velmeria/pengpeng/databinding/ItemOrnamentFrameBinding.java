/*
 * Gives typed access to the single OrnamentItemView inside item_ornament_frame, whose root is a
 * LinearLayout. inflate builds the row, optionally adds it to parent, and then bind finds the
 * child by id or throws naming that id.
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

import ornament.widget.OrnamentItemView;

public final class ItemOrnamentFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OrnamentItemView itemOrnamentitemview;

  private ItemOrnamentFrameBinding(@NonNull LinearLayout rootView,
      @NonNull OrnamentItemView itemOrnamentitemview) {
    this.rootView = rootView;
    this.itemOrnamentitemview = itemOrnamentitemview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrnamentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrnamentFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the row root, not parent, goes to bind; parent only supplies
    // LayoutParams. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_ornament_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrnamentFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_ornamentitemview;
      // A view with this id that is not an OrnamentItemView throws ClassCastException here rather
      // than producing the missing-view message.
      OrnamentItemView itemOrnamentitemview = ViewBindings.findChildViewById(rootView, id);
      if (itemOrnamentitemview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast after the child is found.
      return new ItemOrnamentFrameBinding((LinearLayout) rootView, itemOrnamentitemview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

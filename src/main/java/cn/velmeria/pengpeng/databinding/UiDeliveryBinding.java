/*
 * Binds R.layout.ui_delivery: a LinearLayout root holding a StateButton and a RecyclerView. The
 * inflate overloads inflate that layout and hand the root to bind. bind returns a binding only
 * when both views are found and otherwise throws a NullPointerException naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

public final class UiDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton deliveryBtn;

  @NonNull
  public final RecyclerView seatListView;

  private UiDeliveryBinding(@NonNull LinearLayout rootView, @NonNull StateButton deliveryBtn,
      @NonNull RecyclerView seatListView) {
    this.rootView = rootView;
    this.deliveryBtn = deliveryBtn;
    this.seatListView = seatListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the inflater itself never attaches, so bind
   * always gets the layout root rather than the parent.
   */
  @NonNull
  public static UiDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDeliveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // delivery_btn is checked first, so if both views are missing the message names
      // delivery_btn.
      id = R.id.delivery_btn;
      StateButton deliveryBtn = ViewBindings.findChildViewById(rootView, id);
      if (deliveryBtn == null) {
        break missingId;
      }

      id = R.id.seat_list_view;
      RecyclerView seatListView = ViewBindings.findChildViewById(rootView, id);
      if (seatListView == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or this cast throws ClassCastException.
      return new UiDeliveryBinding((LinearLayout) rootView, deliveryBtn, seatListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

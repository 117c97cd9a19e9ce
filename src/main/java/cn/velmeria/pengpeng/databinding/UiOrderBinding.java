/*
 * Wraps the ui_order layout: a LinearLayout root holding a FrameLayout orderDialogContent, a
 * LinearLayout orderDialogMask and a TextView orderDialogOrderText. Both inflate overloads inflate
 * the layout and pass the root to bind. bind finds the three children by id and builds the object
 * only when all of them are present, otherwise it throws with the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout orderDialogContent;

  @NonNull
  public final LinearLayout orderDialogMask;

  @NonNull
  public final TextView orderDialogOrderText;

  /**
   * The constructor is private, so each instance comes from bind with every field already checked
   * against null.
   */
  private UiOrderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout orderDialogContent, @NonNull LinearLayout orderDialogMask,
      @NonNull TextView orderDialogOrderText) {
    this.rootView = rootView;
    this.orderDialogContent = orderDialogContent;
    this.orderDialogMask = orderDialogMask;
    this.orderDialogOrderText = orderDialogOrderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means root layout_ attributes are not turned into layout params and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Using false here makes inflate return the LinearLayout root, not parent, so bind receives
    // the right view. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.ui_order, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The checks run in declaration order. With content present but mask absent, the error names
      // order_dialog_mask and orderText is never looked up.
      FrameLayout orderDialogContent = ViewBindings.findChildViewById(rootView, R.id.order_dialog_content);
      if (orderDialogContent == null) {
        id = R.id.order_dialog_content;
        break missingId;
      }

      LinearLayout orderDialogMask = ViewBindings.findChildViewById(rootView, R.id.order_dialog_mask);
      if (orderDialogMask == null) {
        id = R.id.order_dialog_mask;
        break missingId;
      }

      TextView orderDialogOrderText = ViewBindings.findChildViewById(rootView, R.id.order_dialog_orderText);
      if (orderDialogOrderText == null) {
        id = R.id.order_dialog_orderText;
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; another root type throws ClassCastException.
      return new UiOrderBinding((LinearLayout) rootView, orderDialogContent, orderDialogMask,
          orderDialogOrderText);
    }
    // The int id is turned back into a package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed references to the icon and value text of item_ornament_buy_option, whose root is a
 * LinearLayout. inflate creates the row unattached, optionally adds it to parent and passes the
 * root to bind. bind returns a binding only when both children are found and otherwise throws
 * naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemOrnamentBuyOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView ivTypeIcon;

  @NonNull
  public final TextView tvTypeValue;

  private ItemOrnamentBuyOptionBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView ivTypeIcon, @NonNull TextView tvTypeValue) {
    this.rootView = rootView;
    this.ivTypeIcon = ivTypeIcon;
    this.tvTypeValue = tvTypeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrnamentBuyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrnamentBuyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the row root, not parent; any
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.item_ornament_buy_option, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrnamentBuyOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked first, so if both children are missing the message names iv_type_icon.
      id = R.id.iv_type_icon;
      WebImageProxyView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_type_value;
      TextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here after both lookups
      // succeed.
      return new ItemOrnamentBuyOptionBinding((LinearLayout) rootView, ivTypeIcon, tvTypeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

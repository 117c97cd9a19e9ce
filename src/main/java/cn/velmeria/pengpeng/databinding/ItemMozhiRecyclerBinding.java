/*
 * Binds item_mozhi_recycler, a LinearLayout root with two text views and an image, to typed final
 * fields. inflate creates the view tree and calls bind, which finds each child by id and builds
 * the binding only if all three exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemMozhiRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemMozhiCoin;

  @NonNull
  public final ImageView itemMozhiImg;

  @NonNull
  public final TextView itemMozhiName;

  /**
   * Private, so each instance comes from bind, with every field already checked non-null.
   */
  private ItemMozhiRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemMozhiCoin, @NonNull ImageView itemMozhiImg,
      @NonNull TextView itemMozhiName) {
    this.rootView = rootView;
    this.itemMozhiCoin = itemMozhiCoin;
    this.itemMozhiImg = itemMozhiImg;
    this.itemMozhiName = itemMozhiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMozhiRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMozhiRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. addView below does the attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mozhi_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMozhiRecyclerBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, keeping its id for the error below.
    int id;
    // The ids are tried in the order coin, image, name, and a missing one ends the block with id
    // still set to it. For example, a layout lacking item_mozhi_img reports that id even if
    // item_mozhi_name is missing too.
    missingId: {
      id = R.id.item_mozhi_coin;
      TextView itemMozhiCoin = ViewBindings.findChildViewById(rootView, id);
      if (itemMozhiCoin == null) {
        break missingId;
      }

      id = R.id.item_mozhi_img;
      ImageView itemMozhiImg = ViewBindings.findChildViewById(rootView, id);
      if (itemMozhiImg == null) {
        break missingId;
      }

      id = R.id.item_mozhi_name;
      TextView itemMozhiName = ViewBindings.findChildViewById(rootView, id);
      if (itemMozhiName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ItemMozhiRecyclerBinding((LinearLayout) rootView, itemMozhiCoin, itemMozhiImg,
          itemMozhiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

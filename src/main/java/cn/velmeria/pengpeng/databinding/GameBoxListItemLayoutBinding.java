/*
 * Binds game_box_list_item_layout, a ConstraintLayout root holding a Group, an ImageView, two
 * TextViews and an included layout wrapped as a LayoutGameBoxImageBinding. inflate builds the
 * tree, and bind looks up the five ids in order, building the nested binding from the included
 * view as soon as it is found. All five must be present for the private constructor to run;
 * otherwise bind throws with the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class GameBoxListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of the views it
   * references in the layout.
   */
  @NonNull
  public final Group gValue;

  @NonNull
  public final ImageView ivCoin;

  /**
   * Nested binding built from the included view with id layout_image, not a View itself.
   */
  @NonNull
  public final LayoutGameBoxImageBinding layoutImage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  private GameBoxListItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group gValue,
      @NonNull ImageView ivCoin, @NonNull LayoutGameBoxImageBinding layoutImage,
      @NonNull TextView tvName, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.gValue = gValue;
    this.ivCoin = ivCoin;
    this.layoutImage = layoutImage;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameBoxListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameBoxListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the item root. The parent only lends
    // layout params, and addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.game_box_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBoxListItemLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that is reported.
    int id;
    // Checks g_value, iv_coin, layout_image, tv_name and tv_num in that order. For example, with
    // only tv_name missing, the nested image binding has already been built when the block is
    // left, and id names tv_name.
    missingId: {
      id = R.id.g_value;
      Group gValue = ViewBindings.findChildViewById(rootView, id);
      if (gValue == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.layout_image;
      // Kept as a plain View, because it is only handed to LayoutGameBoxImageBinding.bind just
      // below.
      View layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }
      LayoutGameBoxImageBinding binding_layoutImage = LayoutGameBoxImageBinding.bind(layoutImage);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GameBoxListItemLayoutBinding((ConstraintLayout) rootView, gValue, ivCoin,
          binding_layoutImage, tvName, tvNum);
    }
    // Turns the failed id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

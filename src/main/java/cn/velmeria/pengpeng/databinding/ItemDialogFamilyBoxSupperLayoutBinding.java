/*
 * Gives typed access to the views of the item_dialog_family_box_supper_layout layout: a
 * ConstraintLayout root holding a Group, a coin image, a nested image layout and four text views.
 * Both inflate overloads end in bind. bind looks up each required child by id and either builds
 * the instance from all of them or throws, naming the first id it could not find. The fields are
 * final and set once by the private constructor, so a binding always refers to the views it was
 * created from.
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

public final class ItemDialogFamilyBoxSupperLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group gValue;

  @NonNull
  public final ImageView ivCoin;

  /**
   * Holds a binding of its own for the included layout_image view rather than the bare view, so
   * that view's children are reached through it.
   */
  @NonNull
  public final LayoutFamilyBoxImageBinding layoutImage;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvValue;

  private ItemDialogFamilyBoxSupperLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gValue, @NonNull ImageView ivCoin, @NonNull LayoutFamilyBoxImageBinding layoutImage,
      @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.gValue = gValue;
    this.ivCoin = ivCoin;
    this.layoutImage = layoutImage;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogFamilyBoxSupperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogFamilyBoxSupperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent shape the root's layout parameters
    // without adding the root to it. Adding happens below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_dialog_family_box_supper_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogFamilyBoxSupperLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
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
      // Looked up as a plain View because it is only handed on to LayoutFamilyBoxImageBinding.bind
      // below, before the remaining text views are searched.
      View layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }
      LayoutFamilyBoxImageBinding binding_layoutImage = LayoutFamilyBoxImageBinding.bind(layoutImage);

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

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

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemDialogFamilyBoxSupperLayoutBinding((ConstraintLayout) rootView, gValue, ivCoin,
          binding_layoutImage, tvInfo, tvName, tvNum, tvValue);
    }
    // For example, if iv_coin is absent, the block exits with id set to R.id.iv_coin, so the
    // message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

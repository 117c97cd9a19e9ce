/*
 * Binds the pet area layout's root and five child views, including a GalvaDorPetLayout, into final
 * fields for direct use. The inflate overloads produce the root and pass it to bind. Bind looks
 * the children up by id in a fixed order and constructs the binding only if every lookup succeeds;
 * otherwise it throws with the missing view's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import couple.galvador.house.pet.GalvaDorPetLayout;

public final class LayoutGalvaDorPetBinding implements ViewBinding {
  /**
   * Private and typed ConstraintLayout; bind's cast of the root must succeed for any instance to
   * exist.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchorView2;

  @NonNull
  public final ImageView ivPetDetail;

  @NonNull
  public final ImageView ivPetReceive;

  @NonNull
  public final GalvaDorPetLayout petLayout;

  @NonNull
  public final RelativeLayout rlPetDetail;

  private LayoutGalvaDorPetBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchorView2,
      @NonNull ImageView ivPetDetail, @NonNull ImageView ivPetReceive,
      @NonNull GalvaDorPetLayout petLayout, @NonNull RelativeLayout rlPetDetail) {
    this.rootView = rootView;
    this.anchorView2 = anchorView2;
    this.ivPetDetail = ivPetDetail;
    this.ivPetReceive = ivPetReceive;
    this.petLayout = petLayout;
    this.rlPetDetail = rlPetDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorPetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params. attachToParent decides the add
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorPetBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.anchorView2;
      Space anchorView2 = ViewBindings.findChildViewById(rootView, id);
      if (anchorView2 == null) {
        break missingId;
      }

      id = R.id.ivPetDetail;
      ImageView ivPetDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivPetDetail == null) {
        break missingId;
      }

      id = R.id.iv_pet_receive;
      // The resource id is iv_pet_receive while the field is ivPetReceive, so a missing view is
      // reported as ":id/iv_pet_receive", not by the field name.
      ImageView ivPetReceive = ViewBindings.findChildViewById(rootView, id);
      if (ivPetReceive == null) {
        break missingId;
      }

      id = R.id.petLayout;
      // A different view class under this id fails at this typed assignment with
      // ClassCastException rather than the missing-view exception.
      GalvaDorPetLayout petLayout = ViewBindings.findChildViewById(rootView, id);
      if (petLayout == null) {
        break missingId;
      }

      id = R.id.rlPetDetail;
      RelativeLayout rlPetDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlPetDetail == null) {
        break missingId;
      }

      // All five children were found; the root cast assumes a ConstraintLayout even when bind is
      // called on a view not made by inflate.
      return new LayoutGalvaDorPetBinding((ConstraintLayout) rootView, anchorView2, ivPetDetail,
          ivPetReceive, petLayout, rlPetDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

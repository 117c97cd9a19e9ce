/*
 * Binds a layout that is inflated directly into a caller-supplied parent, so the parent itself
 * becomes the binding's root. Two children, a TextView and a PetView, are looked up in a fixed
 * order, and the first one absent aborts with an exception.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import pet.widget.PetView;

public final class ViewPetPageMeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView petTips;

  @NonNull
  public final PetView petView;

  private ViewPetPageMeBinding(@NonNull View rootView, @NonNull TextView petTips,
      @NonNull PetView petView) {
    this.rootView = rootView;
    this.petTips = petTips;
    this.petView = petView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPetPageMeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the nullable-parent variants, this method cannot work without a parent, so it fails
    // at once with the name "parent" instead of during inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent. This is why bind is then
    // given parent rather than the value this call returns.
    inflater.inflate(R.layout.view_pet_page_me, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPetPageMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are missing, only pet_tips is named, because it is checked first.
      id = R.id.pet_tips;
      TextView petTips = ViewBindings.findChildViewById(rootView, id);
      if (petTips == null) {
        break missingId;
      }

      id = R.id.pet_view;
      PetView petView = ViewBindings.findChildViewById(rootView, id);
      if (petView == null) {
        break missingId;
      }

      return new ViewPetPageMeBinding(rootView, petTips, petView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

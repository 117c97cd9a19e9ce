/*
 * Binds the pet_upgrade_dialog layout to five typed view references held on a ConstraintLayout
 * root. inflate builds the tree and passes its root to bind. bind resolves each child ID in turn
 * and stops at the first one it cannot find; otherwise it calls the private constructor with all
 * five. One field is a CircleWebImageProxyView, so the layout must declare that type or a subclass
 * at that ID, or the typed assignment in bind throws ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class PetUpgradeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView petLevelPrivilege;

  @NonNull
  public final ImageView petLevelTitleBg;

  @NonNull
  public final CircleWebImageProxyView petUpgradeAvatar;

  @NonNull
  public final TextView petUpgradeDescribe;

  @NonNull
  public final TextView petUpgradeGradeValue;

  /**
   * Only reached from bind, so every field is non-null once constructed.
   */
  private PetUpgradeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView petLevelPrivilege, @NonNull ImageView petLevelTitleBg,
      @NonNull CircleWebImageProxyView petUpgradeAvatar, @NonNull TextView petUpgradeDescribe,
      @NonNull TextView petUpgradeGradeValue) {
    this.rootView = rootView;
    this.petLevelPrivilege = petLevelPrivilege;
    this.petLevelTitleBg = petLevelTitleBg;
    this.petUpgradeAvatar = petUpgradeAvatar;
    this.petUpgradeDescribe = petUpgradeDescribe;
    this.petUpgradeGradeValue = petUpgradeGradeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the root's layout params without attaching
    // it. When attaching is asked for, the addView call that follows does it, and a null parent
    // there throws.
    View root = inflater.inflate(R.layout.pet_upgrade_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetUpgradeDialogBinding bind(@NonNull View rootView) {
    // On the first required view that is missing, id holds its ID for the error message.
    int id;
    // Five lookups run in order, and the first null one breaks here with id still set to its ID.
    // For example, if pet_upgrade_avatar is absent, id keeps that value and the two later lookups
    // never run.
    missingId: {
      id = R.id.pet_level_privilege;
      TextView petLevelPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (petLevelPrivilege == null) {
        break missingId;
      }

      id = R.id.pet_level_title_bg;
      ImageView petLevelTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (petLevelTitleBg == null) {
        break missingId;
      }

      id = R.id.pet_upgrade_avatar;
      CircleWebImageProxyView petUpgradeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (petUpgradeAvatar == null) {
        break missingId;
      }

      id = R.id.pet_upgrade_describe;
      TextView petUpgradeDescribe = ViewBindings.findChildViewById(rootView, id);
      if (petUpgradeDescribe == null) {
        break missingId;
      }

      id = R.id.pet_upgrade_grade_value;
      TextView petUpgradeGradeValue = ViewBindings.findChildViewById(rootView, id);
      if (petUpgradeGradeValue == null) {
        break missingId;
      }

      return new PetUpgradeDialogBinding((ConstraintLayout) rootView, petLevelPrivilege,
          petLevelTitleBg, petUpgradeAvatar, petUpgradeDescribe, petUpgradeGradeValue);
    }
    // Turns the numeric ID into its resource name, so the exception text shows the ID name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the furniture-unlock dialog layout to typed fields, so callers reach its two
 * buttons, icon, content column and text views without looking them up themselves. Both inflate
 * methods end by calling bind. Callers can also call bind directly on a view that is already
 * inflated. bind resolves each required child by id and then calls the private constructor. A
 * child missing from the layout stops the build with an exception that names it, so no field is
 * ever left null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class DialogCpUnlockFurnitureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGiveUp;

  @NonNull
  public final TextView btnUnlock;

  @NonNull
  public final WebImageProxyView iconView;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final TextView tvCostCoins;

  @NonNull
  public final TextView tvTitle;

  private DialogCpUnlockFurnitureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGiveUp, @NonNull TextView btnUnlock, @NonNull WebImageProxyView iconView,
      @NonNull LinearLayoutCompat layoutContent, @NonNull TextView tvCostCoins,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGiveUp = btnGiveUp;
    this.btnUnlock = btnUnlock;
    this.iconView = iconView;
    this.layoutContent = layoutContent;
    this.tvCostCoins = tvCostCoins;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpUnlockFurnitureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpUnlockFurnitureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still derive the root's
    // layout params from it, while attaching is done separately below; when attachToParent is true
    // the parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_cp_unlock_furniture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpUnlockFurnitureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.btnGiveUp;
      TextView btnGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (btnGiveUp == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      TextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.iconView;
      WebImageProxyView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvCostCoins;
      TextView tvCostCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCostCoins == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every value stored by the constructor is
      // non-null; a root that is not a ConstraintLayout throws ClassCastException here.
      return new DialogCpUnlockFurnitureBinding((ConstraintLayout) rootView, btnGiveUp, btnUnlock,
          iconView, layoutContent, tvCostCoins, tvTitle);
    }
    // Example: if the layout lacked tvCostCoins, the first four lookups pass, id still holds
    // R.id.tvCostCoins at the break, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

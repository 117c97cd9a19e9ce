/*
 * Holds typed references for the dialog_ornament_buy_scene layout: a ConstraintLayout root that is
 * also exposed as llOperations, and two text views. inflate builds the tree, and bind returns a
 * holder once tv_buy and tv_switch are both found. If either is absent, bind throws with the
 * missing one's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogOrnamentBuySceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root. bind copies it from the cast root, so it is never missing and always
   * has the root's type.
   */
  @NonNull
  public final ConstraintLayout llOperations;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvSwitch;

  private DialogOrnamentBuySceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llOperations, @NonNull TextView tvBuy, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.llOperations = llOperations;
    this.tvBuy = tvBuy;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrnamentBuySceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrnamentBuySceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the parent only shapes layout params during
    // inflation; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ornament_buy_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrnamentBuySceneBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID and is reported below.
    int id;
    missingId: {
      // The root cast runs before any ID lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException before tv_buy is checked.
      ConstraintLayout llOperations = (ConstraintLayout) rootView;

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      return new DialogOrnamentBuySceneBinding((ConstraintLayout) rootView, llOperations, tvBuy,
          tvSwitch);
    }
    // id still holds whichever of tv_buy or tv_switch broke out, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

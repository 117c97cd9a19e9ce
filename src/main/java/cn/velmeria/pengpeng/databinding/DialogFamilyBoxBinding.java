/*
 * Wraps the dialog_family_box layout for view binding. inflate creates the views, and bind finds
 * seven children by id: a close button, a box image, a RecyclerView and several texts. It keeps
 * them in final fields beside the ConstraintLayout root. Every inflate path ends in bind, so a
 * caller gets a binding only when every lookup has succeeded, and getRoot returns the root that
 * bind was given.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the dialog_family_box layout that callers reach by field. bind either finds all 7 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class DialogFamilyBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final RecyclerView rvFamilyBox;

  @NonNull
  public final TextView tvBoxType;

  @NonNull
  public final TextView tvFamilyBoxOpen;

  @NonNull
  public final TextView tvOtherUserFamilyInfo;

  @NonNull
  public final ImageView vFamilyDialogTopBg;

  /**
   * Private, so bind is the only way to build one and its checks always run first.
   */
  private DialogFamilyBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn,
      @NonNull ImageView ivBox,
      @NonNull RecyclerView rvFamilyBox,
      @NonNull TextView tvBoxType,
      @NonNull TextView tvFamilyBoxOpen,
      @NonNull TextView tvOtherUserFamilyInfo,
      @NonNull ImageView vFamilyDialogTopBg) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ivBox = ivBox;
    this.rvFamilyBox = rvFamilyBox;
    this.tvBoxType = tvBoxType;
    this.tvFamilyBoxOpen = tvFamilyBoxOpen;
    this.tvOtherUserFamilyInfo = tvOtherUserFamilyInfo;
    this.vFamilyDialogTopBg = vFamilyDialogTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFamilyBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFamilyBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_family_box, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFamilyBoxBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      // Each lookup sets id first, so a failure leaves id naming the missing view when control
      // jumps past the constructor call.
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.rv_family_box;
      // The lookup is generic and the RecyclerView type is inferred from the assignment. A view
      // with this id but of another type throws ClassCastException at this assignment.
      RecyclerView rvFamilyBox = ViewBindings.findChildViewById(rootView, id);
      if (rvFamilyBox == null) {
        break missingId;
      }

      id = R.id.tv_box_type;
      TextView tvBoxType = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxType == null) {
        break missingId;
      }

      id = R.id.tv_family_box_open;
      TextView tvFamilyBoxOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyBoxOpen == null) {
        break missingId;
      }

      id = R.id.tv_other_user_family_info;
      TextView tvOtherUserFamilyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherUserFamilyInfo == null) {
        break missingId;
      }

      id = R.id.v_family_dialog_top_bg;
      ImageView vFamilyDialogTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vFamilyDialogTopBg == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new DialogFamilyBoxBinding((ConstraintLayout) rootView,
          closeBtn,
          ivBox,
          rvFamilyBox,
          tvBoxType,
          tvFamilyBoxOpen,
          tvOtherUserFamilyInfo,
          vFamilyDialogTopBg);
    }
    // getResourceName turns the id into its package:type/entry name for the message. The exception
    // thrown is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

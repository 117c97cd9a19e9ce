/*
 * Turns the nameplate_edit_dialog layout into one object holding typed references to its root and
 * six child views. Both inflate overloads end in bind, which looks up each child id in turn and
 * either builds the object or throws. All fields are final and set once in the private
 * constructor, so a binding keeps the same views for its whole life.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Views of the nameplate_edit_dialog layout that callers reach by field. bind either finds all 6 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class NameplateEditDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given, so a root of another
   * class fails with a ClassCastException, and only after all six lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNameplate;

  @NonNull
  public final WebImageProxyView ivDialogEditNameplateAvatar;

  @NonNull
  public final ImageView ivDialogNameplateEditClose;

  @NonNull
  public final TextView tvDialogEditNameplateName;

  @NonNull
  public final TextView tvNameLimit;

  @NonNull
  public final TextView tvNameplateSave;

  private NameplateEditDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etNameplate,
      @NonNull WebImageProxyView ivDialogEditNameplateAvatar,
      @NonNull ImageView ivDialogNameplateEditClose,
      @NonNull TextView tvDialogEditNameplateName,
      @NonNull TextView tvNameLimit,
      @NonNull TextView tvNameplateSave) {
    this.rootView = rootView;
    this.etNameplate = etNameplate;
    this.ivDialogEditNameplateAvatar = ivDialogEditNameplateAvatar;
    this.ivDialogNameplateEditClose = ivDialogNameplateEditClose;
    this.tvDialogEditNameplateName = tvDialogEditNameplateName;
    this.tvNameLimit = tvNameLimit;
    this.tvNameplateSave = tvNameplateSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameplateEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from one and is not attached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameplateEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.nameplate_edit_dialog, parent, false);
    // Attaching needs a non-null parent, or addView throws a NullPointerException; with
    // attachToParent false the parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout that lacks a view is already in the parent when bind
    // throws.
    return bind(root);
  }

  @NonNull
  public static NameplateEditDialogBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // findChildViewById searches the children of rootView, not rootView itself, and returns null
    // when rootView is not a ViewGroup, so such a root breaks out at the first lookup.
    missingId: {
      id = R.id.et_nameplate;
      EditText etNameplate = ViewBindings.findChildViewById(rootView, id);
      if (etNameplate == null) {
        break missingId;
      }

      id = R.id.iv_dialog_edit_nameplate_avatar;
      WebImageProxyView ivDialogEditNameplateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogEditNameplateAvatar == null) {
        break missingId;
      }

      id = R.id.iv_dialog_nameplate_edit_close;
      ImageView ivDialogNameplateEditClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogNameplateEditClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_edit_nameplate_name;
      TextView tvDialogEditNameplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogEditNameplateName == null) {
        break missingId;
      }

      id = R.id.tv_name_limit;
      TextView tvNameLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLimit == null) {
        break missingId;
      }

      id = R.id.tv_nameplate_save;
      TextView tvNameplateSave = ViewBindings.findChildViewById(rootView, id);
      if (tvNameplateSave == null) {
        break missingId;
      }

      return new NameplateEditDialogBinding((ConstraintLayout) rootView,
          etNameplate,
          ivDialogEditNameplateAvatar,
          ivDialogNameplateEditClose,
          tvDialogEditNameplateName,
          tvNameLimit,
          tvNameplateSave);
    }
    // id still holds the value set just before the break. If the first four views exist but
    // tv_name_limit does not, id is R.id.tv_name_limit, and getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a dialog layout rooted at a ConstraintLayout: a close icon, a circular image over a
 * background image, a name, a gradient title and a plain background view. inflate builds the tree
 * and hands it to bind, which resolves the six children by id one after another. bind either
 * returns the filled holder or throws for the first missing id. Callers reach every child through
 * final public fields, and the root only through getRoot.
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

import common.widget.GradientTextView;

import image.view.CircleWebImageProxyView;

public final class LayoutFamilyGettedGiftDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CircleWebImageProxyView ivImage;

  @NonNull
  public final ImageView ivImageBg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final GradientTextView tvTitle;

  /**
   * This field is typed as a plain View, so only View methods are available without a cast. bind
   * finds it under the id v_geted_bg.
   */
  @NonNull
  public final View vGetedBg;

  private LayoutFamilyGettedGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull CircleWebImageProxyView ivImage,
      @NonNull ImageView ivImageBg, @NonNull TextView tvName, @NonNull GradientTextView tvTitle,
      @NonNull View vGetedBg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.ivImageBg = ivImageBg;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.vGetedBg = vGetedBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyGettedGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyGettedGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_family_getted_gift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyGettedGiftDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    missingId: {
      // The order runs from iv_close first to v_geted_bg last. For example, a layout lacking both
      // tv_name and tv_title yields a message naming tv_name.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      CircleWebImageProxyView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_image_bg;
      ImageView ivImageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The lookup is generic and the type check happens at this assignment. A view with id
      // tv_title that is not a GradientTextView therefore throws ClassCastException here rather
      // than the missing-view exception.
      GradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_geted_bg;
      View vGetedBg = ViewBindings.findChildViewById(rootView, id);
      if (vGetedBg == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six children are found.
      return new LayoutFamilyGettedGiftDialogBinding((ConstraintLayout) rootView, ivClose, ivImage,
          ivImageBg, tvName, tvTitle, vGetedBg);
    }
    // The message holds the full "package:type/entry" name of the first id that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

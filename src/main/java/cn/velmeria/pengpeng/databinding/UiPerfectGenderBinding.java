/*
 * Holds the views of the gender-selection layout: two selectable containers with background
 * images, a back image and four text views. inflate builds the tree from
 * R.layout.ui_perfect_gender and bind resolves each view by id in declaration order, failing fast
 * on the first absent one. The root must be a ConstraintLayout, and it is stored twice, as
 * rootView and as rootLayout.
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

public final class UiPerfectGenderBinding implements ViewBinding {
  /**
   * Identical to rootLayout; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFemale;

  @NonNull
  public final ConstraintLayout clMale;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFemaleBg;

  @NonNull
  public final ImageView ivMaleBg;

  /**
   * Filled by casting the root instead of a lookup, so it refers to the same view that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  private UiPerfectGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFemale, @NonNull ConstraintLayout clMale,
      @NonNull ImageView ivBack, @NonNull ImageView ivFemaleBg, @NonNull ImageView ivMaleBg,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView textView27,
      @NonNull TextView textView30, @NonNull TextView textView33, @NonNull TextView textView34) {
    this.rootView = rootView;
    this.clFemale = clFemale;
    this.clMale = clMale;
    this.ivBack = ivBack;
    this.ivFemaleBg = ivFemaleBg;
    this.ivMaleBg = ivMaleBg;
    this.rootLayout = rootLayout;
    this.textView27 = textView27;
    this.textView30 = textView30;
    this.textView33 = textView33;
    this.textView34 = textView34;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPerfectGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPerfectGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching builds layout parameters suited to it; the
    // addView below runs only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.ui_perfect_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPerfectGenderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; the first one that returns null ends the block, and later ids
    // are never checked, so only one missing id is reported per call.
    missingId: {
      id = R.id.clFemale;
      ConstraintLayout clFemale = ViewBindings.findChildViewById(rootView, id);
      if (clFemale == null) {
        break missingId;
      }

      id = R.id.clMale;
      ConstraintLayout clMale = ViewBindings.findChildViewById(rootView, id);
      if (clMale == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFemaleBg;
      ImageView ivFemaleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFemaleBg == null) {
        break missingId;
      }

      id = R.id.ivMaleBg;
      ImageView ivMaleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMaleBg == null) {
        break missingId;
      }

      // No id is set before this step, so a wrong root type throws ClassCastException here instead
      // of reaching the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their views, so every field of the new holder is
      // non-null.
      return new UiPerfectGenderBinding((ConstraintLayout) rootView, clFemale, clMale, ivBack,
          ivFemaleBg, ivMaleBg, rootLayout, textView27, textView30, textView33, textView34);
    }
    // Converts the failing numeric id into its resource name, so the error names the view, e.g.
    // one ending in id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

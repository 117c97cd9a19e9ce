/*
 * Holds references to a ConstraintLayout-rooted tile made of an image, count, grade and time
 * texts, and a lock group made of a RelativeLayout, an icon and a label. inflate creates the tree
 * and calls bind, which looks up all seven children by id in a fixed order. The first child not
 * found stops the search, and its resource name goes into a NullPointerException. Every field is
 * final and set once in the private constructor, so a binding always refers to the views of a
 * single inflated tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutFamilyBoxImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final WebImageProxyView image;

  @NonNull
  public final ImageView ivLock;

  /**
   * rlLock, ivLock and tvLock are separate references. bind does not check that the icon and label
   * sit inside rlLock, only that each id is found under the root.
   */
  @NonNull
  public final RelativeLayout rlLock;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final AppCompatTextView valueGrade;

  @NonNull
  public final AppCompatTextView valueTime;

  private LayoutFamilyBoxImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView count, @NonNull WebImageProxyView image, @NonNull ImageView ivLock,
      @NonNull RelativeLayout rlLock, @NonNull TextView tvLock,
      @NonNull AppCompatTextView valueGrade, @NonNull AppCompatTextView valueTime) {
    this.rootView = rootView;
    this.count = count;
    this.image = image;
    this.ivLock = ivLock;
    this.rlLock = rlLock;
    this.tvLock = tvLock;
    this.valueGrade = valueGrade;
    this.valueTime = valueTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyBoxImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller decides where the root ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyBoxImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_family_box_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyBoxImageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    missingId: {
      // The lookup order is count, image, iv_lock, rl_lock, tv_lock, value_grade, value_time. For
      // example, if both rl_lock and value_time are absent, the message names rl_lock, because the
      // block exits at the first failure.
      id = R.id.count;
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      WebImageProxyView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.rl_lock;
      RelativeLayout rlLock = ViewBindings.findChildViewById(rootView, id);
      if (rlLock == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.value_grade;
      AppCompatTextView valueGrade = ViewBindings.findChildViewById(rootView, id);
      if (valueGrade == null) {
        break missingId;
      }

      id = R.id.value_time;
      AppCompatTextView valueTime = ViewBindings.findChildViewById(rootView, id);
      if (valueTime == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, and it happens only after all seven lookups
      // succeed.
      return new LayoutFamilyBoxImageBinding((ConstraintLayout) rootView, count, image, ivLock,
          rlLock, tvLock, valueGrade, valueTime);
    }
    // The message carries the full resource name of the id that was being looked up when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

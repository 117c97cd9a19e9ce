/*
 * Turns the nft_details_dialog layout into one object with typed references to its root and three
 * child views. Inflating with either overload goes through bind, which finds the
 * WebImageProxyView, the RelativeLayout and the TextView in that order before building the object
 * with the root cast to ConstraintLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Views of the nft_details_dialog layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class NftDetailsDialogBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot, so callers reach the root only through the
   * ViewBinding interface method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView ivNftDetailsIcon;

  @NonNull
  public final RelativeLayout rlNftDetailsRoot;

  @NonNull
  public final TextView tvNftDitailsName;

  private NftDetailsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView ivNftDetailsIcon,
      @NonNull RelativeLayout rlNftDetailsRoot,
      @NonNull TextView tvNftDitailsName) {
    this.rootView = rootView;
    this.ivNftDetailsIcon = ivNftDetailsIcon;
    this.rlNftDetailsRoot = rlNftDetailsRoot;
    this.tvNftDitailsName = tvNftDitailsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NftDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent LayoutParams and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.nft_details_dialog, parent, false);
    // attachToParent true requires a non-null parent; addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NftDetailsDialogBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // The lookups search only below rootView. A rootView that is not a ViewGroup yields null at
    // the first lookup, and the error names iv_nft_details_icon.
    missingId: {
      id = R.id.iv_nft_details_icon;
      WebImageProxyView ivNftDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNftDetailsIcon == null) {
        break missingId;
      }

      id = R.id.rl_nft_details_root;
      RelativeLayout rlNftDetailsRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlNftDetailsRoot == null) {
        break missingId;
      }

      id = R.id.tv_nft_ditails_name;
      TextView tvNftDitailsName = ViewBindings.findChildViewById(rootView, id);
      if (tvNftDitailsName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws a ClassCastException if
      // rootView is not a ConstraintLayout.
      return new NftDetailsDialogBinding((ConstraintLayout) rootView,
          ivNftDetailsIcon,
          rlNftDetailsRoot,
          tvNftDitailsName);
    }
    // id is the failing lookup, e.g. R.id.rl_nft_details_root when the icon view exists but the
    // RelativeLayout does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

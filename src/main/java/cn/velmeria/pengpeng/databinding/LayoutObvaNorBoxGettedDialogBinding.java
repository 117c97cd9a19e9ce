/*
 * Wraps layout_obva_nor_box_getted_dialog, exposing its root ConstraintLayout and six children: a
 * Group, an ImageView, a WebImageProxyView, a LinearLayout and two TextViews. Both inflate paths
 * end in bind, which resolves the six ids in order. bind then either returns an instance with
 * every field set or throws, naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Views of the layout_obva_nor_box_getted_dialog layout that callers reach by field. bind either finds all 6 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutObvaNorBoxGettedDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper that references other views instead of drawing content;
   * visibility set on it is applied to each view it references.
   */
  @NonNull
  public final Group gGift;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WebImageProxyView ivImage;

  /**
   * Typed as LinearLayout, so the view at ll_coin must be that class or a subclass; otherwise bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llCoin;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvName;

  private LayoutObvaNorBoxGettedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gGift,
      @NonNull ImageView ivClose,
      @NonNull WebImageProxyView ivImage,
      @NonNull LinearLayout llCoin,
      @NonNull TextView tvCoin,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.gGift = gGift;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.llCoin = llCoin;
    this.tvCoin = tvCoin;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutObvaNorBoxGettedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutObvaNorBoxGettedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_obva_nor_box_getted_dialog, parent, false);
    // Attaching calls addView on parent, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutObvaNorBoxGettedDialogBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.g_gift;
      Group gGift = ViewBindings.findChildViewById(rootView, id);
      if (gGift == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      WebImageProxyView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_coin;
      LinearLayout llCoin = ViewBindings.findChildViewById(rootView, id);
      if (llCoin == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      // This is the sixth and final lookup; passing it means every field below is non-null.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new LayoutObvaNorBoxGettedDialogBinding((ConstraintLayout) rootView,
          gGift,
          ivClose,
          ivImage,
          llCoin,
          tvCoin,
          tvName);
    }
    // Example: if iv_image is absent, g_gift and iv_close were already found, the break leaves id
    // at R.id.iv_image, and the message names iv_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

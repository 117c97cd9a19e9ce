/*
 * Resolves six child views of the item_ornament_texure layout under a ConstraintLayout root and
 * keeps them in final public fields. The six are two WebImageProxyView images, two
 * RatioRelativeLayout containers, a name text view and a plain View. The inflate overloads inflate
 * the layout detached, optionally add it to the parent, and hand the root to bind. bind does every
 * lookup in one pass before it constructs the binding, so a binding never exists with only some
 * views found.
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

import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemOrnamentTexureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView ivSticker;

  @NonNull
  public final WebImageProxyView ivStickerGif;

  @NonNull
  public final RatioRelativeLayout textView12;

  @NonNull
  public final RatioRelativeLayout textView9;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewLayer;

  private ItemOrnamentTexureBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView ivSticker, @NonNull WebImageProxyView ivStickerGif,
      @NonNull RatioRelativeLayout textView12, @NonNull RatioRelativeLayout textView9,
      @NonNull TextView tvName, @NonNull View viewLayer) {
    this.rootView = rootView;
    this.ivSticker = ivSticker;
    this.ivStickerGif = ivStickerGif;
    this.textView12 = textView12;
    this.textView9 = textView9;
    this.tvName = tvName;
    this.viewLayer = viewLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrnamentTexureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrnamentTexureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A real parent still lets the inflater build layout parameters for the root even though
    // attachToRoot is false. Attaching is then done by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_ornament_texure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrnamentTexureBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order, and the first id found missing is the one reported. For example,
    // if iv_sticker is found but iv_sticker_gif is not, the checks stop at the second lookup and
    // the message names iv_sticker_gif. The later four ids are never searched.
    missingId: {
      id = R.id.iv_sticker;
      WebImageProxyView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.iv_sticker_gif;
      WebImageProxyView ivStickerGif = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerGif == null) {
        break missingId;
      }

      id = R.id.textView12;
      RatioRelativeLayout textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView9;
      RatioRelativeLayout textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_layer;
      View viewLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewLayer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemOrnamentTexureBinding((ConstraintLayout) rootView, ivSticker, ivStickerGif,
          textView12, textView9, tvName, viewLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the badge click animation layout: a RelativeLayout root holding a LinearLayout with a
 * web-loaded badge image and a text label. inflate creates the tree and passes its root to bind;
 * bind looks up the three children by id and then reuses the root as the gift animation container.
 * The result is complete or bind throws, naming the first id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiBadgeClickAnimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout badgeAnimLayout;

  @NonNull
  public final WebImageProxyView badgeImage;

  @NonNull
  public final TextView badgeText;

  /**
   * Refers to the same object that getRoot returns; it is set in bind from the root rather than
   * found by id.
   */
  @NonNull
  public final RelativeLayout giftAnimRoot;

  private UiBadgeClickAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout badgeAnimLayout, @NonNull WebImageProxyView badgeImage,
      @NonNull TextView badgeText, @NonNull RelativeLayout giftAnimRoot) {
    this.rootView = rootView;
    this.badgeAnimLayout = badgeAnimLayout;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
    this.giftAnimRoot = giftAnimRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBadgeClickAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBadgeClickAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root instead of the parent lets bind cast it to RelativeLayout; a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.ui_badge_click_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBadgeClickAnimationBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the error path can name the view that was not found.
    missingId: {
      id = R.id.badge_anim_layout;
      LinearLayout badgeAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeAnimLayout == null) {
        break missingId;
      }

      id = R.id.badge_image;
      WebImageProxyView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The root view itself is the gift animation root.
      RelativeLayout giftAnimRoot = (RelativeLayout) rootView;

      // Both this cast and the one above throw ClassCastException if the root is not a
      // RelativeLayout.
      return new UiBadgeClickAnimationBinding((RelativeLayout) rootView, badgeAnimLayout,
          badgeImage, badgeText, giftAnimRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the banner ad views, a close icon, a paging image pager and a page indicator, that are
 * inflated straight into a caller-supplied parent. Unlike single-root bindings, the parent itself
 * becomes the root, so getRoot returns a plain View and there is no inflate overload without a
 * parent. bind resolves the three children below that root or throws a NullPointerException naming
 * the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.BannerIndicatorView;
import common.widget.VelocityViewPager;

public final class UiBannerAdBinding implements ViewBinding {
  /**
   * Holds whichever view bind was given; after inflate that is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final VelocityViewPager adImage;

  @NonNull
  public final BannerIndicatorView adIndicator;

  private UiBannerAdBinding(@NonNull View rootView, @NonNull ImageView adClose,
      @NonNull VelocityViewPager adImage, @NonNull BannerIndicatorView adIndicator) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adImage = adImage;
    this.adIndicator = adIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail immediately with a message naming the parameter,
    // instead of failing later inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the children live
    // directly under the caller's container and are found from there by bind.
    inflater.inflate(R.layout.ui_banner_ad, parent);
    // Binding against parent rather than a separate layout root is why no cast is needed here.
    return bind(parent);
  }

  @NonNull
  public static UiBannerAdBinding bind(@NonNull View rootView) {
    int id;
    // The first id that has no matching descendant ends the block, and id then identifies it for
    // the error message.
    missingId: {
      id = R.id.ad_close;
      ImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_image;
      VelocityViewPager adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_indicator;
      BannerIndicatorView adIndicator = ViewBindings.findChildViewById(rootView, id);
      if (adIndicator == null) {
        break missingId;
      }

      // No cast is needed because the root is held as a plain View.
      return new UiBannerAdBinding(rootView, adClose, adImage, adIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

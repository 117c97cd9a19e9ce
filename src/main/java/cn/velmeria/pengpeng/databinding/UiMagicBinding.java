/*
 * Binds the ui_magic layout, a LinearLayout root holding a ScrollView, two WrapHeightGridViews, an
 * ImageView and a TextView. bind resolves five child ids in order and also exposes the root itself
 * as magicRootLayout, so getRoot and magicRootLayout return the same object. A failed lookup stops
 * binding with a NullPointerException naming the missing id. inflate creates the view and then
 * calls bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class UiMagicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final WrapHeightGridView magicGridview;

  @NonNull
  public final ImageView magicInfoUiClose;

  @NonNull
  public final TextView magicMyCoin;

  /**
   * Holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout magicRootLayout;

  @NonNull
  public final WrapHeightGridView magicSpecificGridview;

  private UiMagicBinding(@NonNull LinearLayout rootView, @NonNull ScrollView contentLayout,
      @NonNull WrapHeightGridView magicGridview, @NonNull ImageView magicInfoUiClose,
      @NonNull TextView magicMyCoin, @NonNull LinearLayout magicRootLayout,
      @NonNull WrapHeightGridView magicSpecificGridview) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.magicGridview = magicGridview;
    this.magicInfoUiClose = magicInfoUiClose;
    this.magicMyCoin = magicMyCoin;
    this.magicRootLayout = magicRootLayout;
    this.magicSpecificGridview = magicSpecificGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMagicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMagicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; when attachToParent is true, a non-null parent is required for the
    // addView call.
    View root = inflater.inflate(R.layout.ui_magic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMagicBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    // Example: if magic_gridview is missing, content_layout passes, the second check breaks, and
    // the later views are not looked up.
    missingId: {
      id = R.id.content_layout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.magic_gridview;
      WrapHeightGridView magicGridview = ViewBindings.findChildViewById(rootView, id);
      if (magicGridview == null) {
        break missingId;
      }

      id = R.id.magic_info_ui_close;
      ImageView magicInfoUiClose = ViewBindings.findChildViewById(rootView, id);
      if (magicInfoUiClose == null) {
        break missingId;
      }

      id = R.id.magic_my_coin;
      TextView magicMyCoin = ViewBindings.findChildViewById(rootView, id);
      if (magicMyCoin == null) {
        break missingId;
      }

      // The root view itself is the magic root layout.
      LinearLayout magicRootLayout = (LinearLayout) rootView;

      // id was last set for magic_my_coin, since the root step does not change it. It moves on
      // here, so a failure reports magic_specific_gridview.
      id = R.id.magic_specific_gridview;
      WrapHeightGridView magicSpecificGridview = ViewBindings.findChildViewById(rootView, id);
      if (magicSpecificGridview == null) {
        break missingId;
      }

      // rootView was already cast to LinearLayout for magicRootLayout, so a root of another type
      // throws ClassCastException before magic_specific_gridview is checked.
      return new UiMagicBinding((LinearLayout) rootView, contentLayout, magicGridview,
          magicInfoUiClose, magicMyCoin, magicRootLayout, magicSpecificGridview);
    }
    // getResourceName gives the full resource name, in the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

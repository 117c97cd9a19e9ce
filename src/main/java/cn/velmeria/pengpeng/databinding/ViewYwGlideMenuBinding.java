/*
 * Inflates the glide menu layout straight into a given parent and returns typed references to the
 * pager and its indicator found there. The parent serves as the root, so getRoot returns the
 * container the caller already owns rather than a new view. bind checks the indicator before the
 * pager, so when both are absent the error names yw_glide_menu_indicator.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.YWViewPagerIndicatorLayout;

import cn.velmeria.pengpeng.R;

import common.widget.glidemenu.YWGlideMenuViewPager;

public final class ViewYwGlideMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final YWViewPagerIndicatorLayout ywGlideMenuIndicator;

  @NonNull
  public final YWGlideMenuViewPager ywGlideMenuViewPager;

  private ViewYwGlideMenuBinding(@NonNull View rootView,
      @NonNull YWViewPagerIndicatorLayout ywGlideMenuIndicator,
      @NonNull YWGlideMenuViewPager ywGlideMenuViewPager) {
    this.rootView = rootView;
    this.ywGlideMenuIndicator = ywGlideMenuIndicator;
    this.ywGlideMenuViewPager = ywGlideMenuViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYwGlideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, because the layout needs a container to be attached into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views join parent's existing children, and the search below runs over the whole parent.
    inflater.inflate(R.layout.view_yw_glide_menu, parent);
    // bind receives parent, so the binding's root is the caller's container and not a view created
    // here.
    return bind(parent);
  }

  @NonNull
  public static ViewYwGlideMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.yw_glide_menu_indicator;
      YWViewPagerIndicatorLayout ywGlideMenuIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ywGlideMenuIndicator == null) {
        break missingId;
      }

      id = R.id.yw_glide_menu_view_pager;
      YWGlideMenuViewPager ywGlideMenuViewPager = ViewBindings.findChildViewById(rootView, id);
      if (ywGlideMenuViewPager == null) {
        break missingId;
      }

      // The root stays an untyped View, so no cast can fail once both lookups succeed.
      return new ViewYwGlideMenuBinding((View) rootView, ywGlideMenuIndicator, ywGlideMenuViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the bottom_tab layout: a RelativeLayout root holding a tab icon, text, badge
 * and Lottie view, a connect area with a scan icon and text, a space and a split line. inflate
 * builds the tree detached, attaches it only on request, and passes it to bind, which resolves ten
 * children by id in a fixed order. The root is stored twice, as the private rootView and as
 * frameworkTabbar1, while frameworkTabbar is a separate child found by id. If any lookup fails,
 * bind stops and throws a NullPointerException naming the first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedCompoundView;

import home.widget.CCLottieAnimationView;

public final class BottomTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space frameworkHomeSpace;

  /**
   * A child found by id, distinct from frameworkTabbar1 despite the similar name.
   */
  @NonNull
  public final RelativeLayout frameworkTabbar;

  /**
   * The root RelativeLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout frameworkTabbar1;

  @NonNull
  public final RedCompoundView frameworkTabbarBadge;

  @NonNull
  public final RelativeLayout frameworkTabbarConnect;

  @NonNull
  public final ImageView frameworkTabbarConnectScan;

  @NonNull
  public final TextView frameworkTabbarConnectText;

  @NonNull
  public final ImageView frameworkTabbarIcon;

  @NonNull
  public final TextView frameworkTabbarText;

  @NonNull
  public final View splitLine;

  @NonNull
  public final CCLottieAnimationView tabBarLottieView;

  /**
   * Only bind calls this, and only after every view has been resolved.
   */
  private BottomTabBinding(@NonNull RelativeLayout rootView, @NonNull Space frameworkHomeSpace,
      @NonNull RelativeLayout frameworkTabbar, @NonNull RelativeLayout frameworkTabbar1,
      @NonNull RedCompoundView frameworkTabbarBadge, @NonNull RelativeLayout frameworkTabbarConnect,
      @NonNull ImageView frameworkTabbarConnectScan, @NonNull TextView frameworkTabbarConnectText,
      @NonNull ImageView frameworkTabbarIcon, @NonNull TextView frameworkTabbarText,
      @NonNull View splitLine, @NonNull CCLottieAnimationView tabBarLottieView) {
    this.rootView = rootView;
    this.frameworkHomeSpace = frameworkHomeSpace;
    this.frameworkTabbar = frameworkTabbar;
    this.frameworkTabbar1 = frameworkTabbar1;
    this.frameworkTabbarBadge = frameworkTabbarBadge;
    this.frameworkTabbarConnect = frameworkTabbarConnect;
    this.frameworkTabbarConnectScan = frameworkTabbarConnectScan;
    this.frameworkTabbarConnectText = frameworkTabbarConnectText;
    this.frameworkTabbarIcon = frameworkTabbarIcon;
    this.frameworkTabbarText = frameworkTabbarText;
    this.splitLine = splitLine;
    this.tabBarLottieView = tabBarLottieView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params that match the
    // parent, while the explicit add below keeps the returned view the inflated root.
    View root = inflater.inflate(R.layout.bottom_tab, parent, false);
    // When this flag is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // Each step sets id before its lookup, so after a break id holds exactly the id that was not
    // found.
    missingId: {
      id = R.id.framework_home_space;
      Space frameworkHomeSpace = ViewBindings.findChildViewById(rootView, id);
      if (frameworkHomeSpace == null) {
        break missingId;
      }

      id = R.id.framework_tabbar;
      RelativeLayout frameworkTabbar = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbar == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is reused for this field, and a root that is not a
      // RelativeLayout fails the cast instead of reaching the error below.
      RelativeLayout frameworkTabbar1 = (RelativeLayout) rootView;

      id = R.id.framework_tabbar_badge;
      RedCompoundView frameworkTabbarBadge = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbarBadge == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_connect;
      RelativeLayout frameworkTabbarConnect = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbarConnect == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_connect_scan;
      ImageView frameworkTabbarConnectScan = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbarConnectScan == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_connect_text;
      TextView frameworkTabbarConnectText = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbarConnectText == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_icon;
      ImageView frameworkTabbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbarIcon == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_text;
      TextView frameworkTabbarText = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbarText == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      // Unlike the snake_case ids above, this id is camelCase and matches the field name directly.
      id = R.id.tabBarLottieView;
      CCLottieAnimationView tabBarLottieView = ViewBindings.findChildViewById(rootView, id);
      if (tabBarLottieView == null) {
        break missingId;
      }

      return new BottomTabBinding((RelativeLayout) rootView, frameworkHomeSpace, frameworkTabbar,
          frameworkTabbar1, frameworkTabbarBadge, frameworkTabbarConnect,
          frameworkTabbarConnectScan, frameworkTabbarConnectText, frameworkTabbarIcon,
          frameworkTabbarText, splitLine, tabBarLottieView);
    }
    // The message is built from the resource name; for example, an absent split line gives a
    // message ending in id/split_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

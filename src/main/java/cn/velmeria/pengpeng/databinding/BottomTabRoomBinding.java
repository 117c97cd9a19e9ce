/*
 * Binds the views of the bottom_tab_room layout, which repeats the tab-bar views and ids of
 * bottom_tab and adds a room area: a container, a web image background, and minimize and
 * minimize-close icons. inflate builds the RelativeLayout root detached, attaches it only on
 * request, and calls bind. bind looks up fourteen required children by id in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names it. The root
 * is also exposed as frameworkTabbar1, so that field and getRoot return the same object.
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

import image.view.WebImageProxyView;

public final class BottomTabRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space frameworkHomeSpace;

  @NonNull
  public final RelativeLayout frameworkTabbar;

  /**
   * Set from the root view itself rather than found by id, so it is the same object getRoot
   * returns.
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

  /**
   * Container for the room views below; like every other field here it is required, so a layout
   * that lacks it cannot be bound.
   */
  @NonNull
  public final RelativeLayout frameworkTabbarRoom;

  /**
   * The binding only holds this reference; nothing in this class loads an image into it.
   */
  @NonNull
  public final WebImageProxyView frameworkTabbarRoomBg;

  @NonNull
  public final ImageView frameworkTabbarRoomMinimize;

  @NonNull
  public final ImageView frameworkTabbarRoomMinimizeClose;

  @NonNull
  public final TextView frameworkTabbarText;

  @NonNull
  public final View splitLine;

  @NonNull
  public final CCLottieAnimationView tabBarLottieView;

  /**
   * Private: bind is the only caller, and only after all fourteen lookups have succeeded.
   */
  private BottomTabRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull Space frameworkHomeSpace, @NonNull RelativeLayout frameworkTabbar,
      @NonNull RelativeLayout frameworkTabbar1, @NonNull RedCompoundView frameworkTabbarBadge,
      @NonNull RelativeLayout frameworkTabbarConnect,
      @NonNull ImageView frameworkTabbarConnectScan,
      @NonNull TextView frameworkTabbarConnectText, @NonNull ImageView frameworkTabbarIcon,
      @NonNull RelativeLayout frameworkTabbarRoom,
      @NonNull WebImageProxyView frameworkTabbarRoomBg,
      @NonNull ImageView frameworkTabbarRoomMinimize,
      @NonNull ImageView frameworkTabbarRoomMinimizeClose, @NonNull TextView frameworkTabbarText,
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
    this.frameworkTabbarRoom = frameworkTabbarRoom;
    this.frameworkTabbarRoomBg = frameworkTabbarRoomBg;
    this.frameworkTabbarRoomMinimize = frameworkTabbarRoomMinimize;
    this.frameworkTabbarRoomMinimizeClose = frameworkTabbarRoomMinimizeClose;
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
  public static BottomTabRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflater drops the root's XML layout params, so whoever adds the
    // view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTabRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by the explicit addView below, so bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_tab_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabRoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // If several views are absent, only the first in this order is reported, so fixing one may
    // reveal the next on the following run.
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

      // This casts the root itself: a root that is not a RelativeLayout throws ClassCastException
      // here, not the NullPointerException below.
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

      id = R.id.framework_tabbar_room;
      RelativeLayout frameworkTabbarRoom = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbarRoom == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_room_bg;
      WebImageProxyView frameworkTabbarRoomBg = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbarRoomBg == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_room_minimize;
      ImageView frameworkTabbarRoomMinimize = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbarRoomMinimize == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_room_minimize_close;
      ImageView frameworkTabbarRoomMinimizeClose = ViewBindings.findChildViewById(rootView, id);
      if (frameworkTabbarRoomMinimizeClose == null) {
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

      id = R.id.tabBarLottieView;
      CCLottieAnimationView tabBarLottieView = ViewBindings.findChildViewById(rootView, id);
      if (tabBarLottieView == null) {
        break missingId;
      }

      // rootView is cast again for the private field; it is the same object as frameworkTabbar1.
      return new BottomTabRoomBinding((RelativeLayout) rootView, frameworkHomeSpace, frameworkTabbar,
          frameworkTabbar1, frameworkTabbarBadge, frameworkTabbarConnect,
          frameworkTabbarConnectScan, frameworkTabbarConnectText, frameworkTabbarIcon,
          frameworkTabbarRoom, frameworkTabbarRoomBg, frameworkTabbarRoomMinimize,
          frameworkTabbarRoomMinimizeClose, frameworkTabbarText, splitLine, tabBarLottieView);
    }
    // id still holds the value set just before the failed lookup; for example, an absent
    // background view leaves R.id.framework_tabbar_room_bg, giving a message ending in
    // id/framework_tabbar_room_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

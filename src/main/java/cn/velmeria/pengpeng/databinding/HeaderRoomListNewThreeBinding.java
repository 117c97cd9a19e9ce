/*
 * Binds layout header_room_list_new_three to two typed fields, a BannerAdLayout and a plain View,
 * under a LinearLayout root. Inflation goes through bind, which checks both ids in order and
 * throws a NullPointerException naming the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.roomlist.widget.BannerAdLayout;

import cn.velmeria.pengpeng.R;

public final class HeaderRoomListNewThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerAdLayout roomListHeaderBannerAd;

  /**
   * Declared as plain View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View tabView;

  private HeaderRoomListNewThreeBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdLayout roomListHeaderBannerAd, @NonNull View tabView) {
    this.rootView = rootView;
    this.roomListHeaderBannerAd = roomListHeaderBannerAd;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRoomListNewThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRoomListNewThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the room info header binding: inflate detached, then add the root to the
    // parent only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.header_room_list_new_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRoomListNewThreeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // If the banner ad view is absent, tab_view is never checked. A root that is not a ViewGroup
    // fails at the first id.
    missingId: {
      id = R.id.room_list_header_banner_ad;
      BannerAdLayout roomListHeaderBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (roomListHeaderBannerAd == null) {
        break missingId;
      }

      id = R.id.tab_view;
      View tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a wrong root type surfaces
      // as a ClassCastException.
      return new HeaderRoomListNewThreeBinding((LinearLayout) rootView, roomListHeaderBannerAd,
          tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the room_member_tab_layout layout, whose root element is itself a SmartTabLayout. rootView
 * and tabLayout therefore refer to the same object. inflate follows the usual pattern of inflating
 * without attaching, adding to the parent only on request, then calling bind. bind has no child
 * lookups to fail, so it only null-checks and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class RoomMemberTabLayoutBinding implements ViewBinding {
  @NonNull
  private final SmartTabLayout rootView;

  @NonNull
  public final SmartTabLayout tabLayout;

  private RoomMemberTabLayoutBinding(@NonNull SmartTabLayout rootView,
      @NonNull SmartTabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public SmartTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMemberTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMemberTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind always receives the SmartTabLayout root. A
    // true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.room_member_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMemberTabLayoutBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because no child lookup would otherwise fail first. It
    // turns a null argument into a NullPointerException with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view is not looked up by id, because the root itself is the tab layout. A root of any
    // other type throws ClassCastException here.
    SmartTabLayout tabLayout = (SmartTabLayout) rootView;

    return new RoomMemberTabLayoutBinding((SmartTabLayout) rootView, tabLayout);
  }
}

/*
 * Binds the item_room_moment layout: a FrameLayout root with an SVGAImageHeadView, a
 * CircleWebImageProxyView and a TextView. Inflating, or wrapping an existing tree, always ends in
 * bind. bind resolves the three children in a fixed order and fails on the first one that is
 * absent, so every binding it returns has all fields set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.SVGAImageHeadView;

import image.view.CircleWebImageProxyView;

public final class ItemRoomMomentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SVGAImageHeadView inRoomView;

  @NonNull
  public final CircleWebImageProxyView ivMeetRoomIcon;

  @NonNull
  public final TextView ivRoomName;

  private ItemRoomMomentBinding(@NonNull FrameLayout rootView,
      @NonNull SVGAImageHeadView inRoomView, @NonNull CircleWebImageProxyView ivMeetRoomIcon,
      @NonNull TextView ivRoomName) {
    this.rootView = rootView;
    this.inRoomView = inRoomView;
    this.ivMeetRoomIcon = ivMeetRoomIcon;
    this.ivRoomName = ivRoomName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root manually only on request. attachToParent true
    // requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_room_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMomentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // The lookups run inRoomView, then iv_meet_room_icon, then iv_room_name. If several are
    // missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.inRoomView;
      SVGAImageHeadView inRoomView = ViewBindings.findChildViewById(rootView, id);
      if (inRoomView == null) {
        break missingId;
      }

      id = R.id.iv_meet_room_icon;
      CircleWebImageProxyView ivMeetRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetRoomIcon == null) {
        break missingId;
      }

      id = R.id.iv_room_name;
      TextView ivRoomName = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomName == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new ItemRoomMomentBinding((FrameLayout) rootView, inRoomView, ivMeetRoomIcon,
          ivRoomName);
    }
    // id is the lookup that just failed. Converting it to a resource name makes the exception text
    // identify the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

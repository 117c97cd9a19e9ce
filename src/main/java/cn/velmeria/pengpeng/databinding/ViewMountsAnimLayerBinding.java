/*
 * Binds the mounts animation layer's three views to typed fields: a bubble animation view, an MP4
 * animation view and an SVGA view. inflate attaches the layout into the given parent and binds
 * that parent. bind requires all three ids and throws with the first missing id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import torvavan.VideoAnimView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import anim.mounts.MountsEnterBubbleAnimView;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

public final class ViewMountsAnimLayerBinding implements ViewBinding {
  /**
   * The parent used in inflate, or the view given to bind. getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MountsEnterBubbleAnimView bubbleAnimView;

  @NonNull
  public final VideoAnimView mp4AnimView;

  @NonNull
  public final YWSVGAView svgaAnimView;

  private ViewMountsAnimLayerBinding(@NonNull View rootView,
      @NonNull MountsEnterBubbleAnimView bubbleAnimView, @NonNull VideoAnimView mp4AnimView,
      @NonNull YWSVGAView svgaAnimView) {
    this.rootView = rootView;
    this.bubbleAnimView = bubbleAnimView;
    this.mp4AnimView = mp4AnimView;
    this.svgaAnimView = svgaAnimView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMountsAnimLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws with the message "parent" before inflate runs if no parent is supplied.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, which is then the view bind searches.
    inflater.inflate(R.layout.view_mounts_anim_layer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMountsAnimLayerBinding bind(@NonNull View rootView) {
    // Keeps the id last tried, so the error after the block names the view that was not found.
    int id;
    missingId: {
      id = R.id.bubbleAnimView;
      MountsEnterBubbleAnimView bubbleAnimView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleAnimView == null) {
        break missingId;
      }

      id = R.id.mp4AnimView;
      VideoAnimView mp4AnimView = ViewBindings.findChildViewById(rootView, id);
      if (mp4AnimView == null) {
        break missingId;
      }

      id = R.id.svgaAnimView;
      YWSVGAView svgaAnimView = ViewBindings.findChildViewById(rootView, id);
      if (svgaAnimView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. Otherwise control falls through to the
      // throw below.
      return new ViewMountsAnimLayerBinding(rootView, bubbleAnimView, mp4AnimView, svgaAnimView);
    }
    // If bubbleAnimView exists but mp4AnimView does not, id is R.id.mp4AnimView, and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

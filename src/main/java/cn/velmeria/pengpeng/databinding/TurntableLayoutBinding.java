/*
 * Binds the turntable_layout tree: a ConstraintLayout root holding the ImageView bgView, a Space
 * and ten WebImageProxyView slots whose names combine compass points. inflate produces the tree
 * and passes it to bind. bind checks the twelve ids in a fixed order and either builds the
 * instance through the private constructor or throws, naming the first missing id. Each of the ten
 * slots is its own field, so callers reach every position without searching the tree again.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class TurntableLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout, matching the cast that bind applies.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgView;

  /**
   * This is the androidx.legacy Space, not android.widget.Space; the class in the layout must
   * match, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Space centerS;

  @NonNull
  public final WebImageProxyView eastNorthView;

  @NonNull
  public final WebImageProxyView eastSouthView;

  @NonNull
  public final WebImageProxyView eastView;

  @NonNull
  public final WebImageProxyView northEastView;

  @NonNull
  public final WebImageProxyView northWestView;

  @NonNull
  public final WebImageProxyView southEastView;

  @NonNull
  public final WebImageProxyView southWestView;

  @NonNull
  public final WebImageProxyView westNorthView;

  @NonNull
  public final WebImageProxyView westSouthView;

  @NonNull
  public final WebImageProxyView westView;

  /**
   * No checks here; the private constructor is only called from bind after every lookup has
   * succeeded.
   */
  private TurntableLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgView,
      @NonNull Space centerS, @NonNull WebImageProxyView eastNorthView,
      @NonNull WebImageProxyView eastSouthView, @NonNull WebImageProxyView eastView,
      @NonNull WebImageProxyView northEastView, @NonNull WebImageProxyView northWestView,
      @NonNull WebImageProxyView southEastView, @NonNull WebImageProxyView southWestView,
      @NonNull WebImageProxyView westNorthView, @NonNull WebImageProxyView westSouthView,
      @NonNull WebImageProxyView westView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.centerS = centerS;
    this.eastNorthView = eastNorthView;
    this.eastSouthView = eastSouthView;
    this.eastView = eastView;
    this.northEastView = northEastView;
    this.northWestView = northWestView;
    this.southEastView = southEastView;
    this.southWestView = southWestView;
    this.westNorthView = westNorthView;
    this.westSouthView = westSouthView;
    this.westView = westView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurntableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurntableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching means bind receives the ConstraintLayout root
    // rather than parent; a true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.turntable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurntableLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // bgView is checked first, so when several ids are absent the message names the earliest one
      // in this sequence, not all of them.
      id = R.id.bgView;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.center_s;
      Space centerS = ViewBindings.findChildViewById(rootView, id);
      if (centerS == null) {
        break missingId;
      }

      id = R.id.eastNorthView;
      // The ten slot lookups all follow this pattern; a slot whose view is not a WebImageProxyView
      // or a subclass fails with ClassCastException instead of reaching the throw below.
      WebImageProxyView eastNorthView = ViewBindings.findChildViewById(rootView, id);
      if (eastNorthView == null) {
        break missingId;
      }

      id = R.id.eastSouthView;
      WebImageProxyView eastSouthView = ViewBindings.findChildViewById(rootView, id);
      if (eastSouthView == null) {
        break missingId;
      }

      id = R.id.eastView;
      WebImageProxyView eastView = ViewBindings.findChildViewById(rootView, id);
      if (eastView == null) {
        break missingId;
      }

      id = R.id.northEastView;
      WebImageProxyView northEastView = ViewBindings.findChildViewById(rootView, id);
      if (northEastView == null) {
        break missingId;
      }

      id = R.id.northWestView;
      WebImageProxyView northWestView = ViewBindings.findChildViewById(rootView, id);
      if (northWestView == null) {
        break missingId;
      }

      id = R.id.southEastView;
      WebImageProxyView southEastView = ViewBindings.findChildViewById(rootView, id);
      if (southEastView == null) {
        break missingId;
      }

      id = R.id.southWestView;
      WebImageProxyView southWestView = ViewBindings.findChildViewById(rootView, id);
      if (southWestView == null) {
        break missingId;
      }

      id = R.id.westNorthView;
      WebImageProxyView westNorthView = ViewBindings.findChildViewById(rootView, id);
      if (westNorthView == null) {
        break missingId;
      }

      id = R.id.westSouthView;
      WebImageProxyView westSouthView = ViewBindings.findChildViewById(rootView, id);
      if (westSouthView == null) {
        break missingId;
      }

      id = R.id.westView;
      WebImageProxyView westView = ViewBindings.findChildViewById(rootView, id);
      if (westView == null) {
        break missingId;
      }

      // The constructor arguments follow the same order as the lookups and the fields.
      return new TurntableLayoutBinding((ConstraintLayout) rootView, bgView, centerS, eastNorthView,
          eastSouthView, eastView, northEastView, northWestView, southEastView, southWestView,
          westNorthView, westSouthView, westView);
    }
    // Resources are consulted only on the failure path, so a successful bind never resolves a
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_doll_viewer layout to a gift animation layer, three WebImageProxyView image views,
 * a flip container and an info TextView. inflate builds the tree and hands it to bind. bind looks
 * up six children by id, treats the root as a ConstraintLayout, and passes everything to the
 * private constructor. The root is held twice: once as the value getRoot returns and once as the
 * public rootView field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiDollViewerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind casts
   * one root for both.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RoomGiftAnimLayer dollAnimLayer;

  @NonNull
  public final WebImageProxyView dollImageView;

  @NonNull
  public final WebImageProxyView dollImageViewBack;

  @NonNull
  public final WebImageProxyView dollImageViewFront;

  @NonNull
  public final FrameLayout flipContainer;

  /**
   * A public handle on the root. It is identical to rootLayout, which lets callers reach the
   * ConstraintLayout without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDollInfo;

  private UiDollViewerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RoomGiftAnimLayer dollAnimLayer, @NonNull WebImageProxyView dollImageView,
      @NonNull WebImageProxyView dollImageViewBack, @NonNull WebImageProxyView dollImageViewFront,
      @NonNull FrameLayout flipContainer, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvDollInfo) {
    this.rootLayout = rootLayout;
    this.dollAnimLayer = dollAnimLayer;
    this.dollImageView = dollImageView;
    this.dollImageViewBack = dollImageViewBack;
    this.dollImageViewFront = dollImageViewFront;
    this.flipContainer = flipContainer;
    this.rootView = rootView;
    this.tvDollInfo = tvDollInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UiDollViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDollViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.ui_doll_viewer, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDollViewerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported. If dollImageViewBack and tvDollInfo
      // are both missing, the message names dollImageViewBack.
      id = R.id.dollAnimLayer;
      RoomGiftAnimLayer dollAnimLayer = ViewBindings.findChildViewById(rootView, id);
      if (dollAnimLayer == null) {
        break missingId;
      }

      id = R.id.dollImageView;
      WebImageProxyView dollImageView = ViewBindings.findChildViewById(rootView, id);
      if (dollImageView == null) {
        break missingId;
      }

      id = R.id.dollImageViewBack;
      WebImageProxyView dollImageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (dollImageViewBack == null) {
        break missingId;
      }

      id = R.id.dollImageViewFront;
      WebImageProxyView dollImageViewFront = ViewBindings.findChildViewById(rootView, id);
      if (dollImageViewFront == null) {
        break missingId;
      }

      id = R.id.flipContainer;
      FrameLayout flipContainer = ViewBindings.findChildViewById(rootView, id);
      if (flipContainer == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, before tvDollInfo is checked, instead of reaching the
      // missing-view message.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tvDollInfo;
      TextView tvDollInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDollInfo == null) {
        break missingId;
      }

      // The first and seventh arguments are the same root, one cast again and one reused from the
      // cast above.
      return new UiDollViewerBinding((ConstraintLayout) rootView, dollAnimLayer, dollImageView,
          dollImageViewBack, dollImageViewFront, flipContainer, rootView1, tvDollInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still set to the view that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

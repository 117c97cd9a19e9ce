/*
 * Binds a floating invite card that has a content text view alongside the type label, circular
 * image, close button and ArcProgress. Creation goes through inflate, which builds the tree
 * unattached, optionally adds it to the parent, and then calls bind on the new root; bind can also
 * be used on a view inflated elsewhere. bind looks the five children up by ID in a fixed order and
 * throws on the first missing one, so every field of a returned binding is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.circleprogress.ArcProgress;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ViewFloatingInviteRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView floatingContentTxt;

  @NonNull
  public final TextView floatingContentType;

  @NonNull
  public final CircleWebImageProxyView floatingImg;

  @NonNull
  public final ImageView floatingInviteClose;

  @NonNull
  public final ArcProgress floatingProgress;

  private ViewFloatingInviteRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView floatingContentTxt, @NonNull TextView floatingContentType,
      @NonNull CircleWebImageProxyView floatingImg, @NonNull ImageView floatingInviteClose,
      @NonNull ArcProgress floatingProgress) {
    this.rootView = rootView;
    this.floatingContentTxt = floatingContentTxt;
    this.floatingContentType = floatingContentType;
    this.floatingImg = floatingImg;
    this.floatingInviteClose = floatingInviteClose;
    this.floatingProgress = floatingProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingInviteRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a container, and the caller must
    // add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingInviteRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_floating_invite_room, parent, false);
    if (attachToParent) {
      // addView attaches the root using the layout params generated from parent during inflation;
      // a null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingInviteRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its ID before breaking, so the throw below knows which one failed; the
      // first missing ID wins and later IDs are never checked.
      TextView floatingContentTxt = ViewBindings.findChildViewById(rootView, R.id.floating_content_txt);
      if (floatingContentTxt == null) {
        id = R.id.floating_content_txt;
        break missingId;
      }
      TextView floatingContentType = ViewBindings.findChildViewById(rootView, R.id.floating_content_type);
      if (floatingContentType == null) {
        id = R.id.floating_content_type;
        break missingId;
      }
      CircleWebImageProxyView floatingImg = ViewBindings.findChildViewById(rootView, R.id.floating_img);
      if (floatingImg == null) {
        id = R.id.floating_img;
        break missingId;
      }
      ImageView floatingInviteClose = ViewBindings.findChildViewById(rootView, R.id.floating_invite_close);
      if (floatingInviteClose == null) {
        id = R.id.floating_invite_close;
        break missingId;
      }
      ArcProgress floatingProgress = ViewBindings.findChildViewById(rootView, R.id.floating_progress);
      if (floatingProgress == null) {
        id = R.id.floating_progress;
        break missingId;
      }
      return new ViewFloatingInviteRoomBinding((RelativeLayout) rootView, floatingContentTxt,
          floatingContentType, floatingImg, floatingInviteClose, floatingProgress);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message reads like
    // ...:id/floating_img instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

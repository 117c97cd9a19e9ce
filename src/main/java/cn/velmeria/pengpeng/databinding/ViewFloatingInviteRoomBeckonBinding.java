/*
 * Binds the floating invite card: a RelativeLayout root with a type label, a circular image, a
 * close button and an ArcProgress. inflate creates the view tree detached from any parent, adds it
 * only when attachToParent is set, and hands the new root to bind. bind resolves the four children
 * in declaration order and either returns a binding holding them all or throws naming the first
 * missing ID, so a returned binding never has a null field.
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

public final class ViewFloatingInviteRoomBeckonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView floatingContentType;

  @NonNull
  public final CircleWebImageProxyView floatingImg;

  @NonNull
  public final ImageView floatingInviteClose;

  @NonNull
  public final ArcProgress floatingProgress;

  private ViewFloatingInviteRoomBeckonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView floatingContentType, @NonNull CircleWebImageProxyView floatingImg,
      @NonNull ImageView floatingInviteClose, @NonNull ArcProgress floatingProgress) {
    this.rootView = rootView;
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
  public static ViewFloatingInviteRoomBeckonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingInviteRoomBeckonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is left
    // to the addView below, which runs only when attachToParent is true and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_floating_invite_room_beckon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingInviteRoomBeckonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      // floating_progress is checked last; for example, if floating_img and floating_progress are
      // both missing, the message names floating_img, since the break after the first null skips
      // every later lookup.
      ArcProgress floatingProgress = ViewBindings.findChildViewById(rootView, R.id.floating_progress);
      if (floatingProgress == null) {
        id = R.id.floating_progress;
        break missingId;
      }
      // The root is cast to RelativeLayout only after all four children are found, so a layout
      // with the IDs but a different root type fails here with ClassCastException rather than the
      // missing-ID NPE.
      return new ViewFloatingInviteRoomBeckonBinding((RelativeLayout) rootView, floatingContentType,
          floatingImg, floatingInviteClose, floatingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

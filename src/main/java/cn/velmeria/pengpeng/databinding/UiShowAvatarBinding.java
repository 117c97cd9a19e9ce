/*
 * Binds the ui_show_avatar layout, exposing each of its parts as a final field: a RelativeLayout
 * root with a container, a background mask view, a gesture image view and a progress bar. inflate
 * produces the root view and hands it to bind. bind resolves the four children in a fixed order
 * and builds the holder only when every one is found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.GestureWebImageProxyView;

public final class UiShowAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final View backgroundMask;

  @NonNull
  public final GestureWebImageProxyView showAvatarAvatar;

  @NonNull
  public final ProgressBar showAvatarProgressBar;

  private UiShowAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avatarContainer, @NonNull View backgroundMask,
      @NonNull GestureWebImageProxyView showAvatarAvatar,
      @NonNull ProgressBar showAvatarProgressBar) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.backgroundMask = backgroundMask;
    this.showAvatarAvatar = showAvatarAvatar;
    this.showAvatarProgressBar = showAvatarProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiShowAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiShowAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Attaching is left to addView below, so with attachToRoot false the returned root is sized
    // for parent but not added to it.
    View root = inflater.inflate(R.layout.ui_show_avatar, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiShowAvatarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first absent view, so if several are
    // missing only the earliest appears in the exception; for example, background_mask is reported
    // before show_avatar_avatar.
    missingId: {
      id = R.id.avatar_container;
      // The search covers the views under the root, and the result is typed by this assignment. An
      // id that sits on a view of another class fails with a ClassCastException rather than the
      // missing-view error.
      RelativeLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.background_mask;
      View backgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMask == null) {
        break missingId;
      }

      id = R.id.show_avatar_avatar;
      GestureWebImageProxyView showAvatarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (showAvatarAvatar == null) {
        break missingId;
      }

      id = R.id.show_avatar_progressBar;
      ProgressBar showAvatarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (showAvatarProgressBar == null) {
        break missingId;
      }

      return new UiShowAvatarBinding((RelativeLayout) rootView, avatarContainer, backgroundMask,
          showAvatarAvatar, showAvatarProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the two views of the room header avatar layout, a WebImageProxyView avatar and an
 * AppCompatImageView manager tag, under a ConstraintLayout root. Both inflate overloads go through
 * bind, which looks up ivAvatar and then ivManagerTag. It either builds the binding or throws,
 * naming the first view not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutRoomHeaderAvatarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView ivAvatar;

  @NonNull
  public final AppCompatImageView ivManagerTag;

  private LayoutRoomHeaderAvatarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView ivAvatar, @NonNull AppCompatImageView ivManagerTag) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivManagerTag = ivManagerTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomHeaderAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomHeaderAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens via addView, which throws
    // NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.layout_room_header_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomHeaderAvatarViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // ivAvatar is checked first, so if both views are missing the message names ivAvatar.
      id = R.id.ivAvatar;
      WebImageProxyView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivManagerTag;
      AppCompatImageView ivManagerTag = ViewBindings.findChildViewById(rootView, id);
      if (ivManagerTag == null) {
        break missingId;
      }

      // Reached only when both views exist; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new LayoutRoomHeaderAvatarViewBinding((ConstraintLayout) rootView, ivAvatar,
          ivManagerTag);
    }
    // Only a break lands here, so id is the view that was not found, reported by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

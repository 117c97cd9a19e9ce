/*
 * Binds the magic finger animation layout: a LinearLayout root with two circular web image views
 * for the sending and receiving avatars and a WebImageProxyView for the type. inflate builds
 * R.layout.view_send_magic_finger_anim and passes the root to bind. bind looks up the receive
 * avatar, the send avatar and the type in that order. It returns a binding only when all three are
 * present and otherwise throws NullPointerException naming the first missing ID.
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

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ViewSendMagicFingerAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both avatar fields share the CircleWebImageProxyView type, so swapping their IDs in the layout
   * would not fail here; the IDs alone decide which view is the sender and which the receiver.
   */
  @NonNull
  public final CircleWebImageProxyView magicFingerReceiveAvatar;

  @NonNull
  public final CircleWebImageProxyView magicFingerSendAvatar;

  @NonNull
  public final WebImageProxyView magicFingerType;

  private ViewSendMagicFingerAnimBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView magicFingerReceiveAvatar,
      @NonNull CircleWebImageProxyView magicFingerSendAvatar,
      @NonNull WebImageProxyView magicFingerType) {
    this.rootView = rootView;
    this.magicFingerReceiveAvatar = magicFingerReceiveAvatar;
    this.magicFingerSendAvatar = magicFingerSendAvatar;
    this.magicFingerType = magicFingerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendMagicFingerAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendMagicFingerAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_send_magic_finger_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendMagicFingerAnimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.magic_finger_receive_avatar;
      // The variable's type fixes what findChildViewById casts to, so a view of another class
      // under this ID fails with ClassCastException, not with the missing-view error.
      CircleWebImageProxyView magicFingerReceiveAvatar = ViewBindings.findChildViewById(rootView, id);
      if (magicFingerReceiveAvatar == null) {
        break missingId;
      }

      id = R.id.magic_finger_send_avatar;
      CircleWebImageProxyView magicFingerSendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (magicFingerSendAvatar == null) {
        break missingId;
      }

      id = R.id.magic_finger_type;
      WebImageProxyView magicFingerType = ViewBindings.findChildViewById(rootView, id);
      if (magicFingerType == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout matches the type getRoot returns.
      return new ViewSendMagicFingerAnimBinding((LinearLayout) rootView, magicFingerReceiveAvatar,
          magicFingerSendAvatar, magicFingerType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

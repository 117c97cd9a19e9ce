/*
 * Binds an inflated danmaku row layout so that its eight child views can be reached as typed final
 * fields instead of repeated lookups. Callers either use one of the two inflate overloads, both of
 * which end in bind, or pass an already inflated root straight to bind. bind resolves every child
 * by id in a fixed order and builds an instance through the private constructor only when all of
 * them are found, so a returned binding never holds a null view. The root must be a
 * ConstraintLayout, because bind casts it.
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

import cn.velmeria.pengpeng.R;

import common.widget.DurationTextView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

public final class FollowLayoutDanmakuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aheadText;

  @NonNull
  public final CircleWebImageProxyView danmakuAvatar;

  @NonNull
  public final FrameLayout danmakuAvatarBg;

  @NonNull
  public final WebImageProxyView messageLayoutGif;

  @NonNull
  public final WebImageProxyView messageLayoutImage;

  @NonNull
  public final ImageBubbleView messageLayoutImageContainer;

  @NonNull
  public final TextView messageLayoutText;

  @NonNull
  public final DurationTextView messageLayoutVoice;

  /**
   * Private, so bind is the only path that creates an instance, and it runs only after every
   * lookup has succeeded.
   */
  private FollowLayoutDanmakuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aheadText, @NonNull CircleWebImageProxyView danmakuAvatar,
      @NonNull FrameLayout danmakuAvatarBg, @NonNull WebImageProxyView messageLayoutGif,
      @NonNull WebImageProxyView messageLayoutImage,
      @NonNull ImageBubbleView messageLayoutImageContainer, @NonNull TextView messageLayoutText,
      @NonNull DurationTextView messageLayoutVoice) {
    this.rootView = rootView;
    this.aheadText = aheadText;
    this.danmakuAvatar = danmakuAvatar;
    this.danmakuAvatarBg = danmakuAvatarBg;
    this.messageLayoutGif = messageLayoutGif;
    this.messageLayoutImage = messageLayoutImage;
    this.messageLayoutImageContainer = messageLayoutImageContainer;
    this.messageLayoutText = messageLayoutText;
    this.messageLayoutVoice = messageLayoutVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowLayoutDanmakuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowLayoutDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here because LayoutInflater would otherwise return the parent
    // instead of the inflated root, and bind needs the root; the parent is still passed so the
    // root gets matching layout params.
    View root = inflater.inflate(R.layout.follow_layout_danmaku, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowLayoutDanmakuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id it was
    // searching for; a full pass never falls through, because its last statement returns.
    missingId: {
      id = R.id.ahead_text;
      TextView aheadText = ViewBindings.findChildViewById(rootView, id);
      if (aheadText == null) {
        break missingId;
      }

      id = R.id.danmaku_avatar;
      CircleWebImageProxyView danmakuAvatar = ViewBindings.findChildViewById(rootView, id);
      if (danmakuAvatar == null) {
        break missingId;
      }

      id = R.id.danmaku_avatar_bg;
      FrameLayout danmakuAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (danmakuAvatarBg == null) {
        break missingId;
      }

      id = R.id.message_layout_gif;
      WebImageProxyView messageLayoutGif = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutGif == null) {
        break missingId;
      }

      id = R.id.message_layout_image;
      WebImageProxyView messageLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutImage == null) {
        break missingId;
      }

      id = R.id.message_layout_image_container;
      ImageBubbleView messageLayoutImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutImageContainer == null) {
        break missingId;
      }

      id = R.id.message_layout_text;
      TextView messageLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutText == null) {
        break missingId;
      }

      id = R.id.message_layout_voice;
      DurationTextView messageLayoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutVoice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new FollowLayoutDanmakuBinding((ConstraintLayout) rootView, aheadText, danmakuAvatar,
          danmakuAvatarBg, messageLayoutGif, messageLayoutImage, messageLayoutImageContainer,
          messageLayoutText, messageLayoutVoice);
    }
    // Example: if ahead_text is found but danmaku_avatar is not, id still holds
    // R.id.danmaku_avatar, so the message names that resource and the later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

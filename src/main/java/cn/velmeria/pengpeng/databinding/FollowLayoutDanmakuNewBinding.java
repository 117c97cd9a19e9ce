/*
 * Binds the newer danmaku row layout and exposes its eight child views as typed final fields. The
 * set of views matches the older danmaku binding, except that the avatar here is a RoundImageView.
 * Both inflate overloads inflate the layout without attaching, optionally add it to the parent,
 * and then hand the root to bind. bind looks up each child in declaration order, reports the first
 * one that is missing by its resource name, and otherwise builds the instance through the private
 * constructor. As a result, every public field of a returned binding is non-null.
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

import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;
import message.widget.RoundImageView;

public final class FollowLayoutDanmakuNewBinding implements ViewBinding {
  /**
   * Only getRoot reads this field, and it returns the same ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aheadText;

  /**
   * Declared as RoundImageView, so a layout that puts any other view type under danmaku_avatar
   * fails when this lookup assigns it.
   */
  @NonNull
  public final RoundImageView danmakuAvatar;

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

  private FollowLayoutDanmakuNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aheadText, @NonNull RoundImageView danmakuAvatar,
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
  public static FollowLayoutDanmakuNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is left detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowLayoutDanmakuNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, which bind
    // needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.follow_layout_danmaku_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowLayoutDanmakuNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The label gives one shared exit for all eight checks, so the error message is built in one
    // place from whichever id was set last.
    missingId: {
      id = R.id.ahead_text;
      TextView aheadText = ViewBindings.findChildViewById(rootView, id);
      if (aheadText == null) {
        break missingId;
      }

      id = R.id.danmaku_avatar;
      RoundImageView danmakuAvatar = ViewBindings.findChildViewById(rootView, id);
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

      // All eight views are known to be non-null at this point; the only remaining failure is a
      // ClassCastException if the root is not a ConstraintLayout.
      return new FollowLayoutDanmakuNewBinding((ConstraintLayout) rootView, aheadText,
          danmakuAvatar, danmakuAvatarBg, messageLayoutGif, messageLayoutImage,
          messageLayoutImageContainer, messageLayoutText, messageLayoutVoice);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // identifies the view; for example, a missing message_layout_voice is reported after the seven
    // earlier views have been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

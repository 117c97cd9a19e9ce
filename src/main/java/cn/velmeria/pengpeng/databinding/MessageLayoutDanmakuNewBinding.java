/*
 * Binds the newer danmaku message layout, rooted at a ConstraintLayout, to typed fields for its
 * avatar, GIF, image, image container, text and voice views. It matches
 * MessageLayoutDanmakuBinding id for id, but the avatar is a RoundImageView. The two inflate
 * overloads and direct calls to bind all finish in bind, which finds each child by id and passes
 * the results to the private constructor. If any child is absent, bind throws a
 * NullPointerException naming that id, so an instance always carries all six views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class MessageLayoutDanmakuNewBinding implements ViewBinding {
  /**
   * Holds the view given to bind after it has been cast to ConstraintLayout; it is what getRoot
   * returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Avatar under R.id.danmaku_avatar; bind fails if the view with that id is not a RoundImageView,
   * since the lookup result is assigned to this type.
   */
  @NonNull
  public final RoundImageView danmakuAvatar;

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

  private MessageLayoutDanmakuNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView danmakuAvatar, @NonNull WebImageProxyView messageLayoutGif,
      @NonNull WebImageProxyView messageLayoutImage,
      @NonNull ImageBubbleView messageLayoutImageContainer, @NonNull TextView messageLayoutText,
      @NonNull DurationTextView messageLayoutVoice) {
    this.rootView = rootView;
    this.danmakuAvatar = danmakuAvatar;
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
  public static MessageLayoutDanmakuNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutDanmakuNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent,
    // and attachment follows only if asked; a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.message_layout_danmaku_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding's root is the inflated view, not parent.
    return bind(root);
  }

  @NonNull
  public static MessageLayoutDanmakuNewBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried in a fixed order, with id updated before each lookup, so the jump out of
    // this block carries the first missing id. If only message_layout_voice is absent, all five
    // earlier lookups succeed and that id is reported.
    missingId: {
      id = R.id.danmaku_avatar;
      RoundImageView danmakuAvatar = ViewBindings.findChildViewById(rootView, id);
      if (danmakuAvatar == null) {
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

      // Throws ClassCastException if the root is some other view type, even after all lookups
      // succeed.
      return new MessageLayoutDanmakuNewBinding((ConstraintLayout) rootView, danmakuAvatar,
          messageLayoutGif, messageLayoutImage, messageLayoutImageContainer, messageLayoutText,
          messageLayoutVoice);
    }
    // Runs only after a break and turns the numeric id into its package:id/entry resource name for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the left-side message layout, which carries GIF, image, image container, text, video
 * duration, play button, voice, voice line and voice text views, all found inside a
 * caller-supplied parent. inflate adds the layout's views straight into parent and then calls bind
 * on parent, so the binding's root is the parent itself. bind can also be used alone on any view
 * that already holds these children. Each of the nine lookups must succeed; the first one that
 * fails throws a NullPointerException naming its id, so an instance only exists with all nine
 * fields set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.DurationTextView;

import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

public final class MessageLayoutLeftBinding implements ViewBinding {
  /**
   * The view bind was called with; after inflate this is the parent ViewGroup, not a view created
   * here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WebImageProxyView messageLayoutGif;

  @NonNull
  public final WebImageProxyView messageLayoutImage;

  @NonNull
  public final ImageBubbleView messageLayoutImageContainer;

  @NonNull
  public final TextView messageLayoutText;

  @NonNull
  public final TextView messageLayoutVideoDuration;

  @NonNull
  public final ImageView messageLayoutVideoPlayBtn;

  @NonNull
  public final DurationTextView messageLayoutVoice;

  /**
   * Plain View, so any view type under R.id.message_layout_voice_line is accepted.
   */
  @NonNull
  public final View messageLayoutVoiceLine;

  @NonNull
  public final TextView messageLayoutVoiceText;

  private MessageLayoutLeftBinding(@NonNull View rootView,
      @NonNull WebImageProxyView messageLayoutGif, @NonNull WebImageProxyView messageLayoutImage,
      @NonNull ImageBubbleView messageLayoutImageContainer, @NonNull TextView messageLayoutText,
      @NonNull TextView messageLayoutVideoDuration, @NonNull ImageView messageLayoutVideoPlayBtn,
      @NonNull DurationTextView messageLayoutVoice, @NonNull View messageLayoutVoiceLine,
      @NonNull TextView messageLayoutVoiceText) {
    this.rootView = rootView;
    this.messageLayoutGif = messageLayoutGif;
    this.messageLayoutImage = messageLayoutImage;
    this.messageLayoutImageContainer = messageLayoutImageContainer;
    this.messageLayoutText = messageLayoutText;
    this.messageLayoutVideoDuration = messageLayoutVideoDuration;
    this.messageLayoutVideoPlayBtn = messageLayoutVideoPlayBtn;
    this.messageLayoutVoice = messageLayoutVoice;
    this.messageLayoutVoiceLine = messageLayoutVoiceLine;
    this.messageLayoutVoiceText = messageLayoutVoiceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutLeftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory: the views are attached to it and it then serves as the root that
    // bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to parent.
    inflater.inflate(R.layout.message_layout_left, parent);
    // Binding parent rather than an inflated root is what makes getRoot return parent.
    return bind(parent);
  }

  @NonNull
  public static MessageLayoutLeftBinding bind(@NonNull View rootView) {
    int id;
    // The nine ids are tried in a fixed order (GIF, image, container, text, video duration, play
    // button, voice, voice line, voice text), with id set before each search. If
    // message_layout_video_play_btn is absent, the first five lookups pass, the break carries that
    // id, and the three voice lookups are skipped.
    missingId: {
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

      id = R.id.message_layout_video_duration;
      TextView messageLayoutVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutVideoDuration == null) {
        break missingId;
      }

      id = R.id.message_layout_video_play_btn;
      ImageView messageLayoutVideoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutVideoPlayBtn == null) {
        break missingId;
      }

      id = R.id.message_layout_voice;
      DurationTextView messageLayoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutVoice == null) {
        break missingId;
      }

      id = R.id.message_layout_voice_line;
      View messageLayoutVoiceLine = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutVoiceLine == null) {
        break missingId;
      }

      id = R.id.message_layout_voice_text;
      TextView messageLayoutVoiceText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutVoiceText == null) {
        break missingId;
      }

      // No cast is needed here, since rootView is stored as a plain View.
      return new MessageLayoutLeftBinding(rootView, messageLayoutGif, messageLayoutImage,
          messageLayoutImageContainer, messageLayoutText, messageLayoutVideoDuration,
          messageLayoutVideoPlayBtn, messageLayoutVoice, messageLayoutVoiceLine,
          messageLayoutVoiceText);
    }
    // Runs only after a break and reports the failed id by its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

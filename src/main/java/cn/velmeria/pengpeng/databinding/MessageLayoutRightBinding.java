/*
 * Declares the data binding contract for the right-side message layout: final view fields that a
 * generated subclass fills from the inflated hierarchy, plus the message variable from which that
 * subclass recomputes visibilities. Every static factory leads into
 * ViewDataBinding.inflateInternal or the component-aware bind, together with the
 * message_layout_right layout id. The default binding component is used unless one is passed, and
 * the framework creates the concrete class for that layout. Callers set a message through
 * setMessage and read it back with getMessage.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.message.data.Message2;

import cn.velmeria.pengpeng.R;

import common.widget.DurationTextView;

import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;
import message.widget.UploadPicProgressBar;
import message.widget.UploadVideoProgressBar;

/**
 * Data binding for the right-side message layout. One layout holds the text, image, gif, video and
 * voice views. The bound Message2 decides which progress bars and the play button show.
 */
public abstract class MessageLayoutRightBinding extends ViewDataBinding {
  @NonNull
  public final WebImageProxyView messageLayoutGif;

  @NonNull
  public final WebImageProxyView messageLayoutImage;

  @NonNull
  public final ImageBubbleView messageLayoutImageContainer;

  @NonNull
  public final UploadPicProgressBar messageLayoutImageUploadProgress;

  @NonNull
  public final TextView messageLayoutText;

  @NonNull
  public final TextView messageLayoutVideoDuration;

  @NonNull
  public final ImageView messageLayoutVideoPlayBtn;

  @NonNull
  public final UploadVideoProgressBar messageLayoutVideoUploadProgress;

  @NonNull
  public final DurationTextView messageLayoutVoice;

  @NonNull
  public final View messageLayoutVoiceLine;

  @NonNull
  public final TextView messageLayoutVoiceText;

  /**
   * Written by the subclass's setMessage and read back by getMessage; null is allowed, and the
   * subclass then treats the media type as 0.
   */
  @Bindable
  protected Message2 mMessage;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * arrive already found by the subclass and are only stored here.
   */
  protected MessageLayoutRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebImageProxyView messageLayoutGif, WebImageProxyView messageLayoutImage,
      ImageBubbleView messageLayoutImageContainer,
      UploadPicProgressBar messageLayoutImageUploadProgress, TextView messageLayoutText,
      TextView messageLayoutVideoDuration, ImageView messageLayoutVideoPlayBtn,
      UploadVideoProgressBar messageLayoutVideoUploadProgress, DurationTextView messageLayoutVoice,
      View messageLayoutVoiceLine, TextView messageLayoutVoiceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageLayoutGif = messageLayoutGif;
    this.messageLayoutImage = messageLayoutImage;
    this.messageLayoutImageContainer = messageLayoutImageContainer;
    this.messageLayoutImageUploadProgress = messageLayoutImageUploadProgress;
    this.messageLayoutText = messageLayoutText;
    this.messageLayoutVideoDuration = messageLayoutVideoDuration;
    this.messageLayoutVideoPlayBtn = messageLayoutVideoPlayBtn;
    this.messageLayoutVideoUploadProgress = messageLayoutVideoUploadProgress;
    this.messageLayoutVoice = messageLayoutVoice;
    this.messageLayoutVoiceLine = messageLayoutVoiceLine;
    this.messageLayoutVoiceText = messageLayoutVoiceText;
  }

  /**
   * Implementations store the message, mark it dirty and request a rebind; the views change when
   * bindings next execute, not during this call.
   */
  public abstract void setMessage(@Nullable Message2 message);

  @Nullable
  public Message2 getMessage() {
    return mMessage;
  }

  @NonNull
  public static MessageLayoutRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageLayoutRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageLayoutRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that the framework creates for
    // it; with attachToParent true, the inflated view is added to parent.
    return ViewDataBinding.<MessageLayoutRightBinding>inflateInternal(inflater, R.layout.message_layout_right, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static MessageLayoutRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageLayoutRightBinding>inflateInternal(inflater, R.layout.message_layout_right, null, false, component);
  }

  public static MessageLayoutRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageLayoutRightBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the framework builds the binding registered for
    // message_layout_right, then narrows the generic result to this type.
    return (MessageLayoutRightBinding)bind(component, view, R.layout.message_layout_right);
  }
}

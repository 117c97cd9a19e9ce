/*
 * Looks up the four views of the message_layout_left_video layout and keeps them in final fields,
 * so callers do not repeat findViewById calls. inflate adds the layout's views straight into the
 * given parent and then binds that parent, so the parent itself becomes the root. bind also works
 * on any view that already contains those children. The first child that cannot be found stops
 * binding with a NullPointerException that names its resource.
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

import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

public final class MessageLayoutLeftVideoBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WebImageProxyView messageLayoutImage;

  @NonNull
  public final ImageBubbleView messageLayoutImageContainer;

  @NonNull
  public final TextView messageLayoutVideoDuration;

  @NonNull
  public final ImageView messageLayoutVideoPlayBtn;

  private MessageLayoutLeftVideoBinding(@NonNull View rootView,
      @NonNull WebImageProxyView messageLayoutImage,
      @NonNull ImageBubbleView messageLayoutImageContainer,
      @NonNull TextView messageLayoutVideoDuration, @NonNull ImageView messageLayoutVideoPlayBtn) {
    this.rootView = rootView;
    this.messageLayoutImage = messageLayoutImage;
    this.messageLayoutImageContainer = messageLayoutImageContainer;
    this.messageLayoutVideoDuration = messageLayoutVideoDuration;
    this.messageLayoutVideoPlayBtn = messageLayoutVideoPlayBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutLeftVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and then searched; a null parent
    // fails here, with a message naming the argument, rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.message_layout_left_video, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageLayoutLeftVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id on the
    // first view that was not found, and the code after the block can name it.
    missingId: {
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

      return new MessageLayoutLeftVideoBinding(rootView, messageLayoutImage,
          messageLayoutImageContainer, messageLayoutVideoDuration, messageLayoutVideoPlayBtn);
    }
    // Example: if the play button is absent, id still holds message_layout_video_play_btn, and the
    // message reads "Missing required view with ID: " followed by that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

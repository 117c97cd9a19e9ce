/*
 * Binds the view_message_pic_text layout, whose root is a LinearLayout, to six child views: a
 * divider, three TextViews for title, content and detail, a WebImageProxyView and a
 * RatioRelativeLayout. The one-argument inflate delegates to the three-argument form, which
 * inflates without attaching, adds the root to the parent if asked, and calls bind. bind checks
 * the children in a fixed order and throws on the first one that is absent, so a caller gets
 * either every field populated or an exception.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ViewMessagePicTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the divider can be any view class in the layout without a change to
   * this binding.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView messagePicTextContent;

  @NonNull
  public final TextView messagePicTextDetail;

  @NonNull
  public final WebImageProxyView messagePicTextImage;

  @NonNull
  public final RatioRelativeLayout messagePicTextImageLayout;

  @NonNull
  public final TextView messagePicTextTitle;

  private ViewMessagePicTextBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull TextView messagePicTextContent, @NonNull TextView messagePicTextDetail,
      @NonNull WebImageProxyView messagePicTextImage,
      @NonNull RatioRelativeLayout messagePicTextImageLayout,
      @NonNull TextView messagePicTextTitle) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.messagePicTextContent = messagePicTextContent;
    this.messagePicTextDetail = messagePicTextDetail;
    this.messagePicTextImage = messagePicTextImage;
    this.messagePicTextImageLayout = messagePicTextImageLayout;
    this.messagePicTextTitle = messagePicTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessagePicTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: no container supplies layout params and the root is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessagePicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here; addView below does the
    // attaching, so attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.view_message_pic_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessagePicTextBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order, and a null result breaks out with id still set to that
    // lookup's ID. Example: with the divider, content and detail present but
    // message_pic_text_image missing, the fourth lookup breaks and id equals
    // R.id.message_pic_text_image.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.message_pic_text_content;
      TextView messagePicTextContent = ViewBindings.findChildViewById(rootView, id);
      if (messagePicTextContent == null) {
        break missingId;
      }

      id = R.id.message_pic_text_detail;
      TextView messagePicTextDetail = ViewBindings.findChildViewById(rootView, id);
      if (messagePicTextDetail == null) {
        break missingId;
      }

      id = R.id.message_pic_text_image;
      WebImageProxyView messagePicTextImage = ViewBindings.findChildViewById(rootView, id);
      if (messagePicTextImage == null) {
        break missingId;
      }

      id = R.id.message_pic_text_image_layout;
      RatioRelativeLayout messagePicTextImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagePicTextImageLayout == null) {
        break missingId;
      }

      id = R.id.message_pic_text_title;
      TextView messagePicTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (messagePicTextTitle == null) {
        break missingId;
      }

      // The root cast succeeds only for a LinearLayout root; any other root type raises
      // ClassCastException even when all children were found.
      return new ViewMessagePicTextBinding((LinearLayout) rootView, dividerLine,
          messagePicTextContent, messagePicTextDetail, messagePicTextImage,
          messagePicTextImageLayout, messagePicTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the single-picture message layout: a LinearLayout root holding a bubble, a
 * WebImageProxyView inside a RatioRelativeLayout, a title, a picture layout and a date TextView.
 * inflate builds the view tree and hands it to bind. bind looks up each of the six children by id
 * in a fixed order and builds the binding only when it finds all of them. Otherwise it throws a
 * NullPointerException naming the first id it failed to find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ViewOfficialSinglePicTextMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBubble;

  @NonNull
  public final WebImageProxyView messagePicTextImage;

  @NonNull
  public final RatioRelativeLayout messagePicTextImageLayout;

  @NonNull
  public final TextView messagePicTextTitle;

  @NonNull
  public final RelativeLayout picLayout;

  @NonNull
  public final TextView textDate;

  private ViewOfficialSinglePicTextMsgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBubble, @NonNull WebImageProxyView messagePicTextImage,
      @NonNull RatioRelativeLayout messagePicTextImageLayout,
      @NonNull TextView messagePicTextTitle, @NonNull RelativeLayout picLayout,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.layoutBubble = layoutBubble;
    this.messagePicTextImage = messagePicTextImage;
    this.messagePicTextImageLayout = messagePicTextImageLayout;
    this.messagePicTextTitle = messagePicTextTitle;
    this.picLayout = picLayout;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfficialSinglePicTextMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfficialSinglePicTextMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent for its layout params but attached only by the
    // addView below. That step throws NullPointerException when attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.view_official_single_pic_text_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfficialSinglePicTextMsgBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id on the view that failed. For example,
    // if message_pic_text_title is absent, the exception names it even when later views are absent
    // too.
    missingId: {
      id = R.id.layout_bubble;
      LinearLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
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

      id = R.id.pic_layout;
      RelativeLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewOfficialSinglePicTextMsgBinding((LinearLayout) rootView, layoutBubble,
          messagePicTextImage, messagePicTextImageLayout, messagePicTextTitle, picLayout, textDate);
    }
    // Reached only through a break; the failed id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

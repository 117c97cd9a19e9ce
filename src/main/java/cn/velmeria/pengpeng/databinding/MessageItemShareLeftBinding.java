/*
 * Wraps the views of the left-side shared-link message item from the message_item_share_left
 * layout: two indicator images, a preview image and three text lines for title, subtitle and
 * content. inflate builds the tree and calls bind, which looks up the six children in a fixed
 * order and passes them with the RelativeLayout root to the private constructor. Lookup stops at
 * the first missing child and throws a NullPointerException naming its id, so a returned binding
 * always has every view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * All six view fields are final and set once in bind, so one binding belongs to exactly one
 * inflated item.
 */
public final class MessageItemShareLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain ImageView, unlike shareImage, which uses WebImageProxyView.
   */
  @NonNull
  public final ImageView isRecord;

  @NonNull
  public final ImageView isVideo;

  @NonNull
  public final WebImageProxyView shareImage;

  @NonNull
  public final TextView shareLinkContent;

  @NonNull
  public final TextView shareLinkSubTitle;

  @NonNull
  public final TextView shareLinkTitle;

  private MessageItemShareLeftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView isRecord,
      @NonNull ImageView isVideo, @NonNull WebImageProxyView shareImage,
      @NonNull TextView shareLinkContent, @NonNull TextView shareLinkSubTitle,
      @NonNull TextView shareLinkTitle) {
    this.rootView = rootView;
    this.isRecord = isRecord;
    this.isVideo = isVideo;
    this.shareImage = shareImage;
    this.shareLinkContent = shareLinkContent;
    this.shareLinkSubTitle = shareLinkSubTitle;
    this.shareLinkTitle = shareLinkTitle;
  }

  /**
   * Returns the RelativeLayout root so callers can add it to a container or use it as a list row.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemShareLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemShareLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds manually, because inflating with attach set to true makes
    // LayoutInflater return parent, while bind needs the item root.
    View root = inflater.inflate(R.layout.message_item_share_left, parent, false);
    // Passing true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root holding all six ids below it; a missing id throws
   * NullPointerException and another root type throws ClassCastException.
   */
  @NonNull
  public static MessageItemShareLeftBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing: is_record is
      // checked first, share_link_title last.
      id = R.id.is_record;
      ImageView isRecord = ViewBindings.findChildViewById(rootView, id);
      if (isRecord == null) {
        break missingId;
      }

      id = R.id.is_video;
      ImageView isVideo = ViewBindings.findChildViewById(rootView, id);
      if (isVideo == null) {
        break missingId;
      }

      id = R.id.share_image;
      WebImageProxyView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.share_link_content;
      TextView shareLinkContent = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkContent == null) {
        break missingId;
      }

      id = R.id.share_link_sub_title;
      TextView shareLinkSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkSubTitle == null) {
        break missingId;
      }

      id = R.id.share_link_title;
      TextView shareLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new MessageItemShareLeftBinding((RelativeLayout) rootView, isRecord, isVideo,
          shareImage, shareLinkContent, shareLinkSubTitle, shareLinkTitle);
    }
    // For example, a layout without the content text yields the message ending in
    // cn.velmeria.pengpeng:id/share_link_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

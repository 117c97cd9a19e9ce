/*
 * Binds the item_moment_content_share_link views, inflated directly into a given parent that then
 * becomes the root reported by getRoot. inflate appends the layout's views to parent and runs bind
 * on parent. bind then looks up image, image_text_more, moment_content_layout, text and tv_content
 * in turn. Every field is non-null after construction, because the first id that cannot be found
 * stops bind with a NullPointerException carrying its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import moment.widget.MomentLinkTextView;

public final class ItemMomentContentShareLinkBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view given to bind, not a view from this layout,
   * hence the plain View type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WebImageProxyView image;

  @NonNull
  public final TextView imageTextMore;

  @NonNull
  public final LinearLayout momentContentLayout;

  @NonNull
  public final MomentLinkTextView text;

  @NonNull
  public final MomentLinkTextView tvContent;

  private ItemMomentContentShareLinkBinding(@NonNull View rootView,
      @NonNull WebImageProxyView image, @NonNull TextView imageTextMore,
      @NonNull LinearLayout momentContentLayout, @NonNull MomentLinkTextView text,
      @NonNull MomentLinkTextView tvContent) {
    this.rootView = rootView;
    this.image = image;
    this.imageTextMore = imageTextMore;
    this.momentContentLayout = momentContentLayout;
    this.text = text;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentContentShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, so a null parent fails here with the message "parent" rather than inside
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent at once, and bind then searches for its ids under
    // that same parent.
    inflater.inflate(R.layout.item_moment_content_share_link, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemMomentContentShareLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      WebImageProxyView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_text_more;
      TextView imageTextMore = ViewBindings.findChildViewById(rootView, id);
      if (imageTextMore == null) {
        break missingId;
      }

      id = R.id.moment_content_layout;
      LinearLayout momentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentContentLayout == null) {
        break missingId;
      }

      id = R.id.text;
      MomentLinkTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MomentLinkTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Unlike the row bindings, the root is not cast here, so any container type works.
      return new ItemMomentContentShareLinkBinding(rootView, image, imageTextMore,
          momentContentLayout, text, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_moment_content_relay_share_link views, which are inflated straight into a parent
 * the caller supplies rather than into a root of their own. inflate adds the layout's views to
 * parent and then binds against parent. As a result, getRoot returns that parent and the five
 * children are found beneath it. bind resolves image, image_text_more, moment_content_layout, text
 * and tv_content in that order, and throws a NullPointerException naming the first missing id.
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

public final class ItemMomentContentRelayShareLinkBinding implements ViewBinding {
  /**
   * Typed as a plain View because it holds whatever container the views were inflated into, not a
   * view from this layout.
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

  private ItemMomentContentRelayShareLinkBinding(@NonNull View rootView,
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

  /**
   * There is no overload without a parent, because the layout's views need an existing container
   * to go into.
   */
  @NonNull
  public static ItemMomentContentRelayShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException carrying the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. Its return value is unused,
    // since bind is given parent directly.
    inflater.inflate(R.layout.item_moment_content_relay_share_link, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemMomentContentRelayShareLinkBinding bind(@NonNull View rootView) {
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

      // rootView is stored without a cast, so a root of any View type is accepted.
      return new ItemMomentContentRelayShareLinkBinding(rootView, image, imageTextMore,
          momentContentLayout, text, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

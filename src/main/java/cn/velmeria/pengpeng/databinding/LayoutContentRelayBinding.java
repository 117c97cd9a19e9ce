/*
 * Binds content, content_layout and deleted_tip from layout_content_relay to a MomentLinkTextView,
 * a FrameLayout and a TextView. inflate adds the layout's views into the caller's parent and then
 * binds that parent, so getRoot returns the container the caller passed in. bind checks the three
 * ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.widget.MomentLinkTextView;

public final class LayoutContentRelayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView content;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView deletedTip;

  /**
   * Private and reached only from bind after every lookup has succeeded, so all three fields are
   * non-null.
   */
  private LayoutContentRelayBinding(@NonNull View rootView, @NonNull MomentLinkTextView content,
      @NonNull FrameLayout contentLayout, @NonNull TextView deletedTip) {
    this.rootView = rootView;
    this.content = content;
    this.contentLayout = contentLayout;
    this.deletedTip = deletedTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentRelayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout under parent. bind then searches parent's children, which now include
    // these views.
    inflater.inflate(R.layout.layout_content_relay, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContentRelayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: if content and content_layout exist but deleted_tip does not, the block is left
    // with id equal to R.id.deleted_tip.
    missingId: {
      id = R.id.content;
      MomentLinkTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.deleted_tip;
      TextView deletedTip = ViewBindings.findChildViewById(rootView, id);
      if (deletedTip == null) {
        break missingId;
      }

      return new LayoutContentRelayBinding(rootView, content, contentLayout, deletedTip);
    }
    // Reached only after a break. The message carries the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

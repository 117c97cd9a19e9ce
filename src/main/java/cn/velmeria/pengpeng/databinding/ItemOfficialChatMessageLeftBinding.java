/*
 * Wraps the item_official_chat_message_left layout and exposes its avatar, bubble, share view and
 * date text as fields. inflate produces the view tree and delegates to bind. bind resolves each
 * child by ID in field order and builds the binding only when all four are found. A missing view
 * ends in a NullPointerException that names that view's resource.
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

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import message.widget.MessageLeftLayout;
import message.widget.MessageShareLinkView;

public final class ItemOfficialChatMessageLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final MessageLeftLayout layoutBubble;

  @NonNull
  public final MessageShareLinkView layoutShare;

  @NonNull
  public final TextView textDate;

  private ItemOfficialChatMessageLeftBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull MessageLeftLayout layoutBubble,
      @NonNull MessageShareLinkView layoutShare, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.layoutBubble = layoutBubble;
    this.layoutShare = layoutShare;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficialChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attachment; the caller adds the
    // root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficialChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params here; adding the root to it is left to the
    // attachToParent check below.
    View root = inflater.inflate(R.layout.item_official_chat_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficialChatMessageLeftBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so if both layout_bubble and text_date are absent, the
    // exception names layout_bubble, which is checked first.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches below rootView and returns null when no view has the ID. A view
      // with the right ID but an incompatible class fails on the implicit cast instead.
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.layout_bubble;
      MessageLeftLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      id = R.id.layout_share;
      MessageShareLinkView layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so no constructor argument is null.
      return new ItemOfficialChatMessageLeftBinding((LinearLayout) rootView, avatar, layoutBubble,
          layoutShare, textDate);
    }
    // id still holds the value assigned just before the failed lookup, so the reported name is
    // exactly the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the right-side invite message item from the message_item_right_invite layout,
 * with the same four children as the left-side binding: avatar, title, detail and join label.
 * inflate builds the tree and calls bind, which checks each child by id before the private
 * constructor stores them. Any missing child stops binding with a NullPointerException that names
 * its id.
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

import image.view.WebImageProxyView;

/**
 * Only bind creates instances, so every field refers to a view found under the same LinearLayout
 * root.
 */
public final class MessageItemRightInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView messageInviteAvatar;

  @NonNull
  public final TextView messageInviteDetail;

  @NonNull
  public final TextView messageInviteJoin;

  @NonNull
  public final TextView messageInviteTitle;

  private MessageItemRightInviteBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView messageInviteAvatar, @NonNull TextView messageInviteDetail,
      @NonNull TextView messageInviteJoin, @NonNull TextView messageInviteTitle) {
    this.rootView = rootView;
    this.messageInviteAvatar = messageInviteAvatar;
    this.messageInviteDetail = messageInviteDetail;
    this.messageInviteJoin = messageInviteJoin;
    this.messageInviteTitle = messageInviteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemRightInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the item unattached; a parent-aware overload exists for when layout params must be
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemRightInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so LayoutInflater returns the new item; attaching through the inflater would
    // return parent and break the bind call below.
    View root = inflater.inflate(R.layout.message_item_right_invite, parent, false);
    // When true, parent must not be null, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; the ids are looked up only below it, so a root carrying one
   * of the ids itself does not count.
   */
  @NonNull
  public static MessageItemRightInviteBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup first sets id, so the error path after the block always reports the lookup
      // that failed.
      id = R.id.message_invite_avatar;
      WebImageProxyView messageInviteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageInviteAvatar == null) {
        break missingId;
      }

      id = R.id.message_invite_detail;
      TextView messageInviteDetail = ViewBindings.findChildViewById(rootView, id);
      if (messageInviteDetail == null) {
        break missingId;
      }

      id = R.id.message_invite_join;
      TextView messageInviteJoin = ViewBindings.findChildViewById(rootView, id);
      if (messageInviteJoin == null) {
        break missingId;
      }

      id = R.id.message_invite_title;
      TextView messageInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageInviteTitle == null) {
        break missingId;
      }

      return new MessageItemRightInviteBinding((LinearLayout) rootView, messageInviteAvatar,
          messageInviteDetail, messageInviteJoin, messageInviteTitle);
    }
    // Builds a readable message, e.g. cn.velmeria.pengpeng:id/message_invite_title when the title
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

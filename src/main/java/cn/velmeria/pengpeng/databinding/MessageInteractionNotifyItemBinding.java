/*
 * Holds typed references to seven descendants of the tree inflated from
 * message_interaction_notify_item, whose root must be a LinearLayout. Both inflate overloads end
 * in bind. bind finds each id in turn and throws a NullPointerException naming the first one
 * absent. Otherwise it builds the binding through the private constructor, and because every field
 * is final, one instance stays tied to one view tree.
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

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class MessageInteractionNotifyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView interactionNotifyAvatar;

  /**
   * Typed as plain View, so a view of any class under this id passes the lookup, and only View
   * methods such as setVisibility are available through this field.
   */
  @NonNull
  public final View interactionNotifyRedDot;

  @NonNull
  public final TextView interactionNotifySomething;

  @NonNull
  public final LinearLayout interactionNotifyTitleLayout;

  @NonNull
  public final RelativeLayout interactionNotifyUserInfoLayout;

  @NonNull
  public final TextView interactionNotifyUserName;

  @NonNull
  public final TextView messageInteractionNotifyDate;

  private MessageInteractionNotifyItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView interactionNotifyAvatar,
      @NonNull View interactionNotifyRedDot, @NonNull TextView interactionNotifySomething,
      @NonNull LinearLayout interactionNotifyTitleLayout,
      @NonNull RelativeLayout interactionNotifyUserInfoLayout,
      @NonNull TextView interactionNotifyUserName, @NonNull TextView messageInteractionNotifyDate) {
    this.rootView = rootView;
    this.interactionNotifyAvatar = interactionNotifyAvatar;
    this.interactionNotifyRedDot = interactionNotifyRedDot;
    this.interactionNotifySomething = interactionNotifySomething;
    this.interactionNotifyTitleLayout = interactionNotifyTitleLayout;
    this.interactionNotifyUserInfoLayout = interactionNotifyUserInfoLayout;
    this.interactionNotifyUserName = interactionNotifyUserName;
    this.messageInteractionNotifyDate = messageInteractionNotifyDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInteractionNotifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout parameters while inflating. Attachment, if asked for,
   * is done by addView, so the returned binding wraps the new item root and not the parent.
   */
  @NonNull
  public static MessageInteractionNotifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. With true, LayoutInflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.message_interaction_notify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInteractionNotifyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks to the throw with id naming that lookup. For example, if
    // interaction_notify_red_dot is missing, the avatar is found, the second lookup returns null,
    // and the remaining five ids are never checked.
    missingId: {
      id = R.id.interaction_notify_avatar;
      // A view of another class under this id throws ClassCastException on assignment instead of
      // breaking out.
      CircleWebImageProxyView interactionNotifyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (interactionNotifyAvatar == null) {
        break missingId;
      }

      id = R.id.interaction_notify_red_dot;
      View interactionNotifyRedDot = ViewBindings.findChildViewById(rootView, id);
      if (interactionNotifyRedDot == null) {
        break missingId;
      }

      id = R.id.interaction_notify_something;
      TextView interactionNotifySomething = ViewBindings.findChildViewById(rootView, id);
      if (interactionNotifySomething == null) {
        break missingId;
      }

      id = R.id.interaction_notify_title_layout;
      LinearLayout interactionNotifyTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactionNotifyTitleLayout == null) {
        break missingId;
      }

      id = R.id.interaction_notify_user_info_layout;
      RelativeLayout interactionNotifyUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactionNotifyUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.interaction_notify_user_name;
      TextView interactionNotifyUserName = ViewBindings.findChildViewById(rootView, id);
      if (interactionNotifyUserName == null) {
        break missingId;
      }

      id = R.id.message_interaction_notify_date;
      TextView messageInteractionNotifyDate = ViewBindings.findChildViewById(rootView, id);
      if (messageInteractionNotifyDate == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout, or it throws here after all seven
      // lookups have passed.
      return new MessageInteractionNotifyItemBinding((LinearLayout) rootView,
          interactionNotifyAvatar, interactionNotifyRedDot, interactionNotifySomething,
          interactionNotifyTitleLayout, interactionNotifyUserInfoLayout, interactionNotifyUserName,
          messageInteractionNotifyDate);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

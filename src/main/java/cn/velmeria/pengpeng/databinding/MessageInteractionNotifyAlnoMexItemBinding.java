/*
 * Builds and holds direct references to the views of one interaction-notification list item, so
 * callers can fill the avatar, red dot, user name, text and date without repeated lookups.
 * Creation runs inflate then bind: inflate builds the tree from the
 * message_interaction_notify_music_comment_item layout, and bind finds each required child by id
 * and hands them to the private constructor. A binding is tied to the single view tree it was
 * bound to, and bind throws instead of returning a partially filled binding.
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

/**
 * Because the constructor is private and only bind calls it, every instance has all eight child
 * views present.
 */
public final class MessageInteractionNotifyAlnoMexItemBinding implements ViewBinding {
  /**
   * Outermost view of the item; kept private and handed out by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView interactionNotifyAvatar;

  /**
   * Typed as plain View, so without a cast callers can use only general View properties on it.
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

  /**
   * Filled from the ll_music_comment_notify id, not from an id matching this field's name.
   */
  @NonNull
  public final RelativeLayout llAlnoMexNotify;

  @NonNull
  public final TextView messageInteractionNotifyDate;

  /**
   * Only stores references; all lookups and null checks have already been done in bind.
   */
  private MessageInteractionNotifyAlnoMexItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView interactionNotifyAvatar,
      @NonNull View interactionNotifyRedDot, @NonNull TextView interactionNotifySomething,
      @NonNull LinearLayout interactionNotifyTitleLayout,
      @NonNull RelativeLayout interactionNotifyUserInfoLayout,
      @NonNull TextView interactionNotifyUserName,
      @NonNull RelativeLayout llAlnoMexNotify,
      @NonNull TextView messageInteractionNotifyDate) {
    this.rootView = rootView;
    this.interactionNotifyAvatar = interactionNotifyAvatar;
    this.interactionNotifyRedDot = interactionNotifyRedDot;
    this.interactionNotifySomething = interactionNotifySomething;
    this.interactionNotifyTitleLayout = interactionNotifyTitleLayout;
    this.interactionNotifyUserInfoLayout = interactionNotifyUserInfoLayout;
    this.interactionNotifyUserName = interactionNotifyUserName;
    this.llAlnoMexNotify = llAlnoMexNotify;
    this.messageInteractionNotifyDate = messageInteractionNotifyDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the item stays detached and its XML layout params are not resolved
   * against any container.
   */
  @NonNull
  public static MessageInteractionNotifyAlnoMexItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInteractionNotifyAlnoMexItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching, because with true LayoutInflater returns parent
    // rather than the new item, and bind needs the item's own root.
    View root = inflater.inflate(R.layout.message_interaction_notify_music_comment_item, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on an already inflated item, such as a recycled row; rootView must be a
   * LinearLayout or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static MessageInteractionNotifyAlnoMexItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // findChildViewById searches the children of rootView and their descendants, never rootView
    // itself, and returns null for every id when rootView is not a ViewGroup.
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that
      // failed.
      id = R.id.interaction_notify_avatar;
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

      id = R.id.ll_music_comment_notify;
      RelativeLayout llAlnoMexNotify = ViewBindings.findChildViewById(rootView, id);
      if (llAlnoMexNotify == null) {
        break missingId;
      }

      id = R.id.message_interaction_notify_date;
      TextView messageInteractionNotifyDate = ViewBindings.findChildViewById(rootView, id);
      if (messageInteractionNotifyDate == null) {
        break missingId;
      }

      return new MessageInteractionNotifyAlnoMexItemBinding((LinearLayout) rootView,
          interactionNotifyAvatar, interactionNotifyRedDot, interactionNotifySomething,
          interactionNotifyTitleLayout, interactionNotifyUserInfoLayout, interactionNotifyUserName,
          llAlnoMexNotify, messageInteractionNotifyDate);
    }
    // Converts the failing id into its full resource name, e.g. a missing avatar gives
    // cn.velmeria.pengpeng:id/interaction_notify_avatar, so the exception message points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

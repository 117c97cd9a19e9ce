/*
 * Holds direct references to the views of the right-hand group chat message base row, found by id,
 * with no data variables or observers. inflate inflates
 * R.layout.item_group_chat_message_right_base against the given parent without attaching it. It
 * then adds the root itself when asked and passes that root to bind. bind looks up each required
 * child in a fixed order. It returns a binding holding all of them, or throws for the first id it
 * cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import msgui.view.MessageContentRootView;

@SuppressWarnings("unused")
public final class ItemGroupChatMessageRightBaseBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed as the row's root LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemChatRightMagicAnimation;

  @NonNull
  public final MessageContentRootView itemChatRightMessageContentRoot;

  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatRightAvatar;

  @NonNull
  public final TextView itemChatRoomGroupChatRightDate;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final RelativeLayout rightIconAvatar;

  @NonNull
  public final ImageView rightIconSuperAccount;

  @NonNull
  public final ProgressBar rightTextProgress;

  @NonNull
  public final ImageView rightTextState;

  /**
   * Private, so instances come only from bind, which passes a found, non-null view for every
   * argument.
   */
  private ItemGroupChatMessageRightBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemChatRightMagicAnimation,
      @NonNull MessageContentRootView itemChatRightMessageContentRoot,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatRightAvatar,
      @NonNull TextView itemChatRoomGroupChatRightDate, @NonNull WebImageProxyView nobleIcon,
      @NonNull RelativeLayout rightIconAvatar, @NonNull ImageView rightIconSuperAccount,
      @NonNull ProgressBar rightTextProgress, @NonNull ImageView rightTextState) {
    this.rootView = rootView;
    this.itemChatRightMagicAnimation = itemChatRightMagicAnimation;
    this.itemChatRightMessageContentRoot = itemChatRightMessageContentRoot;
    this.itemChatRoomGroupChatRightAvatar = itemChatRoomGroupChatRightAvatar;
    this.itemChatRoomGroupChatRightDate = itemChatRoomGroupChatRightDate;
    this.nobleIcon = nobleIcon;
    this.rightIconAvatar = rightIconAvatar;
    this.rightIconSuperAccount = rightIconSuperAccount;
    this.rightTextProgress = rightTextProgress;
    this.rightTextState = rightTextState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChatMessageRightBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatMessageRightBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout parameters, while attachment is left to the next
    // step, so bind always receives the row root and not the parent.
    View root = inflater.inflate(R.layout.item_group_chat_message_right_base, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatMessageRightBaseBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the first view
    // that was missing.
    int id;
    // Each check leaves the labelled block at the first view that is not found; the order of
    // checks decides which id is reported when several are missing.
    missingId: {
      id = R.id.item_chat_right_magic_animation;
      // findChildViewById searches the children of rootView and returns null when none has this
      // id.
      ImageView itemChatRightMagicAnimation = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRightMagicAnimation == null) {
        break missingId;
      }

      id = R.id.item_chat_right_message_content_root;
      MessageContentRootView itemChatRightMessageContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRightMessageContentRoot == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_avatar;
      CircleWebImageProxyView itemChatRoomGroupChatRightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatRightAvatar == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_date;
      TextView itemChatRoomGroupChatRightDate = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatRightDate == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.right_icon_avatar;
      RelativeLayout rightIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightIconAvatar == null) {
        break missingId;
      }

      id = R.id.right_icon_super_account;
      ImageView rightIconSuperAccount = ViewBindings.findChildViewById(rootView, id);
      if (rightIconSuperAccount == null) {
        break missingId;
      }

      id = R.id.right_text_progress;
      ProgressBar rightTextProgress = ViewBindings.findChildViewById(rootView, id);
      if (rightTextProgress == null) {
        break missingId;
      }

      id = R.id.right_text_state;
      ImageView rightTextState = ViewBindings.findChildViewById(rootView, id);
      if (rightTextState == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast requires the layout's root to be a
      // LinearLayout.
      return new ItemGroupChatMessageRightBaseBinding((LinearLayout) rootView,
          itemChatRightMagicAnimation, itemChatRightMessageContentRoot,
          itemChatRoomGroupChatRightAvatar, itemChatRoomGroupChatRightDate, nobleIcon,
          rightIconAvatar, rightIconSuperAccount, rightTextProgress, rightTextState);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a layout that lacks a required view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

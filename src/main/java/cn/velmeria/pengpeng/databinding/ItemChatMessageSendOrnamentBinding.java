/*
 * Binds the views of the send-ornament chat item layout: avatar, icon views, date, text, ornament
 * image, progress bar and state image. Both inflate overloads end in bind, which may also be given
 * a root inflated by other code. bind fetches the eight required child views in a fixed order and
 * fails on the first one missing, throwing an exception with its resource name. A binding is built
 * around the LinearLayout root only when all eight are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

/**
 * This class holds no message and changes no visibility by itself, so callers set the progress and
 * state views directly.
 */
public final class ItemChatMessageSendOrnamentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView ivOrnament;

  @NonNull
  public final TextView messageLayoutText;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final CircleWebImageProxyView rightIconAvatar;

  @NonNull
  public final ImageView rightIconSuperAccount;

  @NonNull
  public final TextView rightTextDate;

  @NonNull
  public final ProgressBar rightTextProgress;

  @NonNull
  public final ImageView rightTextState;

  /**
   * Reached only from bind, after each argument has been checked against null.
   */
  private ItemChatMessageSendOrnamentBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView ivOrnament, @NonNull TextView messageLayoutText,
      @NonNull WebImageProxyView nobleIcon, @NonNull CircleWebImageProxyView rightIconAvatar,
      @NonNull ImageView rightIconSuperAccount, @NonNull TextView rightTextDate,
      @NonNull ProgressBar rightTextProgress, @NonNull ImageView rightTextState) {
    this.rootView = rootView;
    this.ivOrnament = ivOrnament;
    this.messageLayoutText = messageLayoutText;
    this.nobleIcon = nobleIcon;
    this.rightIconAvatar = rightIconAvatar;
    this.rightIconSuperAccount = rightIconSuperAccount;
    this.rightTextDate = rightTextDate;
    this.rightTextProgress = rightTextProgress;
    this.rightTextState = rightTextState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageSendOrnamentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes produce no layout params until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageSendOrnamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached because an attached inflate would return the parent, while bind needs
    // the item's own root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_chat_message_send_ornament, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageSendOrnamentBinding bind(@NonNull View rootView) {
    int id;
    // If message_layout_text is absent, id still holds its ID when the block is left, so that name
    // appears in the exception even if later views are missing too.
    missingId: {
      id = R.id.iv_ornament;
      WebImageProxyView ivOrnament = ViewBindings.findChildViewById(rootView, id);
      if (ivOrnament == null) {
        break missingId;
      }

      id = R.id.message_layout_text;
      TextView messageLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutText == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.right_icon_avatar;
      CircleWebImageProxyView rightIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightIconAvatar == null) {
        break missingId;
      }

      id = R.id.right_icon_super_account;
      ImageView rightIconSuperAccount = ViewBindings.findChildViewById(rootView, id);
      if (rightIconSuperAccount == null) {
        break missingId;
      }

      id = R.id.right_text_date;
      TextView rightTextDate = ViewBindings.findChildViewById(rootView, id);
      if (rightTextDate == null) {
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

      // This cast succeeds only when the root view is a LinearLayout.
      return new ItemChatMessageSendOrnamentBinding((LinearLayout) rootView, ivOrnament,
          messageLayoutText, nobleIcon, rightIconAvatar, rightIconSuperAccount, rightTextDate,
          rightTextProgress, rightTextState);
    }
    // Runs only after a break; the numeric ID is turned into its resource name so the failing view
    // can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

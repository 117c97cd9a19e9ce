/*
 * Binds item_music_comment_reply to typed final fields, looking child views up by id once at bind
 * time rather than on every use. inflate inflates the layout and delegates to bind. bind checks
 * seven children in a fixed order, reuses the root itself as alnoMexReplyRoot, and builds the
 * binding only if nothing is missing. A missing child makes bind throw a NullPointerException
 * naming that child's resource, so no binding is ever returned with a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import moment.widget.MomentLinkTextView;

/**
 * Holds the eight views of item_music_comment_reply. alnoMexReplyRoot and getRoot() return
 * the same ConstraintLayout.
 */
public final class ItemAlnoMexReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MomentLinkTextView alnoMexContentText;

  @NonNull
  public final TextView alnoMexReplyDate;

  @NonNull
  public final ImageView alnoMexReplyMeIcon;

  @NonNull
  public final ImageView alnoMexReplyNameArrow;

  @NonNull
  public final TextView alnoMexReplyOtherUserName;

  @NonNull
  public final ConstraintLayout alnoMexReplyRoot;

  @NonNull
  public final CircleWebImageProxyView alnoMexReplyUserAvatar;

  @NonNull
  public final TextView alnoMexReplyUserName;

  /**
   * Private, so the only caller is bind; each of the nine arguments is stored unchanged in the
   * matching final field.
   */
  private ItemAlnoMexReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MomentLinkTextView alnoMexContentText, @NonNull TextView alnoMexReplyDate,
      @NonNull ImageView alnoMexReplyMeIcon, @NonNull ImageView alnoMexReplyNameArrow,
      @NonNull TextView alnoMexReplyOtherUserName,
      @NonNull ConstraintLayout alnoMexReplyRoot,
      @NonNull CircleWebImageProxyView alnoMexReplyUserAvatar,
      @NonNull TextView alnoMexReplyUserName) {
    this.rootView = rootView;
    this.alnoMexContentText = alnoMexContentText;
    this.alnoMexReplyDate = alnoMexReplyDate;
    this.alnoMexReplyMeIcon = alnoMexReplyMeIcon;
    this.alnoMexReplyNameArrow = alnoMexReplyNameArrow;
    this.alnoMexReplyOtherUserName = alnoMexReplyOtherUserName;
    this.alnoMexReplyRoot = alnoMexReplyRoot;
    this.alnoMexReplyUserAvatar = alnoMexReplyUserAvatar;
    this.alnoMexReplyUserName = alnoMexReplyUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlnoMexReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root belongs to no view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlnoMexReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from it while leaving the
    // attaching to addView below. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.item_music_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlnoMexReplyBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, keeping its id for the error below.
    int id;
    // If the reply date and the avatar were both missing, the block would break at
    // music_comment_reply_date, because that lookup comes first. Only that name would appear in
    // the message.
    missingId: {
      id = R.id.music_comment_content_text;
      MomentLinkTextView alnoMexContentText = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexContentText == null) {
        break missingId;
      }

      id = R.id.music_comment_reply_date;
      TextView alnoMexReplyDate = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyDate == null) {
        break missingId;
      }

      id = R.id.music_comment_reply_me_icon;
      ImageView alnoMexReplyMeIcon = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyMeIcon == null) {
        break missingId;
      }

      id = R.id.music_comment_reply_name_arrow;
      ImageView alnoMexReplyNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyNameArrow == null) {
        break missingId;
      }

      id = R.id.music_comment_reply_other_user_name;
      TextView alnoMexReplyOtherUserName = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyOtherUserName == null) {
        break missingId;
      }

      // The root is not looked up, so id still holds the previous child's value; the next step
      // reassigns it before any break. The cast fails with ClassCastException when rootView is not
      // a ConstraintLayout.
      ConstraintLayout alnoMexReplyRoot = (ConstraintLayout) rootView;

      id = R.id.music_comment_reply_user_avatar;
      CircleWebImageProxyView alnoMexReplyUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyUserAvatar == null) {
        break missingId;
      }

      id = R.id.music_comment_reply_user_name;
      TextView alnoMexReplyUserName = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyUserName == null) {
        break missingId;
      }

      return new ItemAlnoMexReplyBinding((ConstraintLayout) rootView, alnoMexContentText,
          alnoMexReplyDate, alnoMexReplyMeIcon, alnoMexReplyNameArrow,
          alnoMexReplyOtherUserName, alnoMexReplyRoot, alnoMexReplyUserAvatar,
          alnoMexReplyUserName);
    }
    // Reached only through a break. getResourceName turns id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the ui_chat_room_limit layout to typed final fields: three ImageViews, five
 * TextViews and five RelativeLayouts under a RelativeLayout root. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated view straight to bind. bind looks up each child by resource ID in a fixed order. It
 * either builds the binding with all thirteen views or throws on the first one that is absent, so
 * no partly filled instance is ever created.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomLimitBinding implements ViewBinding {
  /**
   * The inflated layout's top view, exposed only through getRoot; bind casts the given view to
   * RelativeLayout, so a root of another type fails with ClassCastException before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView limitFriendUnlockImage;

  @NonNull
  public final ImageView limitInviteImage;

  @NonNull
  public final ImageView limitPasswordUnlockImage;

  @NonNull
  public final TextView limitTextAll;

  @NonNull
  public final TextView limitTextFamily;

  @NonNull
  public final TextView limitTextFriend;

  @NonNull
  public final TextView limitTextInvite;

  @NonNull
  public final TextView limitTextPassword;

  @NonNull
  public final RelativeLayout rlLimitCancel;

  @NonNull
  public final RelativeLayout rlLimitFamily;

  @NonNull
  public final RelativeLayout rlLimitFriend;

  @NonNull
  public final RelativeLayout rlLimitInvite;

  @NonNull
  public final RelativeLayout rlLimitPwd;

  private UiChatRoomLimitBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView limitFriendUnlockImage, @NonNull ImageView limitInviteImage,
      @NonNull ImageView limitPasswordUnlockImage, @NonNull TextView limitTextAll,
      @NonNull TextView limitTextFamily, @NonNull TextView limitTextFriend,
      @NonNull TextView limitTextInvite, @NonNull TextView limitTextPassword,
      @NonNull RelativeLayout rlLimitCancel, @NonNull RelativeLayout rlLimitFamily,
      @NonNull RelativeLayout rlLimitFriend, @NonNull RelativeLayout rlLimitInvite,
      @NonNull RelativeLayout rlLimitPwd) {
    this.rootView = rootView;
    this.limitFriendUnlockImage = limitFriendUnlockImage;
    this.limitInviteImage = limitInviteImage;
    this.limitPasswordUnlockImage = limitPasswordUnlockImage;
    this.limitTextAll = limitTextAll;
    this.limitTextFamily = limitTextFamily;
    this.limitTextFriend = limitTextFriend;
    this.limitTextInvite = limitTextInvite;
    this.limitTextPassword = limitTextPassword;
    this.rlLimitCancel = rlLimitCancel;
    this.rlLimitFamily = rlLimitFamily;
    this.rlLimitFriend = rlLimitFriend;
    this.rlLimitInvite = rlLimitInvite;
    this.rlLimitPwd = rlLimitPwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatRoomLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no parent-derived layout parameters
    // and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatRoomLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build the root's layout
    // parameters from the parent without adding it. The explicit addView below does the attaching,
    // so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.ui_chat_room_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatRoomLimitBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the ID of
    // the lookup that failed, which the error message below reports.
    int id;
    missingId: {
      // Each step stores its ID in id and then searches rootView's descendants. The order decides
      // only which missing view is reported: if both limit_invite_image and rl_limit_pwd were
      // absent, the exception names limit_invite_image because it is checked earlier.
      id = R.id.limit_friend_unlock_image;
      ImageView limitFriendUnlockImage = ViewBindings.findChildViewById(rootView, id);
      if (limitFriendUnlockImage == null) {
        break missingId;
      }

      id = R.id.limit_invite_image;
      ImageView limitInviteImage = ViewBindings.findChildViewById(rootView, id);
      if (limitInviteImage == null) {
        break missingId;
      }

      id = R.id.limit_password_unlock_image;
      ImageView limitPasswordUnlockImage = ViewBindings.findChildViewById(rootView, id);
      if (limitPasswordUnlockImage == null) {
        break missingId;
      }

      id = R.id.limit_text_all;
      TextView limitTextAll = ViewBindings.findChildViewById(rootView, id);
      if (limitTextAll == null) {
        break missingId;
      }

      id = R.id.limit_text_family;
      TextView limitTextFamily = ViewBindings.findChildViewById(rootView, id);
      if (limitTextFamily == null) {
        break missingId;
      }

      id = R.id.limit_text_friend;
      TextView limitTextFriend = ViewBindings.findChildViewById(rootView, id);
      if (limitTextFriend == null) {
        break missingId;
      }

      id = R.id.limit_text_invite;
      TextView limitTextInvite = ViewBindings.findChildViewById(rootView, id);
      if (limitTextInvite == null) {
        break missingId;
      }

      id = R.id.limit_text_password;
      TextView limitTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (limitTextPassword == null) {
        break missingId;
      }

      id = R.id.rl_limit_cancel;
      RelativeLayout rlLimitCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlLimitCancel == null) {
        break missingId;
      }

      id = R.id.rl_limit_family;
      RelativeLayout rlLimitFamily = ViewBindings.findChildViewById(rootView, id);
      if (rlLimitFamily == null) {
        break missingId;
      }

      id = R.id.rl_limit_friend;
      RelativeLayout rlLimitFriend = ViewBindings.findChildViewById(rootView, id);
      if (rlLimitFriend == null) {
        break missingId;
      }

      id = R.id.rl_limit_invite;
      RelativeLayout rlLimitInvite = ViewBindings.findChildViewById(rootView, id);
      if (rlLimitInvite == null) {
        break missingId;
      }

      id = R.id.rl_limit_pwd;
      RelativeLayout rlLimitPwd = ViewBindings.findChildViewById(rootView, id);
      if (rlLimitPwd == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new UiChatRoomLimitBinding((RelativeLayout) rootView, limitFriendUnlockImage,
          limitInviteImage, limitPasswordUnlockImage, limitTextAll, limitTextFamily,
          limitTextFriend, limitTextInvite, limitTextPassword, rlLimitCancel, rlLimitFamily,
          rlLimitFriend, rlLimitInvite, rlLimitPwd);
    }
    // Turns the numeric ID into its full package:type/entry resource name, so the exception
    // identifies the missing view by name rather than by integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ui_new_chat_setting layout to typed fields. inflate turns the layout into a view tree,
 * and bind finds each required child by id in declaration order. The private constructor stores
 * what bind found. The first missing id stops bind with a NullPointerException naming it, so an
 * instance exists only when every field is filled.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiNewChatSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout chatSettingAddBlack;

  @NonNull
  public final TextView chatSettingAddBlackView;

  /**
   * The field's type is CircleWebImageProxyView, so the view under chat_setting_avatar must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleWebImageProxyView chatSettingAvatar;

  @NonNull
  public final RelativeLayout chatSettingChangeBg;

  @NonNull
  public final RelativeLayout chatSettingClearMsg;

  @NonNull
  public final ImageView chatSettingNewGroupChat;

  @NonNull
  public final ConstraintLayout chatSettingProfile;

  @NonNull
  public final RelativeLayout chatSettingReport;

  @NonNull
  public final TextView chatSettingUsername;

  /**
   * The constructor is reachable only through bind, which passes nothing null. It just stores each
   * view.
   */
  private UiNewChatSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout chatSettingAddBlack, @NonNull TextView chatSettingAddBlackView,
      @NonNull CircleWebImageProxyView chatSettingAvatar,
      @NonNull RelativeLayout chatSettingChangeBg, @NonNull RelativeLayout chatSettingClearMsg,
      @NonNull ImageView chatSettingNewGroupChat, @NonNull ConstraintLayout chatSettingProfile,
      @NonNull RelativeLayout chatSettingReport, @NonNull TextView chatSettingUsername) {
    this.rootView = rootView;
    this.chatSettingAddBlack = chatSettingAddBlack;
    this.chatSettingAddBlackView = chatSettingAddBlackView;
    this.chatSettingAvatar = chatSettingAvatar;
    this.chatSettingChangeBg = chatSettingChangeBg;
    this.chatSettingClearMsg = chatSettingClearMsg;
    this.chatSettingNewGroupChat = chatSettingNewGroupChat;
    this.chatSettingProfile = chatSettingProfile;
    this.chatSettingReport = chatSettingReport;
    this.chatSettingUsername = chatSettingUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiNewChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the returned root carries no container layout params and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiNewChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens in the addView call
    // below. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.ui_new_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiNewChatSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and leaves the block. A full pass returns a new binding
    // from inside it, so code after the block runs only for a missing view.
    missingId: {
      RelativeLayout chatSettingAddBlack = ViewBindings.findChildViewById(rootView, R.id.chat_setting_add_black);
      if (chatSettingAddBlack == null) {
        id = R.id.chat_setting_add_black;
        break missingId;
      }

      TextView chatSettingAddBlackView = ViewBindings.findChildViewById(rootView, R.id.chat_setting_add_black_view);
      if (chatSettingAddBlackView == null) {
        id = R.id.chat_setting_add_black_view;
        break missingId;
      }

      CircleWebImageProxyView chatSettingAvatar = ViewBindings.findChildViewById(rootView, R.id.chat_setting_avatar);
      if (chatSettingAvatar == null) {
        id = R.id.chat_setting_avatar;
        break missingId;
      }

      RelativeLayout chatSettingChangeBg = ViewBindings.findChildViewById(rootView, R.id.chat_setting_change_bg);
      if (chatSettingChangeBg == null) {
        id = R.id.chat_setting_change_bg;
        break missingId;
      }

      RelativeLayout chatSettingClearMsg = ViewBindings.findChildViewById(rootView, R.id.chat_setting_clear_msg);
      if (chatSettingClearMsg == null) {
        id = R.id.chat_setting_clear_msg;
        break missingId;
      }

      ImageView chatSettingNewGroupChat = ViewBindings.findChildViewById(rootView, R.id.chat_setting_new_group_chat);
      if (chatSettingNewGroupChat == null) {
        id = R.id.chat_setting_new_group_chat;
        break missingId;
      }

      // The result is assigned to a ConstraintLayout. If the element at chat_setting_profile is of
      // another class, this throws ClassCastException instead of the missing-view error.
      ConstraintLayout chatSettingProfile = ViewBindings.findChildViewById(rootView, R.id.chat_setting_profile);
      if (chatSettingProfile == null) {
        id = R.id.chat_setting_profile;
        break missingId;
      }

      RelativeLayout chatSettingReport = ViewBindings.findChildViewById(rootView, R.id.chat_setting_report);
      if (chatSettingReport == null) {
        id = R.id.chat_setting_report;
        break missingId;
      }

      TextView chatSettingUsername = ViewBindings.findChildViewById(rootView, R.id.chat_setting_username);
      if (chatSettingUsername == null) {
        id = R.id.chat_setting_username;
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all nine lookups. A layout whose root is
      // another class passes every check and then fails on this cast.
      return new UiNewChatSettingBinding((LinearLayout) rootView, chatSettingAddBlack,
          chatSettingAddBlackView, chatSettingAvatar, chatSettingChangeBg, chatSettingClearMsg,
          chatSettingNewGroupChat, chatSettingProfile, chatSettingReport, chatSettingUsername);
    }
    // The nine ids are checked in declaration order. If chat_setting_avatar (third) and
    // chat_setting_report (eighth) were both missing, the exception names only
    // chat_setting_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

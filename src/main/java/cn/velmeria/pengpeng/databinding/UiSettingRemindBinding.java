/*
 * Binds the views of the ui_setting_remind layout to 18 typed, non-null fields. The two inflate
 * overloads build the tree from R.layout.ui_setting_remind and pass its root to bind. bind looks
 * up each child ID in a fixed order and builds the instance only once all of them are found. A
 * missing ID ends bind with a NullPointerException naming that ID. A root that is not a
 * LinearLayout ends it with a ClassCastException. The fields are final, so an instance stays tied
 * to the tree it was bound to.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiSettingRemindBinding implements ViewBinding {
  /**
   * This is the root passed to bind, kept as a LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aaronLiImg;

  @NonNull
  public final TextView aaronLiTimeTxt;

  /**
   * This is typed ImageView, not CheckBox. Code that uses it must change its appearance or handle
   * clicks itself, unlike the CheckBox fields below.
   */
  @NonNull
  public final ImageView allowFavoriteFriendCallSwitch;

  @NonNull
  public final ImageView allowFriendCallSwitch;

  /**
   * Both divider fields are typed as plain View. The cast in bind therefore accepts any view class
   * under these IDs, and only a missing ID makes binding fail.
   */
  @NonNull
  public final View dividerAaronLiTimes;

  @NonNull
  public final View dividerSettingAaronLi;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final RelativeLayout layoutAaronLiTimes;

  @NonNull
  public final RelativeLayout layoutAllowFavoriteFriendCall;

  @NonNull
  public final RelativeLayout layoutSettingAaronLi;

  /**
   * The field name starts with "layout" but the view is an ImageView. The ID it is looked up by is
   * spelled with two underscores, layout__setting_aaronLi_time.
   */
  @NonNull
  public final ImageView layoutSettingAaronLiTime;

  @NonNull
  public final TextView layoutSettingAaronLiTips;

  @NonNull
  public final RelativeLayout settingAcceptNewMessageInformLayout;

  /**
   * Five CheckBoxes follow. Each one is bound by exact ID and class, just like the other fields.
   */
  @NonNull
  public final CheckBox settingFriendCheckbox;

  @NonNull
  public final CheckBox settingInteractNotifyCheckbox;

  @NonNull
  public final CheckBox settingMsgCheckbox;

  @NonNull
  public final CheckBox settingMsgShakeCheckbox;

  @NonNull
  public final CheckBox settingStrangerCheckbox;

  /**
   * Only bind calls this constructor, once every argument has been checked for null. The argument
   * order must match the order of the fields being assigned.
   */
  private UiSettingRemindBinding(@NonNull LinearLayout rootView, @NonNull ImageView aaronLiImg,
      @NonNull TextView aaronLiTimeTxt, @NonNull ImageView allowFavoriteFriendCallSwitch,
      @NonNull ImageView allowFriendCallSwitch, @NonNull View dividerAaronLiTimes,
      @NonNull View dividerSettingAaronLi, @NonNull ImageView ivArrow1,
      @NonNull RelativeLayout layoutAaronLiTimes,
      @NonNull RelativeLayout layoutAllowFavoriteFriendCall,
      @NonNull RelativeLayout layoutSettingAaronLi,
      @NonNull ImageView layoutSettingAaronLiTime, @NonNull TextView layoutSettingAaronLiTips,
      @NonNull RelativeLayout settingAcceptNewMessageInformLayout,
      @NonNull CheckBox settingFriendCheckbox, @NonNull CheckBox settingInteractNotifyCheckbox,
      @NonNull CheckBox settingMsgCheckbox, @NonNull CheckBox settingMsgShakeCheckbox,
      @NonNull CheckBox settingStrangerCheckbox) {
    this.rootView = rootView;
    this.aaronLiImg = aaronLiImg;
    this.aaronLiTimeTxt = aaronLiTimeTxt;
    this.allowFavoriteFriendCallSwitch = allowFavoriteFriendCallSwitch;
    this.allowFriendCallSwitch = allowFriendCallSwitch;
    this.dividerAaronLiTimes = dividerAaronLiTimes;
    this.dividerSettingAaronLi = dividerSettingAaronLi;
    this.ivArrow1 = ivArrow1;
    this.layoutAaronLiTimes = layoutAaronLiTimes;
    this.layoutAllowFavoriteFriendCall = layoutAllowFavoriteFriendCall;
    this.layoutSettingAaronLi = layoutSettingAaronLi;
    this.layoutSettingAaronLiTime = layoutSettingAaronLiTime;
    this.layoutSettingAaronLiTips = layoutSettingAaronLiTips;
    this.settingAcceptNewMessageInformLayout = settingAcceptNewMessageInformLayout;
    this.settingFriendCheckbox = settingFriendCheckbox;
    this.settingInteractNotifyCheckbox = settingInteractNotifyCheckbox;
    this.settingMsgCheckbox = settingMsgCheckbox;
    this.settingMsgShakeCheckbox = settingMsgShakeCheckbox;
    this.settingStrangerCheckbox = settingStrangerCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSettingRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null. The root is added with addView, not by the
   * inflater, so bind gets the root rather than the parent.
   */
  @NonNull
  public static UiSettingRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the inflater build LayoutParams for
    // the root that match the parent's type.
    View root = inflater.inflate(R.layout.ui_setting_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSettingRemindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup leaves this labeled block early with id still set to the ID that failed.
    // Reaching the return means all 18 views exist below the root.
    missingId: {
      // Each ID is assigned before its lookup so that the error path can report it. If aaronLi_img
      // and setting_stranger_checkbox are both missing, the message names aaronLi_img, the first
      // one tried.
      id = R.id.aaronLi_img;
      // The generic lookup's result is cast to the local's declared type. A view with the right ID
      // but an incompatible class throws ClassCastException here rather than being reported as
      // missing.
      ImageView aaronLiImg = ViewBindings.findChildViewById(rootView, id);
      if (aaronLiImg == null) {
        break missingId;
      }

      id = R.id.aaronLi_time_txt;
      TextView aaronLiTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (aaronLiTimeTxt == null) {
        break missingId;
      }

      id = R.id.allow_favorite_friend_call_switch;
      ImageView allowFavoriteFriendCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowFavoriteFriendCallSwitch == null) {
        break missingId;
      }

      id = R.id.allow_friend_call_switch;
      ImageView allowFriendCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowFriendCallSwitch == null) {
        break missingId;
      }

      id = R.id.divider_aaronLi_times;
      View dividerAaronLiTimes = ViewBindings.findChildViewById(rootView, id);
      if (dividerAaronLiTimes == null) {
        break missingId;
      }

      id = R.id.divider_setting_aaronLi;
      View dividerSettingAaronLi = ViewBindings.findChildViewById(rootView, id);
      if (dividerSettingAaronLi == null) {
        break missingId;
      }

      id = R.id.iv_arrow1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.layout_aaronLi_times;
      RelativeLayout layoutAaronLiTimes = ViewBindings.findChildViewById(rootView, id);
      if (layoutAaronLiTimes == null) {
        break missingId;
      }

      id = R.id.layout_allow_favorite_friend_call;
      RelativeLayout layoutAllowFavoriteFriendCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllowFavoriteFriendCall == null) {
        break missingId;
      }

      id = R.id.layout_setting_aaronLi;
      RelativeLayout layoutSettingAaronLi = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingAaronLi == null) {
        break missingId;
      }

      // The ID here has a double underscore after "layout". A view declared in the XML with a
      // single underscore would not match, and bind would fail at this step.
      id = R.id.layout__setting_aaronLi_time;
      ImageView layoutSettingAaronLiTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingAaronLiTime == null) {
        break missingId;
      }

      id = R.id.layout_setting_aaronLi_tips;
      TextView layoutSettingAaronLiTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingAaronLiTips == null) {
        break missingId;
      }

      id = R.id.setting_accept_new_message_inform_layout;
      RelativeLayout settingAcceptNewMessageInformLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAcceptNewMessageInformLayout == null) {
        break missingId;
      }

      id = R.id.setting_friend_checkbox;
      CheckBox settingFriendCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingFriendCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_interact_notify_checkbox;
      CheckBox settingInteractNotifyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingInteractNotifyCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_msg_checkbox;
      CheckBox settingMsgCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingMsgCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_msg_shake_checkbox;
      CheckBox settingMsgShakeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingMsgShakeCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_stranger_checkbox;
      CheckBox settingStrangerCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingStrangerCheckbox == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws. The argument order follows
      // the constructor's parameter list.
      return new UiSettingRemindBinding((LinearLayout) rootView, aaronLiImg, aaronLiTimeTxt,
          allowFavoriteFriendCallSwitch, allowFriendCallSwitch, dividerAaronLiTimes,
          dividerSettingAaronLi, ivArrow1, layoutAaronLiTimes, layoutAllowFavoriteFriendCall,
          layoutSettingAaronLi, layoutSettingAaronLiTime, layoutSettingAaronLiTips,
          settingAcceptNewMessageInformLayout, settingFriendCheckbox, settingInteractNotifyCheckbox,
          settingMsgCheckbox, settingMsgShakeCheckbox, settingStrangerCheckbox);
    }
    // Only reached through a break. getResourceName converts the failing int ID into a
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

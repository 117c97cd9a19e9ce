/*
 * Wraps the views of the ui_call_setting layout in typed final fields so callers skip repeated id
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind resolves
 * each required child by id, turns the header view into its own binding, and only then calls the
 * private constructor, so an instance exists only when every view was found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiCallSettingBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind casts the view it is given to LinearLayout, so a root of any
   * other type fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView allowFavoriteFriendCallSwitch;

  @NonNull
  public final ImageView allowFriendCallSwitch;

  @NonNull
  public final RelativeLayout layoutAllowFavoriteFriendCall;

  @NonNull
  public final TextView layoutAllowFavoriteFriendCallTips;

  /**
   * Holds a nested binding built from the header view, not the raw view, so header children are
   * reached through that binding's fields.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiCallSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView allowFavoriteFriendCallSwitch, @NonNull ImageView allowFriendCallSwitch,
      @NonNull RelativeLayout layoutAllowFavoriteFriendCall,
      @NonNull TextView layoutAllowFavoriteFriendCallTips,
      @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.allowFavoriteFriendCallSwitch = allowFavoriteFriendCallSwitch;
    this.allowFriendCallSwitch = allowFriendCallSwitch;
    this.layoutAllowFavoriteFriendCall = layoutAllowFavoriteFriendCall;
    this.layoutAllowFavoriteFriendCallTips = layoutAllowFavoriteFriendCallTips;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCallSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Parent only supplies layout parameters, and the view
    // is added below by hand, so root is always the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.ui_call_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCallSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // id is reassigned before each lookup, so a break still carries the id that failed. If both
    // switches are absent, the message names allow_favorite_friend_call_switch, because it is
    // checked first.
    missingId: {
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

      id = R.id.layout_allow_favorite_friend_call;
      RelativeLayout layoutAllowFavoriteFriendCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllowFavoriteFriendCall == null) {
        break missingId;
      }

      id = R.id.layout_allow_favorite_friend_call_tips;
      TextView layoutAllowFavoriteFriendCallTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllowFavoriteFriendCallTips == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      View v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      return new UiCallSettingBinding((LinearLayout) rootView, allowFavoriteFriendCallSwitch,
          allowFriendCallSwitch, layoutAllowFavoriteFriendCall, layoutAllowFavoriteFriendCallTips,
          binding_v5CommonHeader);
    }
    // Turns the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the include_user_profile_bottom layout to typed final fields, with an
 * RCRelativeLayout as the root. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which looks up each
 * child id in a fixed order and hands the results to the private constructor. A binding is only
 * ever built with every field non-null, because bind throws on the first id it cannot find.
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

import profile.widget.radius.RCRelativeLayout;

public final class IncludeUserProfileBottomBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that bind also stores in profileBottomLayout.
   */
  @NonNull
  private final RCRelativeLayout rootView;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final LinearLayout profileAddFriendBottom;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to RCRelativeLayout, so
   * this field and getRoot refer to one view.
   */
  @NonNull
  public final RCRelativeLayout profileBottomLayout;

  @NonNull
  public final LinearLayout profileCallBottom;

  @NonNull
  public final LinearLayout profileCallBottomView;

  @NonNull
  public final LinearLayout profileGiveGiftBottom;

  @NonNull
  public final LinearLayout profileInRoomBottom;

  @NonNull
  public final LinearLayout profileSendMassageBottom;

  @NonNull
  public final RelativeLayout rlDivider1;

  @NonNull
  public final RelativeLayout rlDivider2;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvInRoom;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null.
   */
  private IncludeUserProfileBottomBinding(@NonNull RCRelativeLayout rootView,
      @NonNull ImageView ivCall, @NonNull LinearLayout profileAddFriendBottom,
      @NonNull RCRelativeLayout profileBottomLayout, @NonNull LinearLayout profileCallBottom,
      @NonNull LinearLayout profileCallBottomView, @NonNull LinearLayout profileGiveGiftBottom,
      @NonNull LinearLayout profileInRoomBottom, @NonNull LinearLayout profileSendMassageBottom,
      @NonNull RelativeLayout rlDivider1, @NonNull RelativeLayout rlDivider2,
      @NonNull TextView tvCall, @NonNull TextView tvInRoom, @NonNull View viewDivider1,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.ivCall = ivCall;
    this.profileAddFriendBottom = profileAddFriendBottom;
    this.profileBottomLayout = profileBottomLayout;
    this.profileCallBottom = profileCallBottom;
    this.profileCallBottomView = profileCallBottomView;
    this.profileGiveGiftBottom = profileGiveGiftBottom;
    this.profileInRoomBottom = profileInRoomBottom;
    this.profileSendMassageBottom = profileSendMassageBottom;
    this.rlDivider1 = rlDivider1;
    this.rlDivider2 = rlDivider2;
    this.tvCall = tvCall;
    this.tvInRoom = tvInRoom;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public RCRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserProfileBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the inflater does not apply the layout params declared on the
    // root element, and the view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserProfileBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params for
    // the parent's type without adding the view yet. The add is done below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_user_profile_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind runs, so if a lookup in bind fails, the inflated view is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static IncludeUserProfileBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any break jumps past the return to the throw below, carrying the id of the view that was not
    // found. For example, if iv_call is found but profile_add_friend_bottom is not, id still holds
    // R.id.profile_add_friend_bottom when the block is left.
    missingId: {
      id = R.id.iv_call;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.profile_add_friend_bottom;
      LinearLayout profileAddFriendBottom = ViewBindings.findChildViewById(rootView, id);
      if (profileAddFriendBottom == null) {
        break missingId;
      }

      // The root must be an RCRelativeLayout; any other root type fails this cast with a
      // ClassCastException before the later lookups run.
      RCRelativeLayout profileBottomLayout = (RCRelativeLayout) rootView;

      id = R.id.profile_call_bottom;
      LinearLayout profileCallBottom = ViewBindings.findChildViewById(rootView, id);
      if (profileCallBottom == null) {
        break missingId;
      }

      id = R.id.profile_call_bottom_view;
      LinearLayout profileCallBottomView = ViewBindings.findChildViewById(rootView, id);
      if (profileCallBottomView == null) {
        break missingId;
      }

      id = R.id.profile_give_gift_bottom;
      LinearLayout profileGiveGiftBottom = ViewBindings.findChildViewById(rootView, id);
      if (profileGiveGiftBottom == null) {
        break missingId;
      }

      id = R.id.profile_in_room_bottom;
      LinearLayout profileInRoomBottom = ViewBindings.findChildViewById(rootView, id);
      if (profileInRoomBottom == null) {
        break missingId;
      }

      id = R.id.profile_send_massage_bottom;
      LinearLayout profileSendMassageBottom = ViewBindings.findChildViewById(rootView, id);
      if (profileSendMassageBottom == null) {
        break missingId;
      }

      id = R.id.rl_divider1;
      RelativeLayout rlDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rlDivider1 == null) {
        break missingId;
      }

      id = R.id.rl_divider2;
      RelativeLayout rlDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (rlDivider2 == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_in_room;
      TextView tvInRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvInRoom == null) {
        break missingId;
      }

      id = R.id.view_divider1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.view_divider2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast again here for the
      // rootView field, and the same object also fills profileBottomLayout.
      return new IncludeUserProfileBottomBinding((RCRelativeLayout) rootView, ivCall,
          profileAddFriendBottom, profileBottomLayout, profileCallBottom, profileCallBottomView,
          profileGiveGiftBottom, profileInRoomBottom, profileSendMassageBottom, rlDivider1,
          rlDivider2, tvCall, tvInRoom, viewDivider1, viewDivider2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

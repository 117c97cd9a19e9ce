/*
 * Holds direct references to the seven child views of the item_invite_user_list layout, so callers
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which end in bind, or passes an already inflated view to bind. bind resolves
 * each id in a fixed order and builds the instance through the private constructor. Every field is
 * final and set once, so a binding always describes the view tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemInviteUserListBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to LinearLayout, so a layout with another root
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView friendIcon;

  @NonNull
  public final TextView gainBtn;

  @NonNull
  public final TextView gainCount;

  @NonNull
  public final TextView gainInfo;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView onlineLevel;

  @NonNull
  public final CircleWebImageProxyView queryAvatar;

  private ItemInviteUserListBinding(@NonNull LinearLayout rootView, @NonNull ImageView friendIcon,
      @NonNull TextView gainBtn, @NonNull TextView gainCount, @NonNull TextView gainInfo,
      @NonNull TextView nickname, @NonNull TextView onlineLevel,
      @NonNull CircleWebImageProxyView queryAvatar) {
    this.rootView = rootView;
    this.friendIcon = friendIcon;
    this.gainBtn = gainBtn;
    this.gainCount = gainCount;
    this.gainInfo = gainInfo;
    this.nickname = nickname;
    this.onlineLevel = onlineLevel;
    this.queryAvatar = queryAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not resolved against any parent
    // and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false applies the parent's layout params but
    // defers attachment to the addView below; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_invite_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteUserListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first view not found,
    // checked in field order from friend_icon to query_avatar.
    missingId: {
      id = R.id.friend_icon;
      ImageView friendIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendIcon == null) {
        break missingId;
      }

      id = R.id.gain_btn;
      TextView gainBtn = ViewBindings.findChildViewById(rootView, id);
      if (gainBtn == null) {
        break missingId;
      }

      id = R.id.gain_count;
      TextView gainCount = ViewBindings.findChildViewById(rootView, id);
      if (gainCount == null) {
        break missingId;
      }

      id = R.id.gain_info;
      TextView gainInfo = ViewBindings.findChildViewById(rootView, id);
      if (gainInfo == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.online_level;
      TextView onlineLevel = ViewBindings.findChildViewById(rootView, id);
      if (onlineLevel == null) {
        break missingId;
      }

      id = R.id.query_avatar;
      CircleWebImageProxyView queryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (queryAvatar == null) {
        break missingId;
      }

      return new ItemInviteUserListBinding((LinearLayout) rootView, friendIcon, gainBtn, gainCount,
          gainInfo, nickname, onlineLevel, queryAvatar);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

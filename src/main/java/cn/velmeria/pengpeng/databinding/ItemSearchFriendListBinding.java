/*
 * Maps the item_search_friend_list layout onto fifteen typed child references under a LinearLayout
 * root. The children are a CircleWebImageProxyView, a plain View, a Space, six ImageViews and six
 * TextViews. inflate produces the view tree, and bind fills every field by looking each id up in a
 * fixed order. bind stops at the first id it cannot find and throws, so a binding exists only when
 * all fifteen views are present. Because the constructor is private, bind is the single place
 * where instances are made.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemSearchFriendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  /**
   * Declared as plain View, so any view type under dividing_line satisfies bind; only its presence
   * is checked.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final ImageView friendLastCharm;

  @NonNull
  public final TextView friendLastLoginTime;

  @NonNull
  public final ImageView friendLastWealth;

  @NonNull
  public final ImageView friendUserSuperAccountIcon;

  /**
   * A Space, so it takes up layout room but draws nothing; bind still requires it to exist.
   */
  @NonNull
  public final Space leftBorder;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView networkType;

  @NonNull
  public final ImageView newMomentMark;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView onlineState;

  @NonNull
  public final TextView sexAndAge;

  @NonNull
  public final TextView signature;

  /**
   * Typed as TextView, so the view under torvedor_official_icon must be a TextView or a subclass.
   */
  @NonNull
  public final TextView torvedorOfficialIcon;

  /**
   * Only bind calls this, and it passes the root plus fifteen views that were each checked for
   * null. Every field therefore holds a real view.
   */
  private ItemSearchFriendListBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull View dividingLine,
      @NonNull ImageView friendLastCharm, @NonNull TextView friendLastLoginTime,
      @NonNull ImageView friendLastWealth, @NonNull ImageView friendUserSuperAccountIcon,
      @NonNull Space leftBorder, @NonNull TextView location, @NonNull ImageView networkType,
      @NonNull ImageView newMomentMark, @NonNull TextView nickname, @NonNull ImageView onlineState,
      @NonNull TextView sexAndAge, @NonNull TextView signature,
      @NonNull TextView torvedorOfficialIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dividingLine = dividingLine;
    this.friendLastCharm = friendLastCharm;
    this.friendLastLoginTime = friendLastLoginTime;
    this.friendLastWealth = friendLastWealth;
    this.friendUserSuperAccountIcon = friendUserSuperAccountIcon;
    this.leftBorder = leftBorder;
    this.location = location;
    this.networkType = networkType;
    this.newMomentMark = newMomentMark;
    this.nickname = nickname;
    this.onlineState = onlineState;
    this.sexAndAge = sexAndAge;
    this.signature = signature;
    this.torvedorOfficialIcon = torvedorOfficialIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller is responsible for placing the
    // returned root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; a supplied parent only shapes the root's layout
    // params. Attaching is done by addView below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFriendListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The fifteen lookups run in field order, and the first null breaks out before the
    // constructor. For example, if new_moment_mark and signature are both absent, id still holds
    // new_moment_mark when the block exits, so that is the name reported.
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      // Assigning to a View cannot fail for type, so this lookup only fails when the id is absent.
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.friend_last_charm;
      ImageView friendLastCharm = ViewBindings.findChildViewById(rootView, id);
      if (friendLastCharm == null) {
        break missingId;
      }

      id = R.id.friend_last_login_time;
      TextView friendLastLoginTime = ViewBindings.findChildViewById(rootView, id);
      if (friendLastLoginTime == null) {
        break missingId;
      }

      id = R.id.friend_last_wealth;
      ImageView friendLastWealth = ViewBindings.findChildViewById(rootView, id);
      if (friendLastWealth == null) {
        break missingId;
      }

      id = R.id.friend_user_super_account_icon;
      ImageView friendUserSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendUserSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.left_border;
      Space leftBorder = ViewBindings.findChildViewById(rootView, id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.network_type;
      ImageView networkType = ViewBindings.findChildViewById(rootView, id);
      if (networkType == null) {
        break missingId;
      }

      id = R.id.new_moment_mark;
      ImageView newMomentMark = ViewBindings.findChildViewById(rootView, id);
      if (newMomentMark == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.online_state;
      ImageView onlineState = ViewBindings.findChildViewById(rootView, id);
      if (onlineState == null) {
        break missingId;
      }

      id = R.id.sex_and_age;
      TextView sexAndAge = ViewBindings.findChildViewById(rootView, id);
      if (sexAndAge == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.torvedor_official_icon;
      // If the view under this id is not a TextView, the assignment fails with ClassCastException
      // rather than reaching the missing-view message.
      TextView torvedorOfficialIcon = ViewBindings.findChildViewById(rootView, id);
      if (torvedorOfficialIcon == null) {
        break missingId;
      }

      // The root itself is cast unchecked to LinearLayout; a different root type throws
      // ClassCastException here.
      return new ItemSearchFriendListBinding((LinearLayout) rootView, avatar, dividingLine,
          friendLastCharm, friendLastLoginTime, friendLastWealth, friendUserSuperAccountIcon,
          leftBorder, location, networkType, newMomentMark, nickname, onlineState, sexAndAge,
          signature, torvedorOfficialIcon);
    }
    // Every id here comes from R.id, so the name lookup resolves and the NullPointerException
    // carries the entry name, such as "<package>:id/sex_and_age".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

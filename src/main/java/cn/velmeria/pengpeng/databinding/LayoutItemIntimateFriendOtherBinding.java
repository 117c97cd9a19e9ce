/*
 * Binds one inflated list-item layout to typed references for its root and fourteen named child
 * views, so callers can reach those views without repeating id lookups. Both inflate overloads
 * lead into bind. bind resolves every child by id in a fixed order, then either builds the object
 * through the private constructor or throws, naming the first id it could not find. All fields are
 * final and set once, and bind rejects nulls, so a built instance never holds a null child view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import common.widget.TimerText;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class LayoutItemIntimateFriendOtherBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns this exact ConstraintLayout, the
   * view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView avatarView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView dividerLineIv;

  @NonNull
  public final CircleWebImageProxyView friendAvatar;

  @NonNull
  public final TextView friendDayTv;

  @NonNull
  public final WebImageProxyView giftIv;

  /**
   * Found by searching the root's descendants, so it is a separate ConstraintLayout nested inside
   * rootView, not the root itself.
   */
  @NonNull
  public final ConstraintLayout intimateFriendOtherCl;

  @NonNull
  public final WebImageProxyView intimateFriendOtherFrameIv;

  @NonNull
  public final TextView leftTimeTv;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final RTextView relativeLevelTv;

  @NonNull
  public final TimerText restoreDayTv;

  @NonNull
  public final TextView restoreTv;

  /**
   * Declared as a plain View, so any view class carrying the translate_view id satisfies the
   * lookup in bind.
   */
  @NonNull
  public final View translateView;

  /**
   * Private, so instances come only from bind, directly or through inflate. The arguments are
   * stored without checks because bind has already rejected every null child.
   */
  private LayoutItemIntimateFriendOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView avatarView, @NonNull ImageView deleteIv, @NonNull ImageView dividerLineIv,
      @NonNull CircleWebImageProxyView friendAvatar, @NonNull TextView friendDayTv,
      @NonNull WebImageProxyView giftIv, @NonNull ConstraintLayout intimateFriendOtherCl,
      @NonNull WebImageProxyView intimateFriendOtherFrameIv, @NonNull TextView leftTimeTv,
      @NonNull TextView nickNameTv, @NonNull RTextView relativeLevelTv,
      @NonNull TimerText restoreDayTv, @NonNull TextView restoreTv, @NonNull View translateView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.deleteIv = deleteIv;
    this.dividerLineIv = dividerLineIv;
    this.friendAvatar = friendAvatar;
    this.friendDayTv = friendDayTv;
    this.giftIv = giftIv;
    this.intimateFriendOtherCl = intimateFriendOtherCl;
    this.intimateFriendOtherFrameIv = intimateFriendOtherFrameIv;
    this.leftTimeTv = leftTimeTv;
    this.nickNameTv = nickNameTv;
    this.relativeLevelTv = relativeLevelTv;
    this.restoreDayTv = restoreDayTv;
    this.restoreTv = restoreTv;
    this.translateView = translateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemIntimateFriendOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root's own layout params from the XML are dropped and
    // nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemIntimateFriendOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build the root's layout params from that parent, and the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.layout_item_intimate_friend_other, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException before any binding is attempted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a child is missing, bind throws while the root is
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one produced by inflate. All fourteen ids must resolve among
   * rootView's descendants, and rootView itself must be a ConstraintLayout.
   */
  @NonNull
  public static LayoutItemIntimateFriendOtherBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The ids are looked up in alphabetical order of their names, so when several are missing,
      // the one reported is the alphabetically first.
      id = R.id.avatar_view;
      // findChildViewById returns the view cast to the variable's type. If a view with this id has
      // an unrelated class, the result is a ClassCastException here rather than the missing-id
      // message.
      CardView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.divider_line_iv;
      ImageView dividerLineIv = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineIv == null) {
        break missingId;
      }

      id = R.id.friend_avatar;
      CircleWebImageProxyView friendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (friendAvatar == null) {
        break missingId;
      }

      id = R.id.friend_day_tv;
      TextView friendDayTv = ViewBindings.findChildViewById(rootView, id);
      if (friendDayTv == null) {
        break missingId;
      }

      id = R.id.gift_iv;
      WebImageProxyView giftIv = ViewBindings.findChildViewById(rootView, id);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.intimate_friend_other_cl;
      ConstraintLayout intimateFriendOtherCl = ViewBindings.findChildViewById(rootView, id);
      if (intimateFriendOtherCl == null) {
        break missingId;
      }

      id = R.id.intimate_friend_other_frame_iv;
      WebImageProxyView intimateFriendOtherFrameIv = ViewBindings.findChildViewById(rootView, id);
      if (intimateFriendOtherFrameIv == null) {
        break missingId;
      }

      id = R.id.left_time_tv;
      TextView leftTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeTv == null) {
        break missingId;
      }

      id = R.id.nickName_tv;
      TextView nickNameTv = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = R.id.relative_level_tv;
      RTextView relativeLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (relativeLevelTv == null) {
        break missingId;
      }

      id = R.id.restore_day_tv;
      TimerText restoreDayTv = ViewBindings.findChildViewById(rootView, id);
      if (restoreDayTv == null) {
        break missingId;
      }

      id = R.id.restore_tv;
      TextView restoreTv = ViewBindings.findChildViewById(rootView, id);
      if (restoreTv == null) {
        break missingId;
      }

      id = R.id.translate_view;
      View translateView = ViewBindings.findChildViewById(rootView, id);
      if (translateView == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root of the wrong type therefore
      // throws ClassCastException only when all children are present; a missing child is always
      // reported first.
      return new LayoutItemIntimateFriendOtherBinding((ConstraintLayout) rootView, avatarView,
          deleteIv, dividerLineIv, friendAvatar, friendDayTv, giftIv, intimateFriendOtherCl,
          intimateFriendOtherFrameIv, leftTimeTv, nickNameTv, relativeLevelTv, restoreDayTv,
          restoreTv, translateView);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // avatar_view and delete_iv resolve but divider_line_iv does not, id is R.id.divider_line_iv
    // and the eleven later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:type/entry form, which ends the message.
    // NullPointerException is unchecked, so inflate and bind declare no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

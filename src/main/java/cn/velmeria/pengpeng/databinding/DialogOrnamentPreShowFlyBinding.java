/*
 * Wraps the inflated dialog_ornament_pre_show_fly layout and exposes five child views found by id,
 * plus layoutOrnament, which is the root itself. inflate builds the view tree and passes it to
 * bind. bind either returns a complete binding or throws with the name of the first id it could
 * not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import common.widget.OrnamentAvatarView;

import ornament.widget.OrnamentFlyView;

public final class DialogOrnamentPreShowFlyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RTextView btClose;

  @NonNull
  public final OrnamentAvatarView iconAvatar;

  @NonNull
  public final RelativeLayout layoutOrnament;

  @NonNull
  public final OrnamentFlyView ornamentFlyView;

  @NonNull
  public final LinearLayout profileUserCardFriendLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the same object as rootView and layoutOrnament, so getRoot and the layoutOrnament
   * field refer to one view.
   */
  private DialogOrnamentPreShowFlyBinding(@NonNull RelativeLayout rootView,
      @NonNull RTextView btClose, @NonNull OrnamentAvatarView iconAvatar,
      @NonNull RelativeLayout layoutOrnament, @NonNull OrnamentFlyView ornamentFlyView,
      @NonNull LinearLayout profileUserCardFriendLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.iconAvatar = iconAvatar;
    this.layoutOrnament = layoutOrnament;
    this.ornamentFlyView = ornamentFlyView;
    this.profileUserCardFriendLayout = profileUserCardFriendLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrnamentPreShowFlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrnamentPreShowFlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and bind gets the layout's root rather than the
    // parent; a true attachToParent needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_ornament_pre_show_fly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrnamentPreShowFlyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bt_close, icon_avatar, ornament_fly_view,
    // profile_user_card_friend_layout, tv_title. id is set before each lookup, so the failing one
    // is still in id after the break.
    missingId: {
      id = R.id.bt_close;
      RTextView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      OrnamentAvatarView iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      // The root view itself is the ornament layout.
      RelativeLayout layoutOrnament = (RelativeLayout) rootView;

      // The root cast above runs before this lookup, so a root that is not a RelativeLayout fails
      // with ClassCastException once the first two views are found, ahead of any later
      // missing-view error.
      id = R.id.ornament_fly_view;
      OrnamentFlyView ornamentFlyView = ViewBindings.findChildViewById(rootView, id);
      if (ornamentFlyView == null) {
        break missingId;
      }

      id = R.id.profile_user_card_friend_layout;
      LinearLayout profileUserCardFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileUserCardFriendLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogOrnamentPreShowFlyBinding((RelativeLayout) rootView, btClose, iconAvatar,
          layoutOrnament, ornamentFlyView, profileUserCardFriendLayout, tvTitle);
    }
    // getResourceName gives the package:type/entry name of the id that failed for the
    // NullPointerException message; a partial binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

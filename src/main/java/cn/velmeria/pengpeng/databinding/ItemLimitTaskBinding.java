/*
 * Binds the item_limit_task layout, a LinearLayout root with a CheckBox, an ImageView, a
 * CircleWebImageProxyView and a TextView, to typed final fields. Both inflate overloads build the
 * view tree and hand it to bind. bind resolves the four ids in order and builds the binding only
 * when all are present; otherwise it throws, naming the first id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemLimitTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox iconFriendSelect;

  @NonNull
  public final ImageView iconFriendState;

  @NonNull
  public final CircleWebImageProxyView textUserAvatar;

  @NonNull
  public final TextView textUsername;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemLimitTaskBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox iconFriendSelect, @NonNull ImageView iconFriendState,
      @NonNull CircleWebImageProxyView textUserAvatar, @NonNull TextView textUsername) {
    this.rootView = rootView;
    this.iconFriendSelect = iconFriendSelect;
    this.iconFriendState = iconFriendState;
    this.textUserAvatar = textUserAvatar;
    this.textUsername = textUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimitTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root the parent's layout params
    // without adding it; the view is added just below, and only on request.
    View root = inflater.inflate(R.layout.item_limit_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitTaskBinding bind(@NonNull View rootView) {
    int id;
    // For example, a layout lacking text_user_avatar passes the first two lookups and breaks at
    // the third, and the exception names text_user_avatar even if text_username is also missing.
    missingId: {
      id = R.id.icon_friend_select;
      CheckBox iconFriendSelect = ViewBindings.findChildViewById(rootView, id);
      if (iconFriendSelect == null) {
        break missingId;
      }

      id = R.id.icon_friend_state;
      ImageView iconFriendState = ViewBindings.findChildViewById(rootView, id);
      if (iconFriendState == null) {
        break missingId;
      }

      id = R.id.text_user_avatar;
      CircleWebImageProxyView textUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textUserAvatar == null) {
        break missingId;
      }

      id = R.id.text_username;
      TextView textUsername = ViewBindings.findChildViewById(rootView, id);
      if (textUsername == null) {
        break missingId;
      }

      return new ItemLimitTaskBinding((LinearLayout) rootView, iconFriendSelect, iconFriendState,
          textUserAvatar, textUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

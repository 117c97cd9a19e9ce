/*
 * Binds the item_follower layout to six typed view fields under a LinearLayout root. Both inflate
 * overloads create the views and pass the root to bind, which looks each child up by id in a fixed
 * order. Only when all six are found does bind call the private constructor, so each public field
 * holds a non-null view. A missing view ends in a NullPointerException that names its id.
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

import image.view.CircleWebImageProxyView;

public final class ItemFollowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final ImageView focusMore;

  @NonNull
  public final ImageView focusRemind;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final CircleWebImageProxyView userAvatar;

  @NonNull
  public final TextView userName;

  private ItemFollowerBinding(@NonNull LinearLayout rootView, @NonNull View dividingLine,
      @NonNull ImageView focusMore, @NonNull ImageView focusRemind,
      @NonNull RelativeLayout layoutItem, @NonNull CircleWebImageProxyView userAvatar,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.dividingLine = dividingLine;
    this.focusMore = focusMore;
    this.focusRemind = focusRemind;
    this.layoutItem = layoutItem;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and its layout attributes have no
    // parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root rather than the parent, which bind
    // needs; addView below does the attaching instead.
    View root = inflater.inflate(R.layout.item_follower, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error below.
    int id;
    missingId: {
      id = R.id.dividing_line;
      // Any view type with this id passes, since the lookup result is only stored as a View.
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.focus_more;
      ImageView focusMore = ViewBindings.findChildViewById(rootView, id);
      if (focusMore == null) {
        break missingId;
      }

      id = R.id.focus_remind;
      ImageView focusRemind = ViewBindings.findChildViewById(rootView, id);
      if (focusRemind == null) {
        break missingId;
      }

      id = R.id.layout_item;
      // A view with this id that is not a RelativeLayout fails with ClassCastException when it is
      // assigned, not with the missing-view error.
      RelativeLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleWebImageProxyView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's root must be one.
      return new ItemFollowerBinding((LinearLayout) rootView, dividingLine, focusMore, focusRemind,
          layoutItem, userAvatar, userName);
    }
    // The message names the first missing id in lookup order, for example
    // "cn.velmeria.pengpeng:id/dividing_line" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the view_circle_new_friend_item layout. Both inflate
 * overloads load the layout and pass its root to bind, which finds the icon and new_friend_count
 * children and stores them with the root. bind casts the root to ConstraintLayout, and it throws
 * NullPointerException naming the first ID it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * A view binding for the associated layout resource, providing direct access
 * to the views with a known ID.
 */
public final class ViewCircleNewFriendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView newFriendCount;

  private ViewCircleNewFriendItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView newFriendCount) {
    this.rootView = rootView;
    this.icon = icon;
    this.newFriendCount = newFriendCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircleNewFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircleNewFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to
    // parent. The root is then added only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_circle_new_friend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircleNewFriendItemBinding bind(@NonNull View rootView) {
    // id holds the first view that was not found, for the error message.
    int id;
    // A break leaves this block before the return and falls through to the error path, so an
    // instance is built only when every lookup has succeeded.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.new_friend_count;
      TextView newFriendCount = ViewBindings.findChildViewById(rootView, R.id.new_friend_count);
      if (newFriendCount == null) {
        break missingId;
      }

      return new ViewCircleNewFriendItemBinding((ConstraintLayout) rootView, icon, newFriendCount);
    }
    // getResourceName renders the numeric ID as package:id/entry text, so a missing
    // new_friend_count view is named as id/new_friend_count rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

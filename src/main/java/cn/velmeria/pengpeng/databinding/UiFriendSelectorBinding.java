/*
 * Provides typed handles for a layout with a LinearLayout root, a Button, a RelativeLayout and a
 * PinnedSectionListView. bind searches for the three children in order and builds the holder only
 * when all are found. The first missing one ends the search, and its resource name goes into a
 * NullPointerException. The inflate overloads create the tree, optionally attach it, and delegate
 * to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

public final class UiFriendSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button applyFriendButton;

  @NonNull
  public final RelativeLayout layoutButton;

  /**
   * An imported list type. The view under list_friend must have this runtime type, or its lookup
   * assignment throws ClassCastException.
   */
  @NonNull
  public final PinnedSectionListView listFriend;

  private UiFriendSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull Button applyFriendButton, @NonNull RelativeLayout layoutButton,
      @NonNull PinnedSectionListView listFriend) {
    this.rootView = rootView;
    this.applyFriendButton = applyFriendButton;
    this.layoutButton = layoutButton;
    this.listFriend = listFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFriendSelectorBinding bind(@NonNull View rootView) {
    // Each step writes its ID here before searching. So a missing layout_button, for instance, is
    // reported as layout_button even though apply_friend_button was already found.
    int id;
    missingId: {
      id = R.id.apply_friend_button;
      Button applyFriendButton = ViewBindings.findChildViewById(rootView, R.id.apply_friend_button);
      if (applyFriendButton == null) {
        break missingId;
      }

      id = R.id.layout_button;
      RelativeLayout layoutButton = ViewBindings.findChildViewById(rootView, R.id.layout_button);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.list_friend;
      PinnedSectionListView listFriend = ViewBindings.findChildViewById(rootView, R.id.list_friend);
      if (listFriend == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type fails this cast.
      return new UiFriendSelectorBinding((LinearLayout) rootView, applyFriendButton, layoutButton,
          listFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UiFriendSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFriendSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_friend_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every holder returned from here has passed the same presence checks as a direct call to
    // bind.
    return bind(root);
  }
}

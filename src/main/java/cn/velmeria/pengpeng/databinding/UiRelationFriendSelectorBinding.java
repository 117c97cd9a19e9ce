/*
 * Binds the ui_relation_friend_selector layout, whose root must be a RelativeLayout, to an object
 * holding that root and one PinnedSectionListView found by id. The inflate methods create the tree
 * and hand its root to bind. If the list view is absent, bind throws NullPointerException naming
 * its resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

public final class UiRelationFriendSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PinnedSectionListView listFriend;

  private UiRelationFriendSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull PinnedSectionListView listFriend) {
    this.rootView = rootView;
    this.listFriend = listFriend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRelationFriendSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRelationFriendSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters for that container
    // while still returning the root itself; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ui_relation_friend_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRelationFriendSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.list_friend;
      PinnedSectionListView listFriend = ViewBindings.findChildViewById(rootView, id);
      if (listFriend == null) {
        break missingId;
      }

      // Cast only after the lookup succeeded, so a wrong root type raises ClassCastException here,
      // after any missing-id check.
      return new UiRelationFriendSelectorBinding((RelativeLayout) rootView, listFriend);
    }
    // Resolves the id kept from the break into its full resource name, of the form
    // package:id/entry, so the message identifies the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

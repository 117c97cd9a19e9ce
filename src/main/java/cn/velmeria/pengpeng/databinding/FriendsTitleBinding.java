/*
 * Binds friends_title, a LinearLayout root that contains three included layouts, each wrapped in
 * its own nested binding class. bind finds each included view by id and passes it to that layout's
 * bind, so callers reach the inner views through the three binding fields rather than through raw
 * Views. inflate builds the tree and leaves every lookup to bind. If any of the three included
 * views is absent, no FriendsTitleBinding is made and bind throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class FriendsTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewCircleAccompanyItemBinding viewCircleAccompanyItem;

  @NonNull
  public final ViewCircleGroupItemBinding viewCircleGroupItem;

  @NonNull
  public final ViewCircleNewFriendItemBinding viewCircleNewFriendItem;

  private FriendsTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCircleAccompanyItemBinding viewCircleAccompanyItem,
      @NonNull ViewCircleGroupItemBinding viewCircleGroupItem,
      @NonNull ViewCircleNewFriendItemBinding viewCircleNewFriendItem) {
    this.rootView = rootView;
    this.viewCircleAccompanyItem = viewCircleAccompanyItem;
    this.viewCircleGroupItem = viewCircleGroupItem;
    this.viewCircleNewFriendItem = viewCircleNewFriendItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root: the parent is null and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so that the returned view is the layout root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.friends_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsTitleBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that is reported.
    int id;
    // Each included view is found and wrapped before the next id is checked, so the nested bind
    // for an earlier item runs before a later item is looked up. A later missing id is still
    // reported through id.
    missingId: {
      id = R.id.view_circle_accompany_item;
      // Typed as a plain View, because only the nested binding's bind below uses it.
      View viewCircleAccompanyItem = ViewBindings.findChildViewById(rootView, id);
      if (viewCircleAccompanyItem == null) {
        break missingId;
      }
      // The found view becomes the source of the nested binding that is stored in
      // viewCircleAccompanyItem. The same step is repeated for the group and new-friend items.
      ViewCircleAccompanyItemBinding binding_viewCircleAccompanyItem = ViewCircleAccompanyItemBinding.bind(viewCircleAccompanyItem);

      id = R.id.view_circle_group_item;
      View viewCircleGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (viewCircleGroupItem == null) {
        break missingId;
      }
      ViewCircleGroupItemBinding binding_viewCircleGroupItem = ViewCircleGroupItemBinding.bind(viewCircleGroupItem);

      id = R.id.view_circle_new_friend_item;
      View viewCircleNewFriendItem = ViewBindings.findChildViewById(rootView, id);
      if (viewCircleNewFriendItem == null) {
        break missingId;
      }
      ViewCircleNewFriendItemBinding binding_viewCircleNewFriendItem = ViewCircleNewFriendItemBinding.bind(viewCircleNewFriendItem);

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FriendsTitleBinding((LinearLayout) rootView, binding_viewCircleAccompanyItem,
          binding_viewCircleGroupItem, binding_viewCircleNewFriendItem);
    }
    // Names the first missing included view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

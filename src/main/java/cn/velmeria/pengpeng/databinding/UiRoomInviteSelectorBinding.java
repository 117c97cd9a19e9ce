/*
 * Binds a RelativeLayout root to three children: a Button, an inner RelativeLayout and a
 * PinnedSectionListView. The inflate overloads inflate the layout and pass its root to bind, which
 * builds the binding only when all three views are found and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

public final class UiRoomInviteSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button applyFriendButton;

  @NonNull
  public final RelativeLayout layoutButton;

  @NonNull
  public final PinnedSectionListView listFriend;

  private UiRoomInviteSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button applyFriendButton, @NonNull RelativeLayout layoutButton,
      @NonNull PinnedSectionListView listFriend) {
    this.rootView = rootView;
    this.applyFriendButton = applyFriendButton;
    this.layoutButton = layoutButton;
    this.listFriend = listFriend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRoomInviteSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRoomInviteSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches the root afterwards when
    // asked, and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.ui_room_invite_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRoomInviteSelectorBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Lookups run apply_friend_button, layout_button, list_friend; e.g. if layout_button is
    // missing, the button check has already passed and the error names layout_button.
    missingId: {
      id = R.id.apply_friend_button;
      Button applyFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFriendButton == null) {
        break missingId;
      }

      id = R.id.layout_button;
      RelativeLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.list_friend;
      PinnedSectionListView listFriend = ViewBindings.findChildViewById(rootView, id);
      if (listFriend == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed to bind is not a RelativeLayout.
      return new UiRoomInviteSelectorBinding((RelativeLayout) rootView, applyFriendButton,
          layoutButton, listFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout of a RelativeLayout root holding a RecyclerView and a StickyHeadContainer. bind
 * looks up the RecyclerView first and the header second. At the first absence it breaks to a
 * shared error path, so the thrown NullPointerException names that view. The inflate overloads
 * inflate the layout, optionally add it to a parent, and always end by calling bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import ui.stickyitemdecoration.StickyHeadContainer;

public final class UiFriendRecycleViewListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listRecycleViewFriend;

  /**
   * The assignment of the lookup result fails with ClassCastException if the view under
   * stick_header has another runtime type.
   */
  @NonNull
  public final StickyHeadContainer stickHeader;

  private UiFriendRecycleViewListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listRecycleViewFriend, @NonNull StickyHeadContainer stickHeader) {
    this.rootView = rootView;
    this.listRecycleViewFriend = listRecycleViewFriend;
    this.stickHeader = stickHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFriendRecycleViewListBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup. For example, if the RecyclerView is found but the header is
    // not, id is R.id.stick_header when the error is raised.
    int id;
    missingId: {
      id = R.id.list_recycle_view_friend;
      RecyclerView listRecycleViewFriend = ViewBindings.findChildViewById(rootView, R.id.list_recycle_view_friend);
      if (listRecycleViewFriend == null) {
        break missingId;
      }

      id = R.id.stick_header;
      StickyHeadContainer stickHeader = ViewBindings.findChildViewById(rootView, R.id.stick_header);
      if (stickHeader == null) {
        break missingId;
      }

      return new UiFriendRecycleViewListBinding((RelativeLayout) rootView,
          listRecycleViewFriend, stickHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UiFriendRecycleViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFriendRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to supply layout params at this step; attaching, if requested, follows
    // via addView.
    View root = inflater.inflate(R.layout.ui_friend_recycle_view_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps a layout made of a LinearLayout root and one ListView. bind confirms the list exists and
 * constructs the holder; otherwise it throws a NullPointerException naming the missing resource.
 * inflate creates the tree first and then delegates to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiFriendApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listFriendApply;

  private UiFriendApplyBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listFriendApply) {
    this.rootView = rootView;
    this.listFriendApply = listFriendApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFriendApplyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the shared throw, with id already set to the
    // view that was not found.
    missingId: {
      id = R.id.list_friend_apply;
      ListView listFriendApply = ViewBindings.findChildViewById(rootView, R.id.list_friend_apply);
      if (listFriendApply == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException here.
      return new UiFriendApplyBinding((LinearLayout) rootView, listFriendApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UiFriendApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFriendApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_friend_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

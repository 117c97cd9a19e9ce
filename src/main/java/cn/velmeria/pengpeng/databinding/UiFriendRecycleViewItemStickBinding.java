/*
 * Gives typed access to a layout of a RelativeLayout root with a single TextView, either inflated
 * fresh or bound to an existing view. bind checks that the text view is present and builds the
 * holder; otherwise it throws a NullPointerException naming the missing ID. Both inflate overloads
 * route through bind after inflating.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiFriendRecycleViewItemStickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView stickViewTv;

  private UiFriendRecycleViewItemStickBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView stickViewTv) {
    this.rootView = rootView;
    this.stickViewTv = stickViewTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFriendRecycleViewItemStickBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so id can only be R.id.stick_view_tv when the failure path runs.
    missingId: {
      id = R.id.stick_view_tv;
      TextView stickViewTv = ViewBindings.findChildViewById(rootView, R.id.stick_view_tv);
      if (stickViewTv == null) {
        break missingId;
      }

      return new UiFriendRecycleViewItemStickBinding((RelativeLayout) rootView, stickViewTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UiFriendRecycleViewItemStickBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFriendRecycleViewItemStickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching leaves the choice of attaching to the caller
    // through attachToParent.
    View root = inflater.inflate(R.layout.ui_friend_recycle_view_item_stick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

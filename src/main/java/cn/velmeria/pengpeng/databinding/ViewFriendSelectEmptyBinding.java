/*
 * Binds an empty-state layout whose RelativeLayout root holds one TextView. The root is exposed
 * twice, as the private root returned by getRoot and as the public rlFriendSelectEmpty field, both
 * the same object.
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

public final class ViewFriendSelectEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlFriendSelectEmpty;

  @NonNull
  public final TextView tvEmptyText;

  private ViewFriendSelectEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlFriendSelectEmpty, @NonNull TextView tvEmptyText) {
    this.rootView = rootView;
    this.rlFriendSelectEmpty = rlFriendSelectEmpty;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFriendSelectEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFriendSelectEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params; addView below only runs on attachToParent, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_friend_select_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFriendSelectEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-RelativeLayout root fails with
      // ClassCastException before tvEmptyText is checked.
      RelativeLayout rlFriendSelectEmpty = (RelativeLayout) rootView;
      // tvEmptyText is the only lookup, so the labeled block has just one exit to the throw, whose
      // message names tvEmptyText's resource.
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, R.id.tvEmptyText);
      if (tvEmptyText == null) {
        id = R.id.tvEmptyText;
        break missingId;
      }
      return new ViewFriendSelectEmptyBinding(rlFriendSelectEmpty, rlFriendSelectEmpty,
          tvEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

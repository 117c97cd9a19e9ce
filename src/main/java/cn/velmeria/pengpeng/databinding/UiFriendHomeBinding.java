/*
 * Binds a layout whose LinearLayout root contains a nested LinearLayout. bind finds that child by
 * ID and builds the holder when it exists, or throws a NullPointerException with the resource name
 * when it does not. inflate produces the tree and then calls bind.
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

public final class UiFriendHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Has the same declared type as the root, but it is a distinct child view located by
   * custom_fragment.
   */
  @NonNull
  public final LinearLayout customFragment;

  private UiFriendHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customFragment) {
    this.rootView = rootView;
    this.customFragment = customFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFriendHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_fragment;
      LinearLayout customFragment = ViewBindings.findChildViewById(rootView, R.id.custom_fragment);
      if (customFragment == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view other than a LinearLayout.
      return new UiFriendHomeBinding((LinearLayout) rootView, customFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UiFriendHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFriendHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_friend_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

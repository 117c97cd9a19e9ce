/*
 * Holds the inflated layout_item_intimate_friend_delete_tip root as a ConstraintLayout and nothing
 * else; inflate creates the root, optionally attaches it, then passes it to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * The layout_item_intimate_friend_delete_tip layout has no child looked up by id; the binding holds only its root.
 */
public final class LayoutItemIntimateFriendDeleteTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutItemIntimateFriendDeleteTipBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemIntimateFriendDeleteTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemIntimateFriendDeleteTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_item_intimate_friend_delete_tip, parent, false);
    // Attaching needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemIntimateFriendDeleteTipBinding bind(@NonNull View rootView) {
    // Needed because casting null to ConstraintLayout succeeds in Java; without this check, a
    // binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups run, so bind succeeds for any ConstraintLayout root; a root of another
    // class throws ClassCastException.
    return new LayoutItemIntimateFriendDeleteTipBinding((ConstraintLayout) rootView);
  }
}

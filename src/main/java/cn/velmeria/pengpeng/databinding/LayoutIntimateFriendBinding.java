/*
 * Wraps the inflated layout_intimate_friend tree so callers get its root ConstraintLayout and
 * three child views as typed fields. Both inflate overloads end in bind, which looks each view up
 * once, in order, and either returns a fully populated instance or throws. The one-argument
 * inflate delegates with no parent and no attaching.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the layout_intimate_friend layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutIntimateFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout intimateFriendNumLl;

  @NonNull
  public final TextView intimateFriendNumTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind after every view has been found; the fields are
   * assigned once and never change.
   */
  private LayoutIntimateFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout intimateFriendNumLl,
      @NonNull TextView intimateFriendNumTv,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.intimateFriendNumLl = intimateFriendNumLl;
    this.intimateFriendNumTv = intimateFriendNumTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntimateFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntimateFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_intimate_friend, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // with false, the root stays detached and parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntimateFriendBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.intimate_friend_num_ll;
      ConstraintLayout intimateFriendNumLl = ViewBindings.findChildViewById(rootView, id);
      if (intimateFriendNumLl == null) {
        break missingId;
      }

      id = R.id.intimate_friend_num_tv;
      TextView intimateFriendNumTv = ViewBindings.findChildViewById(rootView, id);
      if (intimateFriendNumTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new LayoutIntimateFriendBinding((ConstraintLayout) rootView,
          intimateFriendNumLl,
          intimateFriendNumTv,
          recyclerView);
    }
    // Example: if intimate_friend_num_tv is absent, the break leaves id holding
    // R.id.intimate_friend_num_tv, and getResourceName turns it into a
    // package:id/intimate_friend_num_tv style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

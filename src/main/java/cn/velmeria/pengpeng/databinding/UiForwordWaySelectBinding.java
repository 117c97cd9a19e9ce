/*
 * Binds the ui_forword_way_select layout, which offers two RelativeLayout sections, myFriendLayout
 * and myGroupLayout, inside a LinearLayout root. inflate creates the tree and calls bind. bind
 * requires both sections and throws a NullPointerException naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiForwordWaySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required. If it is absent, bind fails before it looks up myGroupLayout.
   */
  @NonNull
  public final RelativeLayout myFriendLayout;

  /**
   * The second and last lookup, so it is named only when myFriendLayout was found.
   */
  @NonNull
  public final RelativeLayout myGroupLayout;

  private UiForwordWaySelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout myFriendLayout, @NonNull RelativeLayout myGroupLayout) {
    this.rootView = rootView;
    this.myFriendLayout = myFriendLayout;
    this.myGroupLayout = myGroupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiForwordWaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiForwordWaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params, but the inflater does not attach the root.
    View root = inflater.inflate(R.layout.ui_forword_way_select, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiForwordWaySelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.my_friend_layout;
      RelativeLayout myFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (myFriendLayout == null) {
        break missingId;
      }

      id = R.id.my_group_layout;
      // The same child-only search as the lookup above.
      RelativeLayout myGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (myGroupLayout == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after both sections are found, so a root of another
      // type throws ClassCastException here.
      return new UiForwordWaySelectBinding((LinearLayout) rootView, myFriendLayout, myGroupLayout);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

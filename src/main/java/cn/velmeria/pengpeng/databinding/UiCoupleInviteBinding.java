/*
 * Binds the ui_couple_invite layout, a LinearLayout root holding a RecyclerView and a FrameLayout.
 * bind finds both by id, couple_invite first, and builds the binding. Either inflate method
 * produces the tree and then delegates to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiCoupleInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView coupleInvite;

  @NonNull
  public final FrameLayout flContainer;

  private UiCoupleInviteBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView coupleInvite, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.coupleInvite = coupleInvite;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCoupleInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCoupleInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. addView below attaches only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.ui_couple_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCoupleInviteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // If couple_invite is missing, bind reports it and never looks for fl_container. If only
      // fl_container is missing, that is the id named in the exception.
      id = R.id.couple_invite;
      RecyclerView coupleInvite = ViewBindings.findChildViewById(rootView, id);
      if (coupleInvite == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Both lookups succeeded by this point. The root cast requires the root to be a
      // LinearLayout.
      return new UiCoupleInviteBinding((LinearLayout) rootView, coupleInvite, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the include_family_members_invite layout, an RConstraintLayout root holding
 * one RView exposed as circle; bind must find that child before a binding is made.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RView;

public final class IncludeFamilyMembersInviteBinding implements ViewBinding {
  @NonNull
  private final RConstraintLayout rootView;

  @NonNull
  public final RView circle;

  private IncludeFamilyMembersInviteBinding(@NonNull RConstraintLayout rootView,
      @NonNull RView circle) {
    this.rootView = rootView;
    this.circle = circle;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    // Returns the root typed as RConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static IncludeFamilyMembersInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFamilyMembersInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the layout's own root, then attaches by hand, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.include_family_members_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFamilyMembersInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Only R.id.circle is looked up, so a failure always names that id through getResourceName.
    missingId: {
      id = R.id.circle;
      RView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is an RConstraintLayout.
      return new IncludeFamilyMembersInviteBinding((RConstraintLayout) rootView, circle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

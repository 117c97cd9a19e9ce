/*
 * Inflates the VIP payment option layout and exposes its ConstraintLayout root and the
 * RecyclerView found under the vipTypeRecyclerView ID. Both inflate overloads call bind on the new
 * root. bind does one lookup and throws with the resource name if that lookup finds nothing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class VipPayOptionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView vipTypeRecyclerView;

  private VipPayOptionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView vipTypeRecyclerView) {
    this.rootView = rootView;
    this.vipTypeRecyclerView = vipTypeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPayOptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with its XML layout params not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPayOptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, then added below only when asked. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.vip_pay_option_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPayOptionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is camel case in the resources, so the lookup uses vipTypeRecyclerView exactly as
      // written.
      id = R.id.vipTypeRecyclerView;
      RecyclerView vipTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipTypeRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after the lookup has already
      // succeeded.
      return new VipPayOptionFragmentBinding((ConstraintLayout) rootView, vipTypeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

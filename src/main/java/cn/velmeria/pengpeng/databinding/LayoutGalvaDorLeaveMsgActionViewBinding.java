/*
 * Wraps the action-menu layout in a typed holder. inflate builds the tree from
 * layout_cp_house_leave_msg_action_view and passes it to bind, which finds the three text views
 * under the NestedScrollView root and stores them with the root in final fields. Callers can
 * inflate fresh views or bind a tree built elsewhere, and bind throws rather than return a binding
 * with a view missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutGalvaDorLeaveMsgActionViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView tvAccuse;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvSetTop;

  private LayoutGalvaDorLeaveMsgActionViewBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView tvAccuse, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvSetTop) {
    this.rootView = rootView;
    this.tvAccuse = tvAccuse;
    this.tvDelete = tvDelete;
    this.tvSetTop = tvSetTop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorLeaveMsgActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorLeaveMsgActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching inside the inflater would make it return the parent, not the new root. So the
    // parent is passed only so layout params can be built for the root, and attachToParent is
    // handled by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house_leave_msg_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorLeaveMsgActionViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvAccuse;
      AppCompatTextView tvAccuse = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuse == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSetTop;
      AppCompatTextView tvSetTop = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTop == null) {
        break missingId;
      }

      // The cast means bind accepts only a NestedScrollView root; any other root type fails with
      // ClassCastException once all three children are found.
      return new LayoutGalvaDorLeaveMsgActionViewBinding((NestedScrollView) rootView, tvAccuse,
          tvDelete, tvSetTop);
    }
    // Example: with tvAccuse present and tvDelete absent, id still holds R.id.tvDelete when the
    // block is left, so the message gives its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

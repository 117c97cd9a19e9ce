/*
 * Binds the relation item layout to its ConstraintLayout root and a single relation text view.
 * Both inflate overloads end in bind, which looks up that one id and either builds the object or
 * throws with the missing resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutItemIntimateRelationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView relationTv;

  private LayoutItemIntimateRelationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView relationTv) {
    this.rootView = rootView;
    this.relationTv = relationTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemIntimateRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemIntimateRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_item_intimate_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemIntimateRelationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    // With one lookup, the only way to leave this block is the break on a missing relation_tv.
    missingId: {
      id = R.id.relation_tv;
      TextView relationTv = ViewBindings.findChildViewById(rootView, id);
      if (relationTv == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // only when relation_tv exists.
      return new LayoutItemIntimateRelationBinding((ConstraintLayout) rootView, relationTv);
    }
    // id can only be R.id.relation_tv at this point, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

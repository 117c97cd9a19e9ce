/*
 * Holds the views of the room-card publish layout: a ConstraintLayout root with a Button, an
 * EditText, a TextView and an AppCompatTextView. Either inflate overload inflates the layout and
 * passes the root to bind. bind resolves the four children by id in declaration order and throws
 * NullPointerException on the first absent one, so no field is null on a built binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutRoomCardPublishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPublish;

  @NonNull
  public final EditText etInputContent;

  @NonNull
  public final TextView tvLeftNumOfTimes;

  /**
   * Typed as AppCompatTextView, so bind's generic lookup is assigned to that type; a view under
   * this id that is not an AppCompatTextView fails with ClassCastException at the assignment.
   */
  @NonNull
  public final AppCompatTextView tvTextNumLimit;

  private LayoutRoomCardPublishBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPublish, @NonNull EditText etInputContent,
      @NonNull TextView tvLeftNumOfTimes, @NonNull AppCompatTextView tvTextNumLimit) {
    this.rootView = rootView;
    this.btnPublish = btnPublish;
    this.etInputContent = etInputContent;
    this.tvLeftNumOfTimes = tvLeftNumOfTimes;
    this.tvTextNumLimit = tvTextNumLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomCardPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomCardPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachment is left to the explicit addView,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_room_card_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomCardPublishBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in this order, so with btnPublish and etInputContent both missing the
      // exception names btnPublish.
      id = R.id.btnPublish;
      Button btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.etInputContent;
      EditText etInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.tvLeftNumOfTimes;
      TextView tvLeftNumOfTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftNumOfTimes == null) {
        break missingId;
      }

      id = R.id.tvTextNumLimit;
      AppCompatTextView tvTextNumLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNumLimit == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all four views are found; a root of
      // another type that contains them throws ClassCastException here.
      return new LayoutRoomCardPublishBinding((ConstraintLayout) rootView, btnPublish,
          etInputContent, tvLeftNumOfTimes, tvTextNumLimit);
    }
    // Only a break gets here, leaving id set to the missing resource, whose full name becomes part
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

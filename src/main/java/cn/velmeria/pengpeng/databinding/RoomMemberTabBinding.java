/*
 * Binds the room_member_tab layout to a typed object that holds its ConstraintLayout root and one
 * required TextView. Both inflate overloads end in bind, so every instance is built by bind. bind
 * either returns a complete binding or throws a NullPointerException that names the missing view.
 * No field can be left null.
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

public final class RoomMemberTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customText;

  /**
   * Private so that bind is the only path that checks both views exist before building an
   * instance.
   */
  private RoomMemberTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView customText) {
    this.rootView = rootView;
    this.customText = customText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMemberTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMemberTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and only added afterwards, so inflate returns
    // the layout's own root and never the parent. If attachToParent is true while parent is null,
    // parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.room_member_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMemberTabBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out with id set, skipping the return and
    // reaching the shared throw below.
    missingId: {
      TextView customText = (TextView) ViewBindings.findChildViewById(rootView, R.id.custom_text);
      if (customText == null) {
        id = R.id.custom_text;
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new RoomMemberTabBinding((ConstraintLayout) rootView, customText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_cp_room_more_action layout for view binding. inflate turns the layout into
 * views, and bind looks up the close, delete and edit-name views by id and stores them in final
 * fields. Both inflate overloads end in bind, so a binding exists only after all three lookups
 * succeed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the dialog_cp_room_more_action layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class DialogCpRoomMoreActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDeleteCp;

  @NonNull
  public final TextView btnEditName;

  private DialogCpRoomMoreActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull TextView btnDeleteCp,
      @NonNull TextView btnEditName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDeleteCp = btnDeleteCp;
    this.btnEditName = btnEditName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpRoomMoreActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpRoomMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_cp_room_more_action, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpRoomMoreActionBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.btnClose;
      // findChildViewById searches the root's children, so the root itself is never matched
      // against an id.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_delete_cp;
      TextView btnDeleteCp = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCp == null) {
        break missingId;
      }

      id = R.id.btn_edit_name;
      TextView btnEditName = ViewBindings.findChildViewById(rootView, id);
      if (btnEditName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogCpRoomMoreActionBinding((ConstraintLayout) rootView,
          btnClose,
          btnDeleteCp,
          btnEditName);
    }
    // Example: with btnClose present and btn_delete_cp absent, id still holds btn_delete_cp at the
    // break, so the message names it and btn_edit_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

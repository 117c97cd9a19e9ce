/*
 * Inflates or wraps the dialog_lock_condition layout and holds its ListView and a TextView under a
 * LinearLayout root. inflate hands the new root to bind. bind finds both ids in order before
 * creating the binding through the private constructor, and if either is missing it throws a
 * NullPointerException naming the first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogLockConditionBinding implements ViewBinding {
  /**
   * Cast from the bound view after both lookups pass. A non-LinearLayout root throws
   * ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * No adapter is set here, so the list shows no rows until a caller assigns one.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvRoomLockDialogCancle;

  private DialogLockConditionBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull TextView tvRoomLockDialogCancle) {
    this.rootView = rootView;
    this.listView = listView;
    this.tvRoomLockDialogCancle = tvRoomLockDialogCancle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLockConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so the layout root and not parent reaches bind.
    View root = inflater.inflate(R.layout.dialog_lock_condition, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockConditionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // If list_view is missing, id holds R.id.list_view and the tv_room_lock_dialog_cancle lookup
    // never runs. Otherwise id advances to that second id before it is checked.
    missingId: {
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_room_lock_dialog_cancle;
      TextView tvRoomLockDialogCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLockDialogCancle == null) {
        break missingId;
      }

      return new DialogLockConditionBinding((LinearLayout) rootView, listView,
          tvRoomLockDialogCancle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

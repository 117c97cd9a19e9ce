/*
 * Binds a LinearLayout root to its single PtrWithListView child. Both inflate overloads hand the
 * inflated root to bind, which either returns the binding or throws a NullPointerException naming
 * list_message when that view is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiRoomNotifyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrWithListView listMessage;

  private UiRoomNotifyListBinding(@NonNull LinearLayout rootView,
      @NonNull PtrWithListView listMessage) {
    this.rootView = rootView;
    this.listMessage = listMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRoomNotifyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRoomNotifyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params while leaving attachment to the
    // explicit addView; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.ui_room_notify_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRoomNotifyListBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // With only one lookup, any failure leaves id as list_message, so that is the only name the
    // exception can carry.
    missingId: {
      id = R.id.list_message;
      PtrWithListView listMessage = ViewBindings.findChildViewById(rootView, id);
      if (listMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new UiRoomNotifyListBinding((LinearLayout) rootView, listMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

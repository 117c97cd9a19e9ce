/*
 * Binds the ui_interaction_notify layout, a LinearLayout root with one RecyclerView, to typed
 * fields. The inflate overloads inflate the layout and hand its root to bind. bind finds the list
 * by id and throws with that id's resource name when the list is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiInteractionNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listInteractionNotify;

  private UiInteractionNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listInteractionNotify) {
    this.rootView = rootView;
    this.listInteractionNotify = listInteractionNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiInteractionNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiInteractionNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching happens in the
    // next step, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.ui_interaction_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiInteractionNotifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list_interaction_notify;
      RecyclerView listInteractionNotify = ViewBindings.findChildViewById(rootView, id);
      if (listInteractionNotify == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; a root of any other type fails with
      // ClassCastException.
      return new UiInteractionNotifyBinding((LinearLayout) rootView, listInteractionNotify);
    }
    // list_interaction_notify is the sole lookup, so it is the only id that can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

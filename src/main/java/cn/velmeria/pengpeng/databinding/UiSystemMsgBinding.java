/*
 * Binds the ui_system_msg layout, exposing the PtrWithListView found under its RelativeLayout
 * root. The inflate overloads inflate the layout and delegate to bind. bind requires the
 * list_message ID to resolve below the root and the root to be a RelativeLayout before building
 * the holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiSystemMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PtrWithListView listMessage;

  private UiSystemMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull PtrWithListView listMessage) {
    this.rootView = rootView;
    this.listMessage = listMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSystemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSystemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is left to the check below.
    View root = inflater.inflate(R.layout.ui_system_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSystemMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_message;
      // The result is cast to PtrWithListView on assignment, so a view of another class under this
      // ID throws ClassCastException.
      PtrWithListView listMessage = ViewBindings.findChildViewById(rootView, id);
      if (listMessage == null) {
        break missingId;
      }

      return new UiSystemMsgBinding((RelativeLayout) rootView, listMessage);
    }
    // Only reached after a break, with id still set to list_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

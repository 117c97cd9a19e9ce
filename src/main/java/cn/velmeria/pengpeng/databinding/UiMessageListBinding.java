/*
 * Binds the message list layout: a RelativeLayout root with a ListView and two views for the empty
 * and error states, all resolved by id in bind. inflate creates the layout, optionally attaches it
 * to a parent, then binds. If any of the three ids has no matching view, bind throws a
 * NullPointerException carrying the resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiMessageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listMessage;

  /**
   * The empty and error placeholders are kept as plain View, so this binding fixes no concrete
   * type for them.
   */
  @NonNull
  public final View messageListEmpty;

  @NonNull
  public final View messageListError;

  private UiMessageListBinding(@NonNull RelativeLayout rootView, @NonNull ListView listMessage,
      @NonNull View messageListEmpty, @NonNull View messageListError) {
    this.rootView = rootView;
    this.listMessage = listMessage;
    this.messageListEmpty = messageListEmpty;
    this.messageListError = messageListError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root and not the parent. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMessageListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Checked in the order list, empty, error, and the first absent id is the one reported.
    missingId: {
      id = R.id.list_message;
      ListView listMessage = ViewBindings.findChildViewById(rootView, id);
      if (listMessage == null) {
        break missingId;
      }

      id = R.id.message_list_empty;
      View messageListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageListEmpty == null) {
        break missingId;
      }

      id = R.id.message_list_error;
      View messageListError = ViewBindings.findChildViewById(rootView, id);
      if (messageListError == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a mismatched root type gives ClassCastException.
      return new UiMessageListBinding((RelativeLayout) rootView, listMessage, messageListEmpty,
          messageListError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
